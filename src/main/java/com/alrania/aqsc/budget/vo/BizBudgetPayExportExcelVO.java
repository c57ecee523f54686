/*
 * Describes one row of a budget payment spreadsheet for EasyExcel, where each field is pinned to a
 * fixed column index from 0 to 13 with its own header text and width. Lombok supplies getters,
 * setters, a no-argument constructor and an all-arguments constructor whose parameters follow the
 * field declaration order.
 */
package com.alrania.aqsc.budget.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * The height applies to the header row only; data rows keep the default height.
 */
@HeadRowHeight(30)

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BizBudgetPayExportExcelVO {
    @ExcelProperty(value = "经办人名称", index = 0)
    @ColumnWidth(50)
    private String operatorUserName;

    @ExcelProperty(value = "费用名称", index = 1)
    @ColumnWidth(35)
    private String costItemDetails;

    /**
     * The header lists code 1 for contract payment and 2 for invoice payment, and the cell holds
     * the raw code because no converter is declared.
     */
    @ExcelProperty(value = "支付类型（1-合同支付，2-发票支付）", index = 2)
    @ColumnWidth(45)
    private Integer paymentType;

    @ExcelProperty(value = "OA系统审批流水号", index = 3)
    @ColumnWidth(20)
    private String approvalSerialNumber;

    /**
     * The headers mark columns 4 to 9 as contract-payment fields, but nothing here enforces that,
     * so they may be null for invoice payments.
     */
    @ExcelProperty(value = "合同名称（支付类型为合同支付时需要填写）", index = 4)
    @ColumnWidth(50)
    private String contractName;

    @ExcelProperty(value = "合同编号（支付类型为合同支付时需要填写）", index = 5)
    @ColumnWidth(50)

    private String contractNum;

    @ExcelProperty(value = "合同金额（万元，支付类型为合同支付时需要填写）", index = 6)
    @ColumnWidth(50)
    private BigDecimal contractPrice;

    @ExcelProperty(value = "变更合同后金额（万元，支付类型为合同支付时需要填写）", index = 7)
    @ColumnWidth(55)
    private BigDecimal contractChangePrice;

    @ExcelProperty(value = "付款方（支付类型为合同支付时需要填写）", index = 8)
    @ColumnWidth(50)
    private String payer;

    @ExcelProperty(value = "收款方（支付类型为合同支付时需要填写）", index = 9)
    @ColumnWidth(50)
    private String payingParty;

    @ExcelProperty(value = "应付金额（万元）", index = 10)
    @ColumnWidth(30)
    private BigDecimal totalPrice;

    @ExcelProperty(value = "应扣款项（万元）", index = 11)
    @ColumnWidth(30)
    private BigDecimal subPrice;

    /**
     * The header gives the default as payable minus deductions (for example 10 − 2 = 8), yet this
     * class only stores the value it is given and computes nothing.
     */
    @ExcelProperty(value = "实付金额（默认计算方式应付金额--应扣款项，单位：万元）", index = 12)
    @ColumnWidth(65)
    private BigDecimal actualPaymentPrice;

    @ColumnWidth(100)
    @ExcelProperty(value = "付款说明", index = 13)
    private String remark;

}
