/*
 * Lombok data holder for one road segment's budget summary in one year, returned as a list by the
 * per-year count query.
 */
package com.alrania.aqsc.budget.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class BizBudgetCountDTO {

    @ApiModelProperty("预算主键ID")
    private String id;

    @ApiModelProperty("所属路段(关联路段表ID)")
    private String roadSegmentId;

    @ApiModelProperty("所属路段NAME")
    private String roadSegmentName;

    @ApiModelProperty("预算总额")
    private BigDecimal budgetSum;

    /**
     * The spent total, set beside budgetSum for the same segment and year.
     */
    @ApiModelProperty("已用总额")
    private BigDecimal alreadyCount;

    @ApiModelProperty("所属年限")
    private Integer ascriptionYear;
}
