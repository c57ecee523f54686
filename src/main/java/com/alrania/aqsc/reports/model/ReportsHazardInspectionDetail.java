/*
 * Maps one detail row of the hazard inspection and rectification ledger both to the
 * reports_hazard_inspection_detail table through MyBatis-Plus and to a spreadsheet row through
 * EasyExcel's @ExcelProperty headers. Lombok generates accessors, and equals/hashCode also cover
 * the BizDelModel superclass fields. Each row points to its ledger master through mainId, while
 * reportsMaster and serial live only in memory.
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
 * 报表-隐患排查治理台账明细
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value="ReportsHazardInspectionDetail对象", description="报表-隐患排查治理台账明细")
@TableName("reports_hazard_inspection_detail")
public class ReportsHazardInspectionDetail extends BizDelModel<ReportsHazardInspectionDetail> {

    private static final long serialVersionUID=1L;

    /**
     * When left null on insert, the id is filled by the MyBatis-Plus ASSIGN_ID generator.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty(value = "隐患排查治理台账主表ID")
    @TableField(value = "main_id_")
    private String mainId;

    @ApiModelProperty(value = "隐患名称")
    @ExcelProperty(value = "隐患名称")
    @TableField(value = "hazard_name")
    private String hazardName;

    @ApiModelProperty(value = "隐患地点")
    @ExcelProperty(value = "隐患地点")
    @TableField(value = "hazard_address_")
    private String hazardAddress;

    /**
     * The level is stored as a String code ("0" or "1") while the source below is an Integer, so
     * comparisons must use the matching type.
     */
    @ApiModelProperty(value = "隐患等级(0:一般,1:重大)")
    @ExcelProperty(value = "隐患等级(0:一般,1:重大)")
    @TableField(value = "hazard_level")
    private String hazardLevel;

    @ApiModelProperty(value = "隐患来源（0-自查，1-上报）")
    @ExcelProperty(value = "隐患来源（0-自查，1-上报）")
    @TableField(value = "hazard_source_")
    private Integer hazardSource;

    @ApiModelProperty(value = "排查日期")
    @ExcelProperty(value = "排查日期（yyyy-MM-dd）")
    @TableField(value = "check_date_")
    private LocalDate checkDate;

    /**
     * The header paths share "整改" as their first level, so EasyExcel merges that cell above the
     * four rectification sub-headers, while the single-element headers such as 整改前措施 span both
     * header rows.
     */
    @ApiModelProperty(value = "整改单位")
    @ExcelProperty(value = {"整改","单位"})
    @TableField(value = "rectification_company_")
    private String rectificationCompany;

    @ApiModelProperty(value = "整改责任人")
    @ExcelProperty(value = {"整改","责任人"})
    @TableField(value = "rectification_liability_user_")
    private String rectificationLiabilityUser;

    @ApiModelProperty(value = "整改措施")
    @ExcelProperty(value = {"整改","措施"})
    @TableField(value = "rectification_content_")
    private String rectificationContent;

    @ApiModelProperty(value = "整改完成人")
    @ExcelProperty(value = {"整改","整改完成人"})
    @TableField(value = "rectification_fulfill_user_")
    private String rectificationFulfillUser;

    @ApiModelProperty(value = "整改前措施")
    @ExcelProperty(value = {"整改前措施"})
    @TableField(value = "rectification_content_before_")
    private String rectificationContentBefore;

    @ApiModelProperty(value = "整改日期")
    @ExcelProperty(value = {"整改日期"})
    @TableField(value = "rectification_date_")
    private LocalDate rectificationDate;

    @ApiModelProperty(value = "验收人")
    @ExcelProperty(value = {"验收","验收人"})
    @TableField(value = "acceptance_user_")
    private String acceptanceUser;

    @ApiModelProperty(value = "验收时间")
    @ExcelProperty(value = {"验收","时间"})
    @TableField(value = "acceptance_date_")
    private LocalDate acceptanceDate;

    @ApiModelProperty(value = "备注")
    @TableField(value = "remark_")
    private String remark;

    /**
     * Marked exist = false, so it is never read from or written to the table and stays null after
     * a query unless set separately.
     */
    @ApiModelProperty(value = "填报信息")
    @TableField(exist = false)
    private ReportsMaster reportsMaster;

    /**
     * Not stored in the table, so the number must be assigned before export or the column stays
     * empty.
     */
    @ApiModelProperty(value = "序号")
    @TableField(exist = false)
    @ExcelProperty(value = "序号")
    private Integer serial;
}
