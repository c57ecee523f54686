/*
 * Request body for submitting a candidate's answers to an exam record, optionally handing the
 * paper in.
 */
package com.alrania.aqsc.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SubmitAnswerReqVo implements Serializable {

    @ApiModelProperty("考生id")
    private String userId;

    @ApiModelProperty("记录ID")
    private String recordId;

    @ApiModelProperty("页面切换次数(达到配置数量自动交卷)")
    private Integer switchCount;

    /**
     * Defaults to 0, so a request that omits status is read as not handing in.
     */
    @ApiModelProperty("是否交卷 0 否 1是")
    private Integer status = 0;

    @ApiModelProperty("答题结果")
    private List<QuestionOptionReqVo> questionOptionList;

    @ApiModelProperty("错题ID")
    private String errorQuestionId;
}
