/*
 * Holds one budget payment record. MyBatis-Plus maps it to the biz_budget_pay_detail table, and
 * the fields marked with ExcelProperty are also read from and written to spreadsheet columns under
 * those headers. Lombok generates the accessors, equals, hashCode and toString.
 */
package com.alrania.aqsc.budget.model;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alrania.aqsc.file.model.BizFileCommon;
import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * BizBudgetPayDetail实体
 * </p>
 *
 */
@Data
@ApiModel(value = "BizBudgetPayDetail对象", description = "预算支付明细表")
@TableName("biz_budget_pay_detail")
public class BizBudgetPayDetail extends BizDelModel<BizBudgetPayDetail> {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus fills this key on insert when it is null (ASSIGN_ID), so callers need not set
     * it.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * This and budgetDetailId link the payment to its budget and budget line by their string keys.
     */
    @ApiModelProperty("预算ID")
    @TableField("budget_id_")
    private String budgetId;

    @ApiModelProperty(value = "预算明细ID")
    @TableField("budget_detail_id_")
    private String budgetDetailId;

    @ApiModelProperty(value = "经办人ID")
    @TableField("operator_user_id_")
    private String operatorUserId;

    @ApiModelProperty(value = "经办人名称（默认当前用户，可以修改）")
    @TableField("operator_user_name_")
    private String operatorUserName;

    @ApiModelProperty(value = "费用名称")
    @ExcelProperty(value = "费用名称")
    @TableField("cost_item_details_")
    private String costItemDetails;

    /**
     * Stored as an Integer, so the spreadsheet header asks for the digit itself (1 for contract
     * payment, 2 for invoice payment) rather than a label.
     */
    @ApiModelProperty(value = "支付类型（1：合同支付，2：发票支付）")
    @ExcelProperty(value = "支付类型（1-合同支付，2-发票支付；请填写数字）")
    @TableField("payment_type_")
    private Integer paymentType;

    @ApiModelProperty(value = "OA系统审批流水号")
    @ExcelProperty(value = "OA系统审批流水号")
    @TableField("approval_serial_number_")
    private String approvalSerialNumber;

    /**
     * The contract fields below are described as needed only when paymentType is 1; nothing in
     * this class enforces that.
     */
    @ApiModelProperty(value = "合同名称（支付类型为合同支付时需要填写）")
    @ExcelProperty(value = "合同名称（支付类型为合同支付时需要填写）")
    @TableField("contract_name_")
    private String contractName;

    @ApiModelProperty(value = "合同编号（支付类型为合同支付时需要填写）")
    @ExcelProperty(value = "合同编号（支付类型为合同支付时需要填写）")
    @TableField("contract_num_")
    private String contractNum;

    /**
     * All money fields are BigDecimal in units of ten thousand yuan, so 3.5 means 35,000 yuan.
     */
    @ApiModelProperty(value = "合同金额（万元，支付类型为合同支付时需要填写）")
    @ExcelProperty(value = "合同金额（万元，支付类型为合同支付时需要填写）")
    @TableField("contract_price_")
    private BigDecimal contractPrice;

    @ApiModelProperty(value = "变更合同后金额（万元，支付类型为合同支付时需要填写）")
    @ExcelProperty(value = "变更合同后金额（万元，支付类型为合同支付时需要填写）")
    @TableField("contract_change_price_")
    private BigDecimal contractChangePrice;

    @ApiModelProperty(value = "付款方（支付类型为合同支付时需要填写）")
    @ExcelProperty(value = "付款方（支付类型为合同支付时需要填写）")
    @TableField("payer_")
    private String payer;

    @ApiModelProperty(value = "收款方（支付类型为合同支付时需要填写）")
    @ExcelProperty(value = "收款方（支付类型为合同支付时需要填写）")
    @TableField("paying_party_")
    private String payingParty;

    @ApiModelProperty(value = "应付金额（万元）")
    @ExcelProperty(value = "应付金额（万元）")
    @TableField("total_price_")
    private BigDecimal totalPrice;

    @ApiModelProperty(value = "应扣款项（万元）")
    @ExcelProperty(value = "应扣款项（万元）")
    @TableField("sub_price_")
    private BigDecimal subPrice;

    /**
     * The header describes a default of payable minus deduction, e.g. 12.5 − 2.0 = 10.5; this
     * class only stores the value, so whatever fills it decides it.
     */
    @ApiModelProperty(value = "实付金额（默认计算方式应付金额--应扣款项，单位：万元）")
    @ExcelProperty(value = "实付金额（默认计算方式应付金额--应扣款项，单位：万元）")
    @TableField("actual_payment_price_")
    private BigDecimal actualPaymentPrice;

    @ApiModelProperty(value = "付款说明")
    @ExcelProperty(value = "付款说明")
    @TableField("remark_")
    private String remark;

    @ApiModelProperty("租户ID")
    @TableField("tenant_id_")
    private String tenantId;

    /**
     * exist = false keeps this list out of every generated SQL statement, so it stays null after a
     * query until it is loaded separately.
     */
    @ApiModelProperty("文件信息")
    @TableField(exist = false)
    private List<BizFileCommon> fileInfo;
}
