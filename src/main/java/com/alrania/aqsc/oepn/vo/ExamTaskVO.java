/*
 * Pairs one overall training completion figure with per-organisation ExamTaskListVO rows; the list
 * starts empty, so it is never null on a new instance.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Data
public class ExamTaskVO {

    @ApiModelProperty(name = "trainingCompletionRate", notes = "培训完成情况")
    private BigDecimal trainingCompletionRate = BigDecimal.ZERO;

    @ApiModelProperty(name = "examTaskList", notes = "培训任务统计列表VO")
    private List<ExamTaskListVO> examTaskList = new ArrayList<>();
}
