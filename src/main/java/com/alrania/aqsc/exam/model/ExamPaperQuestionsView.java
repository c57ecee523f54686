/*
 * Maps a row of exam_paper_questions_view that links one paper to one question, with the score
 * that question carries in the paper preview. Because callSuper is true, equality and hashing
 * include BaseModel's fields as well as these four.
 */
package com.alrania.aqsc.exam.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * 试卷的预览关联关系
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ExamPaperQuestionsView对象", description = "试卷预览关联关系表")
@TableName("exam_paper_questions_view")
@ToString
public class ExamPaperQuestionsView extends BaseModel<ExamPaperQuestionsView> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @ApiModelProperty("主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * Column paper_id_; together with questionsId, each row pairs one paper with one question.
     */
    @ApiModelProperty("试卷ID")
    @TableField("paper_id_")
    private String paperId;

    /**
     * 问题ID
     */
    @ApiModelProperty("问题ID")
    @TableField("questions_id_")
    private String questionsId;

    /**
     * 单题分数
     */
    @ApiModelProperty("单题分数")
    @TableField("score_")
    private BigDecimal score;
}
