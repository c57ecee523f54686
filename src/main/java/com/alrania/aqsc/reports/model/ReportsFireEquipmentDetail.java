/*
 * Holds one detail row of a fire equipment ledger, stored by MyBatis-Plus in the
 * reports_fire_equipment_detail table and linked to its ledger master record through mainId, with
 * its id generated by the framework on insert when left empty. Production date, validity period in
 * years and expiration date are separate columns and nothing here derives one from another, so any
 * code that changes one must keep the other two consistent itself. Every Excel-annotated field,
 * including remarks, gets a captioned column for EasyExcel. reportsMaster and serial exist only in
 * memory because they are marked exist = false.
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
 *
 * 报表-消防器材明细
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ReportsFireEquipmentDetail对象", description = "报表-消防器材明细")
@TableName(value = "reports_fire_equipment_detail")
public class ReportsFireEquipmentDetail extends BizDelModel<ReportsFireEquipmentDetail> {

    /**
     * Pinned so that adding or reordering fields below does not change the version Java
     * serialization checks when deserializing an instance written earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 台账主表ID
     */
    @ApiModelProperty(value = "台账主表ID")
    @TableField(value = "main_id_")
    private String mainId;

    /**
     * 路段名称
     */
    @ApiModelProperty(value = "路段名称")
    @TableField(value = "road_segment_name_")
    @ExcelProperty("路段名称")
    private String roadSegmentName;

    /**
     * 名称及型号
     */
    @ApiModelProperty(value = "名称及型号")
    @TableField(value = "name_model_")
    @ExcelProperty("名称及型号")
    private String nameModel;

    /**
     * 规格
     */
    @ApiModelProperty(value = "规格")
    @TableField(value = "specification_")
    @ExcelProperty("规格")
    private String specification;

    /**
     * 数量（个）
     */
    @ApiModelProperty(value = "数量（个）")
    @TableField(value = "quantity_")
    @ExcelProperty("数量（个）")
    private Integer quantity;

    /**
     * 生产日期
     */
    @ApiModelProperty(value = "生产日期")
    @TableField(value = "production_date_")
    @ExcelProperty("生产日期")
    private LocalDate productionDate;

    /**
     * 有效期（年）
     */
    @ApiModelProperty(value = "有效期（年）")
    @TableField(value = "validity_period_")
    @ExcelProperty("有效期（年）")
    private Integer validityPeriod;

    /**
     * 到期时间
     */
    @ApiModelProperty(value = "到期时间")
    @TableField(value = "expiration_date_")
    @ExcelProperty("到期时间")
    private LocalDate expirationDate;

    /**
     * 存放地点
     */
    @ApiModelProperty(value = "存放地点")
    @TableField(value = "storage_location_")
    @ExcelProperty("存放地点")
    private String storageLocation;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField(value = "remarks_")
    @ExcelProperty("备注")
    private String remarks;

    /**
     * 填报信息
     */
    @ApiModelProperty(value = "填报信息")
    @TableField(exist = false)
    private ReportsMaster reportsMaster;

    /**
     * 序号
     */
    @ApiModelProperty(value = "序号")
    @ExcelProperty("序号")
    @TableField(exist = false)
    private Integer serial;

}
