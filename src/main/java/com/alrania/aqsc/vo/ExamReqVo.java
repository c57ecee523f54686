/*
 * Carries the exam record, examinee and paper ids for a request; none is validated here, so each
 * handler must check the ids it needs.
 */
package com.alrania.aqsc.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import java.io.Serializable;

/**
 * 开始考试/评分/错题查询请求
 */
@Data
@ApiModel(value = "ExamReqVo对象", description = "开始考试/评分/错题查询请求")
public class ExamReqVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("考试记录ID")
    private String recordId;

    @ApiModelProperty("考生ID")
    private String userId;

    @ApiModelProperty("试卷ID")
    private String paperId;
}
