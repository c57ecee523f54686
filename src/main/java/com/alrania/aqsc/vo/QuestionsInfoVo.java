/*
 * Carries one question of an exam paper with a candidate's answer to it, its scoring and its
 * options. Lombok @Data generates the accessors, equals, hashCode and toString, and the Swagger
 * annotations only describe fields for API documentation.
 */
package com.alrania.aqsc.vo;

import com.alrania.aqsc.exam.model.ExamQuestionsOption;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
@ApiModel(value = "QuestionsInfoVo对象", description = "试卷题目信息")
public class QuestionsInfoVo {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("问题ID")
    private String questionId;

    /**
     * Type codes are held as strings from 1 to 5, so callers compare against text such as "2", not
     * numbers.
     */
    @ApiModelProperty("试题题型【字典】（1：单选，2：多选，3：判断，4：填空，5：简答")
    private String type;

    @ApiModelProperty("试题标题")
    private String question;

    @ApiModelProperty("题目分数")
    private BigDecimal score;

    @ApiModelProperty("试题分组标识")
    private String groupFlag;

    @ApiModelProperty("正确答案")
    private String rightOption;

    @ApiModelProperty("答题结果")
    private String result;

    @ApiModelProperty("是否正确【字典】（0：否，1：是）")
    private String isRight;

    @ApiModelProperty("实际得分")
    private BigDecimal actualScore;

    @ApiModelProperty("科目id")
    private String subId;

    @ApiModelProperty("题目解析")
    private String parsing;

    @ApiModelProperty("意见")
    private List<String> ideas;

    @ApiModelProperty("问题选项信息")
    private List<ExamQuestionsOption> options;
}
