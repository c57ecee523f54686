/*
 * Holds the overall safety materials summary: an update date, grand totals of quantity, type count
 * and money, and the per-unit MaterialsCountVO rows beside them.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 *安全物资总计统计
 **/
@Data
public class MaterialsVO {
    @ApiModelProperty(name = "newUpdateDate" ,notes = "最新更新时间")
    private LocalDate updateDate;

    /**
     * The totals default to zero, so an unfilled summary reads as 0 rather than null.
     */
    @ApiModelProperty(name = "allMaterialsSum" ,notes = "总计-物资数量")
    private Integer allMaterialsSum=0;

    @ApiModelProperty(name = "allMaterialsTypeSum" ,notes = "总计-物资类型数量")
    private Integer allMaterialsTypeSum=0;

    @ApiModelProperty(name = "allMaterialsMoney" ,notes = "总计-总金额")
    private BigDecimal allMaterialsMoney=BigDecimal.ZERO;

    @ApiModelProperty(name = "allMaterialsMoney" ,notes = "总计-总金额")
    private List<MaterialsCountVO> materialsCount;



}
