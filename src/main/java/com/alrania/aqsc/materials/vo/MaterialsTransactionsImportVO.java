/*
 * Row model for spreadsheet import, where EasyExcel binds each field to the column whose header
 * text equals its @ExcelProperty value, so changing a header string breaks that column's mapping.
 */
package com.alrania.aqsc.materials.vo;

import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDate;

/**
 * @description 数据导入对象
 */

@Data
public class MaterialsTransactionsImportVO {

    @ApiModelProperty(value = "数量")
    @ExcelProperty(value = "数量")
    private Integer stock;

    @ApiModelProperty(value = "出入库时间（yy-MM-dd）")
    @ExcelProperty(value = "出入库时间（年-月-日）")
    private LocalDate transactionDate;

    /**
     * A single column serves both directions, naming the receiver for inbound rows and the
     * recipient for outbound rows, since the row carries no type field.
     */
    @ApiModelProperty(value = "入库人、领用人（出库）")
    @ExcelProperty(value = "入库人、领用人（出库）")
    private String transactionsUser;

    @ApiModelProperty(value = "备注")
    @ExcelProperty(value = "备注")
    private String remark;
}
