/*
 * Holds one detail row of an emergency drill ledger, mapped by MyBatis-Plus to the
 * reports_emergency_drill_detail table, with its id generated by the framework on insert when left
 * empty (ASSIGN_ID). Each row points to its ledger master record through mainId, so it should be
 * saved only after that master id is known. The fields that carry ExcelProperty take those Chinese
 * captions as column headers when EasyExcel reads or writes the sheet. reportsMaster and serial
 * are marked exist = false, so they are never read from or written to the table and serve only as
 * request, response or export data. Lombok generates the accessors, and equality also compares the
 * fields inherited from BizDelModel.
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
 * 报表-应急演练台账明细
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ReportsEmergencyDrillDetail对象", description = "报表-应急演练台账明细")
@TableName(value = "reports_emergency_drill_detail")
public class ReportsEmergencyDrillDetail extends BizDelModel<ReportsEmergencyDrillDetail> {

    /**
     * Fixing the serialization version means that adding, removing or reordering the fields below,
     * or changing what Lombok generates, does not change the version Java serialization checks
     * when it reads back a stored or transmitted instance.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 应急演练台账主表ID
     */
    @ApiModelProperty(value = "应急演练台账主表ID")
    @TableField(value = "main_id_")
    private String mainId;

    /**
     * 演练内容
     */
    @ApiModelProperty(value = "演练内容")
    @TableField(value = "drill_content")
    @ExcelProperty("演练内容")
    private String drillContent;

    /**
     * 演练地点
     */
    @ApiModelProperty(value = "演练地点")
    @TableField(value = "drill_address_")
    @ExcelProperty("演练地点")
    private String drillAddress;

    /**
     * 演练时间
     */
    @ApiModelProperty(value = "演练时间")
    @TableField(value = "drill_date_")
    @ExcelProperty("演练时间")
    private LocalDate drillDate;

    /**
     * 组织单位
     */
    @ApiModelProperty(value = "组织单位")
    @TableField(value = "organization_")
    @ExcelProperty("组织单位")
    private String organization;

    /**
     * 参演单位
     */
    @ApiModelProperty(value = "参演单位")
    @TableField(value = "drill_company_")
    @ExcelProperty("参演单位")
    private String drillCompany;

    /**
     * 主要事故情景
     */
    @ApiModelProperty(value = "主要事故情景")
    @TableField(value = "accident_scene_")
    @ExcelProperty("主要事故情景")
    private String accidentScene;

    /**
     * 演练流程
     */
    @ApiModelProperty(value = "演练流程")
    @TableField(value = "drill_flow_")
    @ExcelProperty("演练流程")
    private String drillFlow;

    /**
     * 演练方式
     */
    @ApiModelProperty(value = "演练方式")
    @TableField(value = "drill_way_")
    @ExcelProperty("演练方式")
    private String drillWay;

    /**
     * 参演人数
     */
    @ApiModelProperty(value = "参演人数")
    @TableField(value = "drill_number_")
    @ExcelProperty("参演人数")
    private Integer drillNumber;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField(value = "remark_")
    private String remark;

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
