/*
 * Maps one question entry of an exam paper to a table row through MyBatis-Plus. Lombok generates
 * the accessors, equals, hashCode and toString from this class's fields only, so superclass state
 * is not compared. Each stored field names its column explicitly. createOrgFullId is filled on
 * insert, updated only when non-null, and left out of selects, so loaded objects have it null. The
 * four fields marked exist = false never reach the table and only carry question text, options,
 * ideas and a total alongside the row.
 */
package com.alrania.aqsc.exam.model;

import cn.afterturn.easypoi.excel.annotation.ExcelIgnore;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 试卷问题清单
 */
@Data
@ApiModel(value = "ExamPaperQuestion对象", description = "试卷问题清单")
public class ExamPaperQuestion extends BaseModel<ExamPaperQuestion> {
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @ApiModelProperty("主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * Column paper_id_ ties this question row to the paper it belongs to.
     */
    @ApiModelProperty("试卷ID")
    @TableField("paper_id_")
    private String paperId;

    /**
     * 试题ID
     */
    @ApiModelProperty("试题ID")
    @TableField("question_id_")
    private String questionId;

    /**
     * 试题题型【字典】（1：单选，2：多选，3：判断）
     */
    @ApiModelProperty("试题题型【字典】（1：单选，2：多选，3：判断）")
    @TableField("question_type_")
    private String questionType;

    /**
     * 正确答案
     */
    @ApiModelProperty("正确答案")
    @TableField("right_key_")
    private String rightKey;

    /**
     * 日常题库科目ID
     */
    @ApiModelProperty("日常题库科目ID")
    @TableField("subject_id_")
    private String subjectId;

    /**
     * 日常题库科目名称
     */
    @ApiModelProperty("日常题库科目名称")
    @TableField("subject_name_")
    private String subjectName;

    /**
     * topic_id_
     */
    @ApiModelProperty("关联专题id")
    @TableField("topic_id_")
    private String topicId;

    /**
     * topic_name_
     */
    @ApiModelProperty("关联专题名称")
    @TableField("topic_name_")
    private String topicName;

    /**
     * 出题数量
     */
    @ApiModelProperty("出题数量")
    @TableField("number_")
    private Integer number;

    /**
     * 题目分数
     */
    @ApiModelProperty("题目分数")
    @TableField("score_")
    private BigDecimal score;

    /**
     * 排序（按照题型排序）
     */
    @ApiModelProperty("排序（按照题型排序）")
    @TableField("sn_")
    private Integer sn;

    /**
     * 所属行政组织完整ID
     */
    @ApiModelProperty("所属行政组织完整ID")
    @TableField(updateStrategy = FieldStrategy.NOT_NULL,
            value = "create_org_full_id_", fill = FieldFill.INSERT, select = false)
    private String createOrgFullId;


    /**
     * MyBatis-Plus skips this field in generated SQL, so it stays null after a plain select until
     * other code fills it.
     */
    @ApiModelProperty("问题")
    @TableField(exist = false)
    private String question;

    /**
     * Kept out of the table like question, and easypoi also leaves it out of any Excel import or
     * export of this object.
     */
    @ExcelIgnore
    @ApiModelProperty("问题选项信息")
    @TableField(exist = false)
    private List<ExamQuestionsOption> options;

    /**
     * Not a column; the list lives only in memory and in responses built from this object.
     */
    @ApiModelProperty("意见")
    @TableField(exist = false)
    private List<String> ideas;


    /**
     * Not persisted; it is set in memory only, separately from the stored number column.
     */
    @ApiModelProperty("总数量")
    @TableField(exist = false)
    private Integer totalNumber;

}
