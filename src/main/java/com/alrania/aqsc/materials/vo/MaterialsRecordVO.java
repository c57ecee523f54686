/*
 * One row of a material's stock ledger, with inbound and outbound fields side by side, each group
 * carrying a date, a quantity and a handler; Lombok @Data generates accessors, equals, hashCode
 * and toString.
 */
package com.alrania.aqsc.materials.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDate;

/**
 * @description 物资台账出入库流水-显示对象
 */

@Data
public class MaterialsRecordVO {
    @ApiModelProperty(value = "入库日期")
    private LocalDate inventoryDate;

    @ApiModelProperty(value = "入库数量")
    private Integer inventoryStock;

    @ApiModelProperty(value = "入库人")
    private String inventoryUser;

    @ApiModelProperty(value = "出库日期")
    private LocalDate outboundDate;

    @ApiModelProperty(value = "出库数量")
    private Integer outboundStock;

    @ApiModelProperty(value = "出库人")
    private String outboundUser;

    /**
     * Person who takes the goods, kept apart from outboundUser, who issues them.
     */
    @ApiModelProperty(value = "领用人")
    private String recipient;

    /**
     * Stock on hand; this class only stores it and never derives it from the in or out quantities.
     */
    @ApiModelProperty(value = "库存")
    private Integer quantity;

    @ApiModelProperty(value = "备注")
    private String remark;
}
