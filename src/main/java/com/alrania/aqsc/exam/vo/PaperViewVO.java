/*
 * Pairs a paper ID with that paper's question list, and the question list is checked as non-null.
 */
package com.alrania.aqsc.exam.vo;

import com.alrania.aqsc.exam.model.ExamQuestionsInfo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @ClassName PaperViewVO
 **/
@Data
public class PaperViewVO {

    @ApiModelProperty("试卷ID")
    private String paperId;

    /**
     * Only null fails this check; an empty list still passes.
     */
    @ApiModelProperty("试卷题目信息")
    @NotNull(message = "试卷题目信息不能为空")
    private List<ExamQuestionsInfo> examQuestionsInfos;
}
