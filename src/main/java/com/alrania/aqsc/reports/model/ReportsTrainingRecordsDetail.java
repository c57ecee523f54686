/*
 * Maps one row of the reports_training_records_detail table (safety training ledger entries) for
 * MyBatis-Plus and one spreadsheet row for EasyExcel. Lombok generates the accessors, and its
 * equals and hashCode include the superclass state. Rows hang off a master record through mainId.
 * Unlike the pre-job education detail, it records a date without a time of day, coded training
 * modes, and numeric hours, headcount and score.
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
 * 报表-安全教育培训台账明细
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value="ReportsTrainingRecordsDetail对象", description="报表-安全教育培训台账明细")
@TableName("reports_training_records_detail")
public class ReportsTrainingRecordsDetail extends BizDelModel<ReportsTrainingRecordsDetail> {

    private static final long serialVersionUID=1L;

    /**
     * When left null on insert, MyBatis-Plus fills in a generated string ID; it is neither
     * imported nor exported.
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

    @ApiModelProperty(value = "培训时间")
    @TableField("training_date_")
    @ExcelProperty(value = "培训时间")
    private LocalDate trainingDate;

    @ApiModelProperty(value = "培训地点")
    @TableField("training_location_")
    @ExcelProperty(value = "培训地点")
    private String trainingLocation;

    /**
     * Coded 0 for internal and 1 for external training; the header spells out the codes so that
     * imported sheets use them.
     */
    @ApiModelProperty(value = "内训/外训(0-内训,1-外训)")
    @TableField("internal_external_")
    @ExcelProperty(value = "内训/外训(0-内训,1-外训)")
    private Integer internalExternal;

    /**
     * Uses the same 0/1 coding: 0 means online and 1 means offline.
     */
    @ApiModelProperty(value = "线上/线下(0-线上，1-线下)")
    @TableField("online_offline_")
    @ExcelProperty(value = "线上/线下(0-线上，1-线下)")
    private Integer onlineOffline;

    @ApiModelProperty(value = "培训名称")
    @TableField("training_name_")
    @ExcelProperty(value = "培训名称")
    private String trainingName;

    @ApiModelProperty(value = "培训内容")
    @TableField("training_content_")
    @ExcelProperty(value = "培训内容")
    private String trainingContent;

    /**
     * Whole hours only; a value such as 1.5 cannot be held in an Integer.
     */
    @ApiModelProperty(value = "培训课时")
    @TableField("training_hours_")
    @ExcelProperty(value = "培训课时")
    private Integer trainingHours;

    @ApiModelProperty(value = "培训人数")
    @TableField("training_participants_")
    @ExcelProperty(value = "培训人数")
    private Integer trainingParticipants;

    @ApiModelProperty(value = "培训人")
    @TableField("trainer_")
    @ExcelProperty(value = "培训人")
    private String trainer;

    @ApiModelProperty(value = "组织培训单位")
    @TableField("training_organization_")
    @ExcelProperty(value = "组织培训单位")
    private String trainingOrganization;

    /**
     * BigDecimal keeps fractional scores such as 87.5 exact instead of rounding them through
     * binary floating point.
     */
    @ApiModelProperty(value = "培训成绩")
    @TableField("training_score_")
    @ExcelProperty(value = "培训成绩")
    private BigDecimal trainingScore;

    @ApiModelProperty(value = "备注")
    @TableField("remark_")
    @ExcelProperty(value = "备注")
    private String remark;

    /**
     * In memory only: it carries the related master record and is neither stored nor exported.
     */
    @ApiModelProperty("填报信息")
    @TableField(exist = false)
    private ReportsMaster reportsMaster;

    /**
     * Spreadsheet row number; it is not stored in the table.
     */
    @ApiModelProperty("序号")
    @TableField(exist = false)
    @ExcelProperty(value = "序号")
    private Integer serial;
}
