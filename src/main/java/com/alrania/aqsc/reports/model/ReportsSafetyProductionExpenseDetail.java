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

    @ApiModelProperty("台账主表ID")
    @TableField("main_id_")
    private String mainId;

    @ApiModelProperty("序号")
    @TableField(exist = false)
    @ExcelProperty(value = "序号")
    private Integer serial;

    @ApiModelProperty("台账主表")
    @TableField(exist = false)
    private ReportsMaster reportsMaster;
}
