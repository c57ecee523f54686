/*
 * Holds one unit's safety materials figures; MaterialsVO keeps a list of these, and Lombok @Data
 * supplies accessors, equals and toString.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 安全物资单位统计
 **/
@Data
public class MaterialsCountVO {

    @ApiModelProperty(name = "orgName" ,notes = "单位名称")
    private String orgName;

    /**
     * Counts and money default to zero, so a unit with nothing recorded still reads as 0 rather
     * than null.
     */
    @ApiModelProperty(name = "materialsSum" ,notes = "物资数量")
    private Integer materialsSum=0;

    @ApiModelProperty(name = "materialsTypeSum" ,notes = "物资类型数量")
    private Integer materialsTypeSum=0;

    @ApiModelProperty(name = "materialsMoney" ,notes = "物资总金额")
    private BigDecimal materialsMoney=BigDecimal.ZERO;
}
