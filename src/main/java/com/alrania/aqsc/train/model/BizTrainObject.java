/*
 * Stores one link between a training task, or a training task schedule, and one participant
 * object, identified by its dictionary type code, id and name. MyBatis-Plus maps the fields to
 * columns, and Lombok generates the accessors.
 */
package com.alrania.aqsc.train.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description BizTrainObject对象
 */
@Data
@ApiModel(value = "BizTrainObject对象", description = "培训选择对象关系表")
public class BizTrainObject extends BaseModel<BizTrainObject> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * This id names either a schedule or a task, and taskType tells which, so set the two
     * together.
     */
    @ApiModelProperty(value = "关联任务或任务培训调度ID")
    @TableField(value = "task_conf_id_")
    private String taskConfId;

    @ApiModelProperty(value = "参与培训对象类型【字典】")
    @TableField(value = "obj_type_")
    private String objType;

    @ApiModelProperty(value = "参与培训对象id")
    @TableField(value = "obj_id_")
    private String objId;

    @ApiModelProperty(value = "参与培训对象名称")
    @TableField(value = "obj_name_")
    private String objName;

    /**
     * The code is a String, 1 for a task schedule and 2 for a task, so compare it as text.
     */
    @ApiModelProperty(value = "关联类型，1：培训任务调度，2：培训任务")
    @TableField(value = "task_type_")
    private String taskType;

}
