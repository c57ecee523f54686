/*
 * Wraps the new-employee three-level training summary: one overall completion figure plus
 * per-organisation rows of ExamNewEmployeesListVO.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Data
public class ExamNewEmployeesVO {
    @ApiModelProperty(name = "trainingCompletionRate", notes = "培训完成情况")
    private BigDecimal trainingCompletionRate = BigDecimal.ZERO;

    /**
     * Starts as an empty list rather than null, so rows can be added directly.
     */
    @ApiModelProperty(name = "examNewEmployeesList", notes = "新人三级培训任务统计列表VO")
    private List<ExamNewEmployeesListVO> examNewEmployeesList = new ArrayList<>();
}
