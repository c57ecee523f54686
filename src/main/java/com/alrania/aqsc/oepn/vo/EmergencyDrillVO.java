/*
 * Holds counts of emergency drill plans (total, completed, not completed) and a completion rate,
 * with Lombok @Data generating the accessors.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class EmergencyDrillVO {
    @ApiModelProperty(name = "orgName", notes = "总计划数量")
    private Integer totalSum = 0;

    @ApiModelProperty(name = "orgName", notes = "完成数量")
    private Integer completeSum = 0;

    @ApiModelProperty(name = "orgName", notes = "未完成数量")
    private Integer uncompletedSum = 0;

    /**
     * Counts and rate all default to zero, so unset values come out as 0 instead of null.
     */
    @ApiModelProperty(name = "residueSum", notes = "完成率")
    private BigDecimal completeRate = BigDecimal.ZERO;

}
