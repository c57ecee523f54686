/*
 * Carries one answered question in a request: the answer given, the correct option, whether they
 * matched, and the score awarded. It is Serializable, and Lombok generates its accessors.
 */
package com.alrania.aqsc.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@Accessors(chain = false)
public class QuestionOptionReqVo implements Serializable {

    private static final long serialVersionUID = -38454803476169341L;

    @ApiModelProperty(value = "问题ID")
    private String questionId;

    @ApiModelProperty("答题结果")
    private String result;

    @ApiModelProperty("正确答案")
    private String rightOption;

    /**
     * This is the string "0" or "1", not a boolean.
     */
    @ApiModelProperty(value = "是否正确【字典】（0：否，1：是）")
    private String isRight;

    @ApiModelProperty("实际得分")
    private BigDecimal actualScore;
}
