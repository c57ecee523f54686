/*
 * Holds the reported-hazard overview: total hazards split into major and general, how many of each
 * were disposed of, the disposal rates, and the number of safety inspections.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 隐患上报概览
 **/
@Data
public class ReportsHazardVO {

    /**
     * Rates are plain BigDecimal fields starting at zero, and nothing here derives them from the
     * counts, so each rate is set alongside its counts.
     */
    @ApiModelProperty(name = "hazardDisposeRate" ,notes = "隐患处置率")
    private BigDecimal hazardDisposeRate=BigDecimal.ZERO;
    @ApiModelProperty(name = "hazardSum" ,notes = "隐患总数")
    private Integer hazardSum=0;
    @ApiModelProperty(name = "majorSum" ,notes = "重大数量")
    private Integer majorSum=0;
    @ApiModelProperty(name = "generalSum" ,notes = "一般数量")
    private Integer generalSum=0;
    @ApiModelProperty(name = "majorDisposeSum" ,notes = "重大处置数量")
    private Integer majorDisposeSum=0;
    @ApiModelProperty(name = "majorDisposeRate" ,notes = "重大处置率")
    private BigDecimal majorDisposeRate=BigDecimal.ZERO;
    @ApiModelProperty(name = "generalDisposeSum" ,notes = "一般处置数量")
    private Integer generalDisposeSum=0;
    @ApiModelProperty(name = "generalDisposeRate" ,notes = "一般处置率")
    private BigDecimal generalDisposeRate=BigDecimal.ZERO;
    /**
     * Defaults to zero like every other field in this class, and is separate from the hazard
     * counts.
     */
    @ApiModelProperty(name = "inspectNum" ,notes = "安全生产检查次数")
    private Integer inspectNum=0;





}
