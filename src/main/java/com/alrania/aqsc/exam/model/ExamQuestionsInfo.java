/*
 * Holds one question-bank question as a MyBatis-Plus row, with Bean Validation groups for add and
 * update requests and Excel annotations for spreadsheet import and export. Persisted columns
 * include way, bank type, subject, topic, question text, score, answer, basis, parsing, memo, sort
 * number and delete flag. Fields marked exist = false have no column, so the mapper never reads or
 * writes them, and whatever sets them lies outside this class.
 */
package com.alrania.aqsc.exam.model;

import cn.afterturn.easypoi.excel.annotation.ExcelIgnore;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alrania.base.annotation.Excel;
import com.alrania.base.entity.BizDelModel;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;
import com.alrania.easyExcel.annotaion.ExcelDictItem;
import com.alrania.easyExcel.annotaion.ExcelDictItemLabel;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

/**
 * <p>
 * 题库试题信息
 * </p>
 *
 */
@Data
@ApiModel(value = "ExamQuestionsInfo对象", description = "题库试题信息")
public class ExamQuestionsInfo extends BizDelModel<ExamQuestionsInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * Validation depends on the group: an add request must leave id null so that IdType.ASSIGN_ID
     * lets MyBatis-Plus generate it on insert, while an update request must supply it.
     */
    @NotNull(message = "修改必须指定id", groups = UpdateGroup.class)
    @Null(message = "新增不能指定id", groups = AddGroup.class)
    @ApiModelProperty("主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("出题方式【字典】（1：试卷，2：问卷调查）")
    @TableField(value = "way_")
    private String way;

    @ApiModelProperty("题库类型【字典】（1：专题题库，2：日常题库）")
    @TableField(value = "questionBank_type_")
    private String questionBankType;

    @ApiModelProperty("日常题库科目类型 1新人 2专业")
    @TableField(value = "subject_type_")
    private String subjectType;

    @ApiModelProperty("科目ID")
    @TableField(value = "subject_id_")
    private String subjectId;

    @ApiModelProperty("关联专题id")
    @TableField(value = "topic_id_")
    private String topicId;

    /**
     * Checked as non-blank in both groups; the two dictionary annotations both use the
     * questionType dictionary type.
     */
    @Excel(name = "题目类型",column = "B")
    @ExcelDictItemLabel(type = "questionType")
    @ExcelDictItem(type = "questionType")
    @NotBlank(message = "请选择题目类型", groups = {AddGroup.class, UpdateGroup.class})
    @ApiModelProperty("题目类型【字典】（1：单选，2：多选，3：判断）")
    @TableField(value = "type_")
    private String type;

    @Excel(name = "题目描述",column = "C")
    @NotBlank(message = "请填写题目描述", groups = {AddGroup.class, UpdateGroup.class})
    @ApiModelProperty("题目描述")
    @TableField(value = "question_")
    private String question;

    @ApiModelProperty("题目分数")
    @TableField(value = "score_")
    private BigDecimal score;

    /**
     * Display-only subject and topic names with no column, so inserts and updates ignore them.
     */
    @ApiModelProperty("课目")
    @TableField(exist = false)
    private String subjectName;

    @ApiModelProperty("专题名称")
    @TableField(exist = false)
    private String topicName;

    @Excel(name = "选项1",column = "D")
    @ApiModelProperty("选项A")
    @TableField(exist = false)
    private String optionOne;

    @Excel(name = "选项2",column = "E")
    @ApiModelProperty("选项B")
    @TableField(exist = false)
    private String optionTwo;

    @Excel(name = "选项3",column = "F")
    @ApiModelProperty("选项C")
    @TableField(exist = false)
    private String optionThree;

    @Excel(name = "选项4",column = "G")
    @ApiModelProperty("选项D")
    @TableField(exist = false)
    private String optionFour;

    @Excel(name = "选项5",column = "H")
    @ApiModelProperty("选项E")
    @TableField(exist = false)
    private String optionFive;

    @Excel(name = "选项6",column = "I")
    @ApiModelProperty("选项F")
    @TableField(exist = false)
    private String optionSix;

    /**
     * Unlike the option texts above it, the correct answer is a real column, at sheet column J.
     */
    @Excel(name = "正确答案",column = "J")
    @ApiModelProperty("正确答案")
    @TableField(value = "right_option_")
    private String rightOption;

    @ExcelProperty(value = "依据")
    @ApiModelProperty("依据")
    @TableField(value = "basis_")
    private String basis;

    @Excel(name = "答案解析",column = "K")
    @ApiModelProperty("答案解析")
    @TableField(value = "parsing_")
    private String parsing;

    @ExcelIgnore
    @ApiModelProperty("备注")
    @TableField(value = "memo_")
    private String memo;

    @ExcelIgnore
    @ApiModelProperty("排序（按照题型排序）")
    @TableField(value = "sn_")
    private Integer sn;

    @ExcelIgnore
    @TableLogic
    @ApiModelProperty("是否已删，1已删除，0未删除")
    @TableField(value = "IS_DELE_", updateStrategy = FieldStrategy.NOT_EMPTY)
    private String isDele;

    /**
     * Filled automatically on insert, and select = false leaves it out of default selects, so
     * loaded entities normally have it null.
     */
    @ApiModelProperty("所属行政组织完整ID")
    @TableField(value = "create_org_full_id_", updateStrategy = FieldStrategy.NOT_NULL, fill = FieldFill.INSERT, select = false)
    private String createOrgFullId;

    /**
     * Option entities for this question, not stored in this table.
     */
    @ExcelIgnore
    @ApiModelProperty("问题选项信息")
    @TableField(exist = false)
    private List<ExamQuestionsOption> options;
}
