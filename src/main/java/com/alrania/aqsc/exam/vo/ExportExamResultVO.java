/*
 * Holds one exported result row: the examinee, their department and post, the total, the pass mark
 * and the score, and the hand-in time.
 */
package com.alrania.aqsc.exam.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * One row of the exam result export (template model/exportExamResult.xlsx, under "list").
 */
@Data
public class ExportExamResultVO {

    @ApiModelProperty("姓名")
    private String userName;

    @ApiModelProperty("部门")
    private String deptName;

    @ApiModelProperty("岗位")
    private String postName;

    @ApiModelProperty("总分")
    private BigDecimal totalScore;

    /**
     * A whole-number pass mark, unlike the BigDecimal total and score.
     */
    @ApiModelProperty("及格分数")
    private Integer passSocre;

    @ApiModelProperty("得分")
    private BigDecimal userScore;

    /**
     * Per its label, the time the paper was handed in.
     */
    @ApiModelProperty("交卷时间")
    private LocalDateTime updateTime;
}
