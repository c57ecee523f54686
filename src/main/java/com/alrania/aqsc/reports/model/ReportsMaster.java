/*
 * Maps one row of the reports_master table through MyBatis-Plus, holding the header of a filled
 * ledger record: which report and module it belongs to, the period it covers (year, quarter,
 * month, week and date), who filled it and from which department, and its status. Lombok generates
 * the accessors, and equals/hashCode also compare the fields inherited from BizDelModel. The
 * @NotNull checks on reportId and reportModel run only when validation is invoked with AddGroup or
 * UpdateGroup, so a plain or default-group validation lets both be null. When an insert leaves id
 * null, MyBatis-Plus fills it under the ASSIGN_ID strategy.
 */
package com.alrania.aqsc.reports.model;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alrania.base.entity.BizDelModel;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDate;

import javax.validation.constraints.NotNull;

/**
 * <p>
 * 报表-所有台账主表实体类
 * </p>
 *
 */
@ApiModel(value = "ReportsMaster对象", description = "报表-所有台账的主表")
@TableName("reports_master")
@Data
@EqualsAndHashCode(callSuper = true)
public class ReportsMaster extends BizDelModel<ReportsMaster>  {

    /**
     * The fields reportsMaster and serial are marked exist = false, so MyBatis-Plus maps no column
     * to them and leaves them out of every insert, update and select; they only carry data in
     * memory or in API payloads. Of all the fields, only serial carries an Excel header. Status
     * holds 0 for waiting to be reported and 1 for reported, as its comment states.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @ApiModelProperty("主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 报表信息ID
     */
    @ApiModelProperty("报表信息ID")
    @TableField("report_id_")
    @NotNull(message = "所属报表的ID不能为空！", groups = {AddGroup.class, UpdateGroup.class})
    private String reportId;

    /**
     * 报表所属模块（字典）
     */
    @ApiModelProperty("报表所属模块（字典）")
    @TableField("report_model_")
    @NotNull(message = "所属报表模块不能为空！", groups = {AddGroup.class, UpdateGroup.class})
    private String reportModel;

    /**
     * 填报年
     */
    @ApiModelProperty("填报年")
    @TableField("fill_year_")
    private Integer fillYear;

    /**
     * 填报季度
     */
    @ApiModelProperty("填报季度")
    @TableField("fill_quarter_")
    private Integer fillQuarter;

    /**
     * 填报月
     */
    @ApiModelProperty("填报月")
    @TableField("fill_month_")
    private Integer fillMonth;

    /**
     * 填报周
     */
    @ApiModelProperty("填报周")
    @TableField("fill_week_")
    private Integer fillWeek;

    /**
     * 填报日期
     */
    @ApiModelProperty("填报日期")
    @TableField("fill_date_")
    private LocalDate fillDate;

    /**
     * 填报人
     */
    @ApiModelProperty("填报人")
    @TableField("fill_user_")
    private String fillUser;

    /**
     * 填报部门ID
     */
    @ApiModelProperty("填报部门ID")
    @TableField("fill_org_id_")
    private String fillOrgId;

    /**
     * 填报部门名称
     */
    @ApiModelProperty("填报部门名称")
    @TableField("fill_org_name_")
    private String fillOrgName;

    /**
     * 状态【字典】（0：待上报，1：已上报）
     */
    @ApiModelProperty("报表状态【字典】（0：待上报，1：已上报）")
    @TableField("status_")
    private Integer status;

    /**
     * 填报信息
     */
    @ApiModelProperty("填报信息")
    @TableField(exist = false)
    private ReportsMaster reportsMaster;

    /**
     * 序号
     */
    @ApiModelProperty("序号")
    @TableField(exist = false)
    @ExcelProperty(value = "序号")
    private Integer serial;

}
