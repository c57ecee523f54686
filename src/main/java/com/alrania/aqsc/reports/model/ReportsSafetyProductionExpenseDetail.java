/*
 * Maps one safety production expense line of a ledger and doubles as an EasyExcel row whose
 * columns are named by the @ExcelProperty headers. Lines join their ledger header through mainId;
 * reportsMaster and serial are not stored.
 */
package com.alrania.aqsc.reports.model;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * <p>
 * 报表-安全生产费明细实体类
 * </p>
 *
 */
@ApiModel(value = "ReportsSafetyProductionExpenseDetail对象", description = "报表-安全生产费明细")
@TableName("reports_safety_production_expense_detail")
@Data
@EqualsAndHashCode(callSuper = true)
public class ReportsSafetyProductionExpenseDetail extends BizDelModel<ReportsSafetyProductionExpenseDetail> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * Id of the ReportsMaster header; all lines of one ledger share it.
     */
    @ApiModelProperty("台账主表ID")
    @TableField("main_id_")
    private String mainId;

    /**
     * Date only, with no time of day.
     */
    @ApiModelProperty("支出日期")
    @TableField("expense_date_")
    @ExcelProperty(value = "支出日期")
    private LocalDate expenseDate;

    @ApiModelProperty("费用类别")
    @TableField("expense_category_")
    @ExcelProperty(value = "费用类别")
    private String expenseCategory;

    @ApiModelProperty("支出内容")
    @TableField("expense_content_")
    @ExcelProperty(value = "支出内容")
    private String expenseContent;

    /**
     * BigDecimal keeps yuan amounts exact: 0.1 plus 0.2 sums to 0.3, where double would give
     * 0.30000000000000004.
     */
    @ApiModelProperty("金额(元)")
    @TableField("amount_")
    @ExcelProperty(value = "金额(元)")
    private BigDecimal amount;

    @ApiModelProperty("凭证号")
    @TableField("voucher_number_")
    @ExcelProperty(value = "凭证号")
    private String voucherNumber;

    @ApiModelProperty("经办人")
    @TableField("handler_")
    @ExcelProperty(value = "经办人")
    private String handler;

    @ApiModelProperty("备注")
    @TableField("remark_")
    @ExcelProperty(value = "备注")
    private String remark;

    /**
     * Not a column; filled by callers that show a line with its header.
     */
    @ApiModelProperty("台账主表")
    @TableField(exist = false)
    private ReportsMaster reportsMaster;

    /**
     * Not stored; numbered when rows are prepared for export, so it says nothing about stored
     * order.
     */
    @ApiModelProperty("序号")
    @TableField(exist = false)
    @ExcelProperty(value = "序号")
    private Integer serial;
}
