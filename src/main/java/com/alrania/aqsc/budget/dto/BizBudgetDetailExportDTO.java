/*
 * Row type for exporting budget detail items to a spreadsheet. EasyExcel turns each field into a
 * column headed by its ExcelProperty text. The Swagger annotations describe the same fields for
 * API documentation, and Lombok generates the accessors. Per those descriptions, unit price and
 * total price are in ten-thousand yuan, and the total is unit price times quantity.
 */
package com.alrania.aqsc.budget.dto;

import com.alibaba.excel.annotation.ExcelProperty;
import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class BizBudgetDetailExportDTO {

    /**
     * Sequence number for the exported row, written as the first declared column.
     */
    @ApiModelProperty(value = "序号")
    @ExcelProperty(value = "序号")
    private Integer num;

    /**
     * 经费科目名称
     */
    @ApiModelProperty(value = "经费科目名称")
    @ExcelProperty(value = "经费科目名称")
    private String subjectName;

    /**
     * 单位
     */
    @ApiModelProperty(value = "单位")
    @ExcelProperty(value = "单位")
    private String subjectUnit;

    /**
     * 单价
     */
    @ApiModelProperty(value = "单价(万元)")
    @ExcelProperty(value = "单价(万元)")
    private BigDecimal subjectUnitPrice;

    /**
     * 数量
     */
    @ApiModelProperty(value = "数量")
    @ExcelProperty(value = "数量")
    private BigDecimal subjectAmount;

    /**
     * 总价
     */
    @ApiModelProperty(value = "总价(单价*数量,单位:万元)")
    @ExcelProperty(value = "总价")
    private BigDecimal subjectPrice;

    /**
     * 备注说明
     */
    @ApiModelProperty(value = "备注说明")
    @ExcelProperty(value = "备注说明")
    @TableField(value = "remark_")
    private String remark;
}
