/*
 * Maps a subject data record to its table columns, with Lombok generating accessors, equals,
 * hashCode and toString. Bean Validation groups split the rules by operation: the id must be null
 * under AddGroup and non-null under UpdateGroup. The ASSIGN_ID strategy lets MyBatis-Plus fill a
 * missing id on insert. The subject type, training type and a non-blank subject id are required in
 * both groups. The file details are kept as one string column holding a JSON array.
 */
package com.alrania.aqsc.exam.model;

import com.alrania.base.entity.BizDelModel;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

/**
 * <pre>
 * 描述：BizSubjectData实体定义
 * </pre>
 */
@ApiModel(value = "BizSubjectData对象", description = "科目资料")
@Data
public class BizSubjectData extends BizDelModel<BizSubjectData> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @NotNull(message = "修改必须指定id", groups = UpdateGroup.class)
    @Null(message = "新增不能指定id", groups = AddGroup.class)
    @ApiModelProperty(value = "主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;
    /**
     * 科目类型 1专业科目 2新人科目
     */
    @NotNull(message = "请选择科目类型", groups = {AddGroup.class, UpdateGroup.class})
    @ApiModelProperty(value = "科目类型 1专业科目 2新人科目")
    @TableField(value = "subject_type_")
    private Integer subjectType;
    /**
     * 日常类别【字典】（1：新人三级培训、2：岗前培训、3：转岗培训、4：岗位培训）
     */
    @NotNull(message = "请选择日常类别", groups = {AddGroup.class, UpdateGroup.class})
    @ApiModelProperty(value = "日常类别【字典】（1：新人三级培训、2：岗前培训、3：转岗培训、4：岗位培训）")
    @TableField(value = "train_type_")
    private String trainType;
    /**
     * 关联科目Id
     */
    @NotBlank(message = "请选择科目", groups = {AddGroup.class, UpdateGroup.class})
    @ApiModelProperty(value = "关联科目Id")
    @TableField(value = "subject_id_")
    private String subjectId;
    /**
     * 资料名称
     */
    @ApiModelProperty(value = "资料名称")
    @TableField(value = "data_name_")
    private String dataName;
    /**
     * 文件信息，数组[{"fileName":"","fileExt":"","fileType":"","fileId":"","requireHours":"","videoTime":"","requiredLearningTime":"","fileSizes":""}]
     */
    @ApiModelProperty(value = "文件信息，数组[{\"fileName\":\"\",\"fileExt\":\"\",\"fileType\":\"\",\"fileId\":\"\",\"requireHours\":\"\",\"videoTime\":\"\",\"requiredLearningTime\":\"\",\"fileSizes\":\"\"}]")
    @TableField(value = "file_info_")
    private String fileInfo;
    /**
     * 资料简介
     */
    @ApiModelProperty(value = "资料简介")
    @TableField(value = "memo_")
    private String memo;

    /**
     * These three fields are marked as not existing in the table, so inserts and updates ignore
     * them. They are only filled where a query or caller sets them, for example to show student
     * details alongside a record.
     */
    @ApiModelProperty(value = "学员id")
    @TableField(exist = false)
    private String userId;

    @ApiModelProperty(value = "学员名称")
    @TableField(exist = false)
    private String userName;

    @ApiModelProperty(value = "学员账号")
    @TableField(exist = false)
    private String userAccount;

}
