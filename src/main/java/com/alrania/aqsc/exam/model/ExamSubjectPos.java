/*
 * Links an exam subject to an organisation, a post or both. The type tells which kind of subject
 * subjectId refers to, and ExamFreshmanSubject holds these rows in its two non-column lists.
 */
package com.alrania.aqsc.exam.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 科目岗位绑定关系: type "1" professional subject to post, "2" freshman subject to org (and post).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "ExamSubjectPos对象", description = "科目岗位绑定关系")
public class ExamSubjectPos extends BaseModel<ExamSubjectPos> {
    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert as an ASSIGN_ID value when left null.
     */
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("科目ID")
    @TableField("subject_id_")
    private String subjectId;

    /**
     * "1" for professional subjects and "2" for freshman training subjects, per its label.
     * subjectId refers to a subject of that kind.
     */
    @ApiModelProperty("类型（1：专业科目，2：新人培训科目）")
    @TableField("type_")
    private String type;

    /**
     * Organisation id and name are stored together, so the binding can be listed without resolving
     * the id.
     */
    @ApiModelProperty("组织ID")
    @TableField("org_id_")
    private String orgId;

    @ApiModelProperty("组织名称")
    @TableField("org_name_")
    private String orgName;

    /**
     * Per the ExamFreshmanSubject labels, a binding to a unit or department can come without a
     * post, so these three post fields may be empty.
     */
    @ApiModelProperty("岗位ID")
    @TableField("position_id_")
    private String positionId;

    @ApiModelProperty("岗位编码")
    @TableField("position_code_")
    private String positionCode;

    @ApiModelProperty("岗位名称")
    @TableField("position_name_")
    private String positionName;
}
