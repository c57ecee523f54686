/*
 * MyBatis-Plus entity mapped to table biz_emergency_drill, one row per planned emergency drill.
 * Lombok generates the accessors, and equals and hashCode include the fields of BizDelModel. The
 * @ExcelProperty names give the EasyExcel column headers used when rows are read from or written
 * to a spreadsheet. id, organizationId and organization carry no header annotation.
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
 * <pre>
 * 描述：BizEmergencyDrill实体对象
 * </pre>
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BizEmergencyDrill对象", description = "应急演练计划")
@TableName("biz_emergency_drill")
public class BizEmergencyDrill extends BizDelModel<BizEmergencyDrill> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty(value = "所属年份")
    @TableField("year_")
    @ExcelProperty("所属年份")
    private Integer year;

    @ApiModelProperty(value = "演练内容")
    @TableField("drill_content")
    @ExcelProperty("演练内容")
    private String drillContent;

    @ApiModelProperty(value = "演练地点")
    @TableField("drill_address_")
    @ExcelProperty("演练地点")
    private String drillAddress;

    /**
     * Stored next to organization, so the id and the display name of the organizing unit are both
     * kept on the row.
     */
    @ApiModelProperty(value = "组织单位ID")
    @TableField("organization_id_")
    private String organizationId;

    @ApiModelProperty(value = "组织单位")
    @TableField("organization_")
    private String organization;

    @ApiModelProperty(value = "参演单位")
    @TableField("drill_company_")
    @ExcelProperty("参与演练单位")
    private String drillCompany;

    /**
     * LocalDate keeps only the day of the planned drill, with no time of day.
     */
    @ApiModelProperty(value = "计划演练时间")
    @TableField("drill_date_")
    @ExcelProperty("计划演练时间")
    private LocalDate drillDate;

    @ApiModelProperty(value = "主要事故情景")
    @TableField("accident_scene_")
    @ExcelProperty("主要事故情景")
    private String accidentScene;

    @ApiModelProperty(value = "演练方式")
    @TableField("drill_way_")
    @ExcelProperty("演练方式")
    private String drillWay;

    @ApiModelProperty(value = "备注")
    @TableField("remark_")
    @ExcelProperty("备注")
    private String remark;

    /**
     * exist = false keeps this out of every SQL statement, so it only carries the row number for
     * the Excel sheet.
     */
    @ApiModelProperty(value = "序号")
    @TableField(exist = false)
    @ExcelProperty("序号")
    private Integer serial;

}
