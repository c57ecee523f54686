/*
 * Maps one spreadsheet row of budget payment detail to thirteen fields, each tied to a fixed
 * column position from 0 to 12 by its annotation. The header texts and column widths shape any
 * sheet written from this class, and the header row is 30 high. Lombok supplies accessors and both
 * constructors.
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
 * <pre>
 * 描述：预算支付申请明细导入前台VO类
 * </pre>
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@HeadRowHeight(30)
public class BizBudgetPayImportExcelVO {

    /**
     * Columns are matched by their index attribute, so changing an index changes which cell fills
     * which field.
     */
    @ExcelProperty(value = "费用名称", index = 0)
    @ColumnWidth(35)
    private String costItemDetails;

    /**
     * This is an Integer, so a blank cell can stay null; nothing in this class limits it to the 1
     * or 2 that the header asks for.
     */
    @ExcelProperty(value = "支付类型（1-合同支付，2-发票支付；请填写数字）", index = 1)
    @ColumnWidth(45)
    private Integer paymentType;

    @ExcelProperty(value = "OA系统审批流水号", index = 2)
    @ColumnWidth(20)
    private String approvalSerialNumber;

    @ExcelProperty(value = "合同名称（支付类型为合同支付时需要填写）", index = 3)
    @ColumnWidth(50)
    private String contractName;

    @ExcelProperty(value = "合同编号（支付类型为合同支付时需要填写）", index = 4)
    @ColumnWidth(50)
    private String contractNum;

    /**
     * The amount fields are BigDecimal, and their headers give units of ten thousand yuan.
     */
    @ExcelProperty(value = "合同金额（万元，支付类型为合同支付时需要填写）", index = 5)
    @ColumnWidth(50)
    private BigDecimal contractPrice;

    @ExcelProperty(value = "变更合同后金额（万元，支付类型为合同支付时需要填写）", index = 6)
    @ColumnWidth(55)
    private BigDecimal contractChangePrice;

    @ExcelProperty(value = "付款方（支付类型为合同支付时需要填写）", index = 7)
    @ColumnWidth(50)
    private String payer;

    @ExcelProperty(value = "收款方（支付类型为合同支付时需要填写）", index = 8)
    @ColumnWidth(50)
    private String payingParty;

    @ExcelProperty(value = "应付金额（万元）", index = 9)
    @ColumnWidth(30)
    private BigDecimal totalPrice;

    @ExcelProperty(value = "应扣款项（万元）", index = 10)
    @ColumnWidth(30)
    private BigDecimal subPrice;

    /**
     * The header's default is payable minus deductions, for example 10 minus 2 gives 8, but this
     * class computes nothing and keeps whatever the cell holds.
     */
    @ExcelProperty(value = "实付金额（默认计算方式应付金额--应扣款项，单位：万元）", index = 11)
    @ColumnWidth(65)
    private BigDecimal actualPaymentPrice;

    @ExcelProperty(value = "付款说明", index = 12)
    @ColumnWidth(100)
    private String remark;


}
