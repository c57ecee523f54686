/*
 * Carries the cockpit budget statistics: the total budget, the amount used, the amount remaining
 * and the usage (execution) rate, all held as BigDecimal for exact decimal amounts.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel(value = "预算统计VO", description = "驾驶舱-预算统计")
public class BudgetVO {
    @ApiModelProperty(name = "budgetSum", notes = "预算总额")
    private BigDecimal budgetSum = BigDecimal.ZERO;

    @ApiModelProperty(name = "alreadyCount", notes = "已用总额")
    private BigDecimal alreadyCount = BigDecimal.ZERO;

    @ApiModelProperty(name = "residueSum", notes = "剩余总额")
    private BigDecimal residueSum = BigDecimal.ZERO;

    /**
     * Every field starts at zero, so an unfilled instance reports zeros rather than nulls.
     */
    @ApiModelProperty(name = "usageRate", notes = "已用率（执行率）")
    private BigDecimal usageRate = BigDecimal.ZERO;
}
