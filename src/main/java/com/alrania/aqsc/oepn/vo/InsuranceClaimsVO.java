/*
 * Holds insurance claim statistics as a Lombok @Data bean for Swagger: claim counts and payout
 * amounts in maps keyed by Integer, each with a ratio and a name string for first place.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 保险理赔
 */
@Data
public class InsuranceClaimsVO {

    @ApiModelProperty("理赔次数")
    private Map<Integer , Integer> claimsNum;

    /**
     * Both ratios start at zero, so an unset ratio reads as 0 rather than null.
     */
    @ApiModelProperty("理赔次数环比")
    private BigDecimal claimsNumRatio = BigDecimal.ZERO;

    @ApiModelProperty("理赔次数NO1")
    private String claimsFirst;

    @ApiModelProperty("赔付金额(元)")
    private Map<Integer , BigDecimal> compensationAmount;

    @ApiModelProperty("理赔金额环比")
    private BigDecimal compensationAmountRatio = BigDecimal.ZERO;

    @ApiModelProperty("理赔金额NO1")
    private String compensationAmountFirst;
}
