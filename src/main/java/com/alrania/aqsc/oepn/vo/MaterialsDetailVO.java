/*
 * Describes one materials detail row: the stock fields of the ledger view without the segment id,
 * plus a stock status flag.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 物资明细
 **/
@Data
public class MaterialsDetailVO {

    @ApiModelProperty(name = "index", notes = "序号")
    private Integer index;

    @ApiModelProperty(name = "companyName", notes = "公司名称")
    private String companyName;

    @ApiModelProperty(name = "roadSegmentName", notes = "所属路段")
    private String roadSegmentName;

    @ApiModelProperty(name = "subjectName", notes = "科目名称")
    private String subjectName;

    @ApiModelProperty(name = "model", notes = "型号")
    private String model;

    @ApiModelProperty(name = "subjectUnit", notes = "科目单位")
    private String subjectUnit;

    @ApiModelProperty(name = "subjectUnitPrice", notes = "单价")
    private BigDecimal subjectUnitPrice;

    @ApiModelProperty(name = "quantity", notes = "库存")
    private Integer quantity;

    /**
     * Per its label, 1 means stock under 10 and 0 means normal; a quantity of 7 would carry 1, and
     * a quantity of 12 would carry 0.
     */
    @ApiModelProperty(name = "status", notes = "库存状态(1 库存不足10, 0 正常)")
    private Integer status;
}
