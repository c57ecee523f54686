/*
 * Maps one row of a MyBatis-Plus table that ties a training task configuration to a student moving
 * between posts, recording the post before the move and the student's id, name and account. On
 * insert with no id set, the id field is filled by MyBatis-Plus's ASSIGN_ID generator. The target
 * post id is marked not to exist in the table, so it is never read from or written to the database
 * and is hidden from the Swagger model.
 */
package com.alrania.aqsc.train.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper false, the Lombok-generated equals and hashCode compare only the fields declared
 * here and ignore any state inherited from BaseModel.
 */
@ApiModel(value = "BizTrainTaskPosition对象", description = "转岗培训设置")
@Data
@EqualsAndHashCode(callSuper = false)
public class BizTrainTaskPosition extends BaseModel<BizTrainTaskPosition> {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable only while this value
     * stays unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;
    /**
     * 培训任务配置id
     */
    @ApiModelProperty(value = "培训任务配置id")
    @TableField("task_conf_id_")
    private String taskConfId;
    /**
     * 转岗前岗位id
     */
    @ApiModelProperty(value = "转岗前岗位id")
    @TableField("source_pos_id_")
    private String sourcePosId;
    /**
     * 转岗前岗位名称
     */
    @ApiModelProperty(value = "转岗前岗位名称")
    @TableField("source_pos_name_")
    private String sourcePosName;
    /**
     * 转岗学员id
     */
    @ApiModelProperty(value = "转岗学员id")
    @TableField("user_id_")
    private String userId;
    /**
     * 转岗学员名称
     */
    @ApiModelProperty(value = "转岗学员名称")
    @TableField("user_name_")
    private String userName;
    /**
     * 转岗学员账号
     */
    @ApiModelProperty(value = "转岗学员账号")
    @TableField("user_account_")
    private String userAccount;
    /**
     * 转岗后岗位id
     */
    @ApiModelProperty(value = "转岗后岗位ID", hidden = true)
    @TableField(exist = false)
    private String targetPosId;
}
