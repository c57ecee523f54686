/*
 * Holds, for one subject and question type, the number of questions together with the user's score
 * and the possible total.
 */
package com.alrania.aqsc.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import java.math.BigDecimal;
import java.io.Serializable;

/**
 * 科目各题型题数与分数
 */
@Data
@ApiModel(value = "SubjectQuestionTypeVo对象", description = "科目各题型题数与分数")
public class SubjectQuestionTypeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Subject id; type narrows it to one question type.
     */
    @ApiModelProperty("科目ID")
    private String id;

    @ApiModelProperty("试题类型")
    private String type;

    @ApiModelProperty("题数")
    private Integer count;

    /**
     * BigDecimal keeps fractional scores exact, e.g. 2.5 per question.
     */
    @ApiModelProperty("得分")
    private BigDecimal userScore;

    @ApiModelProperty("总分")
    private BigDecimal totalScore;
}
