/*
 * Maps one line of an emergency reserve material ledger and doubles as an EasyExcel row, with the
 * @ExcelProperty headers naming the sheet columns. Each line belongs to a ledger header through
 * mainId. reportsMaster and serial are not stored and exist only for display and export.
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

import java.time.LocalDate;

/**
 * <p>
 * 报表-应急储备物资台帐明细实体类
 * </p>
 *
 */
@ApiModel(value = "ReportsMaterialInventoryDetail对象", description = "报表-应急储备物资台帐明细")
@TableName("reports_material_inventory_detail")
@Data
@EqualsAndHashCode(callSuper = true)
public class ReportsMaterialInventoryDetail extends BizDelModel<ReportsMaterialInventoryDetail> {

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

    @ApiModelProperty("路段名称")
    @TableField("road_segment_name_")
    @ExcelProperty(value = "路段名称")
    private String roadSegmentName;

    @ApiModelProperty("物资名称")
    @TableField("material_name_")
    @ExcelProperty(value = "物资名称")
    private String materialName;

    @ApiModelProperty("规格型号")
    @TableField("specification_")
    @ExcelProperty(value = "规格型号")
    private String specification;

    @ApiModelProperty("单位")
    @TableField("unit_")
    @ExcelProperty(value = "单位")
    private String unit;

    /**
     * A whole number; null when no count is given.
     */
    @ApiModelProperty("数量")
    @TableField("quantity_")
    @ExcelProperty(value = "数量")
    private Integer quantity;

    @ApiModelProperty("存放地点")
    @TableField("storage_location_")
    @ExcelProperty(value = "存放地点")
    private String storageLocation;

    @ApiModelProperty("管理人")
    @TableField("custodian_")
    @ExcelProperty(value = "管理人")
    private String custodian;

    /**
     * A LocalDate, so only the day is kept.
     */
    @ApiModelProperty("购置日期")
    @TableField("purchase_date_")
    @ExcelProperty(value = "购置日期")
    private LocalDate purchaseDate;

    @ApiModelProperty("备注")
    @TableField("remark_")
    @ExcelProperty(value = "备注")
    private String remark;

    /**
     * Not a column; callers attach the header when a line is shown with it.
     */
    @ApiModelProperty("台账主表")
    @TableField(exist = false)
    private ReportsMaster reportsMaster;

    /**
     * Not stored, so the number is set afresh on each export and can differ from any order in the
     * table.
     */
    @ApiModelProperty("序号")
    @TableField(exist = false)
    @ExcelProperty(value = "序号")
    private Integer serial;
}
