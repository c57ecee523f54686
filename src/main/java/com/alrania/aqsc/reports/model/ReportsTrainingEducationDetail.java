/*
 * Maps one row of the reports_training_education_detail table (pre-job safety training details)
 * for MyBatis-Plus and one spreadsheet row for EasyExcel. Lombok generates the accessors, and its
 * equals and hashCode include the superclass state. Each row points to a master record through
 * mainId, and two fields exist only in memory.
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

import java.time.LocalDateTime;

/**
 * <p>
 * 报表-岗前安全教育培训明细
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value="ReportsTrainingEducationDetail对象", description="报表-岗前安全教育培训明细")
@TableName("reports_training_education_detail")
public class ReportsTrainingEducationDetail extends BizDelModel<ReportsTrainingEducationDetail> {

    private static final long serialVersionUID=1L;

    /**
     * When left null on insert, MyBatis-Plus fills in a generated string ID. It has no
     * ExcelProperty, so spreadsheets neither supply nor show it.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * Links the row to its master record. It is not an Excel column, so imported rows arrive
     * without it.
     */
    @ApiModelProperty(value = "台账主表ID")
    @TableField("main_id_")
    private String mainId;

    @ApiModelProperty(value = "名称")
    @TableField("training_name_")
    @ExcelProperty(value = "名称")
    private String trainingName;

    /**
     * The header text tells spreadsheet users the expected date-time layout.
     */
    @ApiModelProperty(value = "时间")
    @TableField("training_time_")
    @ExcelProperty(value = "时间(yy-MM-dd HH:mm:ss)")
    private LocalDateTime trainingTime;

    @ApiModelProperty(value = "班次")
    @TableField("session_number_")
    @ExcelProperty(value = "班次")
    private String sessionNumber;

    @ApiModelProperty(value = "培训单位")
    @TableField("training_organization_")
    @ExcelProperty(value = "培训单位")
    private String trainingOrganization;

    @ApiModelProperty(value = "培训人")
    @TableField("trainer_")
    @ExcelProperty(value = "培训人")
    private String trainer;

    @ApiModelProperty(value = "培训内容")
    @TableField("training_content_")
    @ExcelProperty(value = "培训内容")
    private String trainingContent;

    @ApiModelProperty(value = "培训人员签字")
    @TableField("signature_")
    @ExcelProperty(value = "培训人员签字")
    private String signature;

    /**
     * Not a table column: it holds the related master record for callers and is left out of
     * spreadsheets.
     */
    @ApiModelProperty("填报信息")
    @TableField(exist = false)
    private ReportsMaster reportsMaster;

    /**
     * Row number for the spreadsheet only; it is not stored in the table.
     */
    @ApiModelProperty("序号")
    @TableField(exist = false)
    @ExcelProperty(value = "序号")
    private Integer serial;
}
