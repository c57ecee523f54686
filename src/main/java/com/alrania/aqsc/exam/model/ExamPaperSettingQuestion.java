/*
 * Tells a fixed paper template how many questions of one type to draw and what each one scores. A
 * template's rows are linked by settingId and ordered by sn. totalNumber is not stored, so it
 * stays null unless other code fills it.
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

import java.math.BigDecimal;

/**
 * 试卷模板试题关系: how many questions of a type a fixed paper template draws.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "ExamPaperSettingQuestion对象", description = "试卷模板试题关系")
public class ExamPaperSettingQuestion extends BaseModel<ExamPaperSettingQuestion> {
    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert as an ASSIGN_ID value when left null.
     */
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("试卷模板ID")
    @TableField("setting_id_")
    private String settingId;

    @ApiModelProperty("试题类型")
    @TableField("question_type_")
    private String questionType;

    /**
     * Count of questions of questionType that the template draws.
     */
    @ApiModelProperty("试题数量")
    @TableField("number_")
    private Integer number;

    /**
     * BigDecimal points per question, so fractional scores stay exact.
     */
    @ApiModelProperty("每题分数")
    @TableField("score_")
    private BigDecimal score;

    @ApiModelProperty("排序")
    @TableField("sn_")
    private Integer sn;

    /**
     * exist = false: by its label, the bank's total for this question type, so number can be shown
     * beside it.
     */
    @ApiModelProperty("题库中该类型试题总数")
    @TableField(exist = false)
    private Integer totalNumber;
}
