/*
 * MyBatis-Plus entity for the table biz_budget_detail; Lombok's @Data generates its accessors, and
 * it inherits from BizDelModel. Each row ties one budget subject line to a budget, year and road
 * segment, with unit price, amount and total. The five fields with @ExcelProperty (subject name,
 * unit price, amount, total and remark) are the columns EasyExcel reads or writes, under the given
 * headers.
 */
package com.alrania.aqsc.budget.model;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 描述: bizBudgetDetail实体类定义, 数据表biz_budget_detail的DO对象
 */
@Data
@ApiModel(value = "BizBudgetDetail对象", description = "预算明细表")
@TableName("biz_budget_detail")
public class BizBudgetDetail extends BizDelModel<BizBudgetDetail> {

    /**
     * Fixed so that the serialized form stays readable across builds of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus fills a generated string key on insert when this field is left
     * null.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty(value = "预算表ID")
    @TableField(value = "budget_id_")
    private String budgetId;

    @ApiModelProperty(value = "所属年限")
    @TableField(value = "ascription_year_")
    private Integer ascriptionYear;

    @ApiModelProperty(value = "所属路段、公司ID")
    @TableField(value = "road_segment_id_")
    private String roadSegmentId;

    @ApiModelProperty(value = "所属路段、公司名称")
    @TableField(value = "road_segment_name_")
    private String roadSegmentName;

    @ApiModelProperty(value = "所属大类，关联字典")
    @TableField(value = "type_")
    private Integer type;

    @ApiModelProperty(value = "预算科目ID")
    @TableField(value = "budget_subject_id")
    private String budgetSubjectId;

    @ApiModelProperty(value = "经费科目名称")
    @ExcelProperty(value = "经费名称")
    @TableField(value = "subject_name_")
    private String subjectName;

    @ApiModelProperty(value = "单位")
    @TableField(value = "subject_unit_")
    private String subjectUnit;

    @ApiModelProperty(value = "单价(万元)")
    @ExcelProperty(value = "单价(万元)")
    @TableField(value = "subject_unit_price_")
    private BigDecimal subjectUnitPrice;

    @ApiModelProperty(value = "数量")
    @ExcelProperty(value = "数量")
    @TableField(value = "subject_amount_")
    private BigDecimal subjectAmount;

    /**
     * Stored as its own column; nothing in this class computes it from unit price and amount, so
     * whoever sets those two must set this one too, e.g. 2.5 × 4 = 10.
     */
    @ApiModelProperty(value = "总价(单价*数量,单位:万元)")
    @ExcelProperty(value = "总价(万元)")
    @TableField(value = "subject_price_")
    private BigDecimal subjectPrice;

    @ApiModelProperty(value = "备注说明")
    @ExcelProperty(value = "备注说明")
    @TableField(value = "remark_")
    private String remark;

    @ApiModelProperty(value = "租户ID")
    @TableField(value = "tenant_id_")
    private String tenantId;

    /**
     * exist = false keeps this out of all generated SQL; as a primitive it reads false until set,
     * and Lombok names its getter isPay.
     */
    @ApiModelProperty(value = "是否存在支付明细")
    @TableField(exist = false)
    private boolean pay;
}
