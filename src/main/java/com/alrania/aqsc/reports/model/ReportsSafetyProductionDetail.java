/*
 * Maps one detail row of the safety production inspection ledger both to the table
 * reports_safety_production_detail through MyBatis-Plus and to spreadsheet rows through EasyExcel.
 * Each row points to its master ledger record through mainId. The id is filled by MyBatis-Plus on
 * insert with ASSIGN_ID when left null. The two hazard-count fields share the parent header 隐患数量,
 * so export builds a two-level header with 一般 and 重大 as sub-columns. Lombok generates accessors,
 * and equals and hashCode also compare the superclass fields because callSuper is true. The
 * reportsMaster and serial fields are not stored in the table and are only carried in memory.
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
 * ReportsSafetyProductionDetail对象
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value="ReportsSafetyProductionDetail对象", description="报表-安全生产检查台账明细")
@TableName("reports_safety_production_detail")
public class ReportsSafetyProductionDetail extends BizDelModel<ReportsSafetyProductionDetail> {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 安全生产检查台账主表ID
     */
    @ApiModelProperty(value = "安全生产检查台账主表ID")
    @TableField("main_id_")
    private String mainId;

    /**
     * 检查时间
     */
    @ApiModelProperty(value = "检查时间")
    @TableField("checking_date_")
    @ExcelProperty(value={"检查时间"})
    private LocalDate checkingDate;

    /**
     * 参加领导
     */
    @ApiModelProperty(value = "参加领导")
    @TableField("participant_leader_")
    @ExcelProperty(value={"参加领导"})
    private String participantLeader;

    /**
     * 检查方式
     */
    @ApiModelProperty(value = "检查方式")
    @TableField("checking_way_")
    @ExcelProperty(value={"检查方式"})
    private String checkingWay;

    /**
     * 参加人员
     */
    @ApiModelProperty(value = "参加人员")
    @TableField("participant_")
    @ExcelProperty(value={"参加人员"})
    private String participant;

    /**
     * 检查类型
     */
    @ApiModelProperty(value = "检查类型")
    @TableField("checking_type_")
    @ExcelProperty(value={"检查类型"})
    private String checkingType;

    /**
     * 检查地点
     */
    @ApiModelProperty(value = "检查地点")
    @TableField("checking_address_")
    @ExcelProperty(value={"检查地点"})
    private String checkingAddress;

    /**
     * 隐患数量（一般）
     */
    @ApiModelProperty(value = "隐患数量（一般）")
    @TableField("hazards_count_general_")
    @ExcelProperty(value={"隐患数量", "一般"})
    private Integer hazardsCountGeneral;

    /**
     * 隐患数量（重大）
     */
    @ApiModelProperty(value = "隐患数量（重大）")
    @TableField("hazards_count_significant_")
    @ExcelProperty(value={"隐患数量", "重大"})
    private Integer hazardsCountSignificant;

    /**
     * 检查内容
     */
    @ApiModelProperty(value = "检查内容")
    @TableField("checking_content_")
    @ExcelProperty(value={"检查内容"})
    private String checkingContent;

    /**
     * 隐患内容
     */
    @ApiModelProperty(value = "隐患内容")
    @TableField("hidden_content")
    @ExcelProperty(value={"隐患内容"})
    private String hiddenContent;

    /**
     * 整改责任单位
     */
    @ApiModelProperty(value = "整改责任单位")
    @TableField("rectification_liability_company_")
    @ExcelProperty(value={"整改责任单位"})
    private String rectificationLiabilityCompany;

    /**
     * 整改时限
     */
    @ApiModelProperty(value = "整改时限")
    @TableField("rectification_time_")
    @ExcelProperty(value={"整改时限"})
    private String rectificationTime;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField("remark_")
    @ExcelProperty(value={"备注"})
    private String remark;

    /**
     * 填报信息
     */
    @ApiModelProperty(value = "填报信息")
    @TableField(exist = false)
    private ReportsMaster reportsMaster;

    /**
     * Row number used only in the spreadsheet under the 序号 header; exist = false keeps
     * MyBatis-Plus from reading or writing it as a column, so it stays null after a query unless
     * code sets it before export.
     */
    @ApiModelProperty(value = "序号")
    @TableField(exist = false)
    @ExcelProperty(value={"序号"})
    private Integer serial;


}
