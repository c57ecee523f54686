/*
 * Maps a row of biz_budget_subject: a budget subject name and its unit. The is_dele_ column that
 * BizBudgetSubjectManagerImpl filters on is not among the fields declared here.
 */
package com.alrania.aqsc.budget.model;

import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 专项经费分项（预算科目）
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "BizBudgetSubject对象", description = "专项经费分项表")
@TableName("biz_budget_subject")
public class BizBudgetSubject extends BizDelModel<BizBudgetSubject> {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the id on insert when it is null; the generated number
     * is stored in this String field.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * BizBudgetSubjectManagerImpl.getByName matches this column by exact equality.
     */
    @ApiModelProperty(value = "经费科目名称")
    @TableField(value = "subject_name_")
    private String subjectName;

    @ApiModelProperty(value = "单位")
    @TableField(value = "subject_unit_")
    private String subjectUnit;
}
