/*
 * Entity for one row of the reports_risk_inventory_detail table, which holds one safety-risk entry
 * under a ledger master record linked by mainId. MyBatis-Plus maps persisted fields through their
 * TableField column names, and EasyExcel uses the ExcelProperty headers as spreadsheet columns.
 * Fields marked exist = false are never read from or written to the table. Lombok generates
 * accessors, and equality also compares the state inherited from BizDelModel.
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
 * @Description: 报表-安全风险清单库明细实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ReportsRiskInventoryDetail对象", description = "报表-安全风险清单库明细")
@TableName("reports_risk_inventory_detail")
public class ReportsRiskInventoryDetail extends BizDelModel<ReportsRiskInventoryDetail> {

    private static final long serialVersionUID = 1L;
    /**
     * With ASSIGN_ID, MyBatis-Plus generates this key on insert when it is left null.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * Not an Excel column, so rows read from a spreadsheet carry no master link until it is set in
     * code.
     */
    @ApiModelProperty(value = "台账主表ID")
    @TableField(value = "main_id_")
    private String mainId;

    @ApiModelProperty(value = "风险等级")
    @TableField(value = "risk_level_")
    @ExcelProperty(value = "风险等级")
    private String riskLevel;

    @ApiModelProperty(value = "标段")
    @TableField(value = "section_")
    @ExcelProperty(value = "标段")
    private String section;

    @ApiModelProperty(value = "单位工程")
    @TableField(value = "unit_project_")
    @ExcelProperty(value = "单位工程")
    private String unitProject;

    @ApiModelProperty(value = "突出风险")
    @TableField(value = "prominent_risk_")
    @ExcelProperty(value = "突出风险")
    private String prominentRisk;

    @ApiModelProperty(value = "主要风险描述")
    @TableField(value = "main_risk_description_")
    @ExcelProperty(value = "主要风险描述")
    private String mainRiskDescription;

    @ApiModelProperty(value = "主要危险源控制重点")
    @TableField(value = "control_focus_")
    @ExcelProperty(value = "主要危险源控制重点")
    private String controlFocus;

    /**
     * A date with no time-of-day part, both in the column and in the spreadsheet cell.
     */
    @ApiModelProperty(value = "计划实施时间")
    @TableField(value = "planned_implementation_date_")
    @ExcelProperty(value = "计划实施时间")
    private LocalDate plannedImplementationDate;

    @ApiModelProperty(value = "区域监控责任人")
    @TableField(value = "regional_monitoring_person_")
    @ExcelProperty(value = "区域监控责任人")
    private String regionalMonitoringPerson;

    @ApiModelProperty(value = "直接监管责任人")
    @TableField(value = "direct_supervision_person_")
    @ExcelProperty(value = "直接监管责任人")
    private String directSupervisionPerson;

    @ApiModelProperty(value = "备注")
    @TableField(value = "remark_")
    @ExcelProperty(value = "备注")
    private String remark;

    /**
     * Carries the related master record's filing information alongside the detail in memory and
     * API payloads, but it is neither stored nor exported.
     */
    @ApiModelProperty(value = "填报信息")
    @TableField(exist = false)
    private ReportsMaster reportsMaster;

    /**
     * Exists only as the Excel "序号" column, so any value set here appears in the spreadsheet but
     * is never saved to the table.
     */
    @ApiModelProperty(value = "序号")
    @TableField(exist = false)
    @ExcelProperty(value = "序号")
    private Integer serial;
}
