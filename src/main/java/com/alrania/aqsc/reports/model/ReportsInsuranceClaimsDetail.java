/*
 * Holds one detail row of a public liability (property) insurance claims ledger, mapped by
 * MyBatis-Plus to the table reports_insurance_claims_detail, where each column name is the field
 * name in snake case with a trailing underscore. The id is filled by MyBatis-Plus's ASSIGN_ID
 * strategy on insert when it is left null, and mainId carries the id of the ledger's master record
 * that this row belongs to. Fields marked with ExcelProperty become EasyExcel sheet columns, with
 * the Chinese header as the column title, so renaming a header changes what import files must
 * contain. Two fields, reportsMaster and serial, are marked exist = false: MyBatis-Plus leaves
 * them out of SQL, so they are filled by the caller and never read from or written to the table.
 * Because serial also has an ExcelProperty, it still appears as a sheet column. Lombok generates
 * the accessors, and equals/hashCode also take in the fields of BizDelModel, so two rows with
 * equal own fields can still differ.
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
 * 实体类
 * 报表-公众责任（财产）保险理赔台账明细
 * </p>
 *
 */
@ApiModel(value = "ReportsInsuranceClaimsDetail对象", description = "报表-公众责任（财产）保险理赔台账明细")
@TableName("reports_insurance_claims_detail")
@Data
@EqualsAndHashCode(callSuper = true)
public class ReportsInsuranceClaimsDetail extends BizDelModel<ReportsInsuranceClaimsDetail> {

    /**
     * Fixed serialization version; keeping it at 1 lets instances that were serialized earlier
     * still be read back after fields are added, while changing it makes those older streams fail
     * with InvalidClassException.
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
      @ExcelProperty(value = "路段名称")
    private String roadSegmentName;

    /**
     * 事发日期
     */
      @ApiModelProperty(value = "事发日期")
      @TableField(value = "incident_date_")
      @ExcelProperty(value = "事发日期")
    private LocalDate incidentDate;

    /**
     * 事发地点
     */
      @ApiModelProperty(value = "事发地点")
      @TableField(value = "incident_location_")
      @ExcelProperty(value = "事发地点")
    private String incidentLocation;

    /**
     * 车牌
     */
      @ApiModelProperty(value = "车牌")
      @TableField(value = "license_plate_")
      @ExcelProperty(value = "车牌")
    private String licensePlate;

    /**
     * 事发原因
     */
      @ApiModelProperty(value = "事发原因")
      @TableField(value = "incident_reason_")
      @ExcelProperty(value = "事发原因")
    private String incidentReason;

    /**
     * 保险公司接案号
     */
      @ApiModelProperty(value = "保险公司接案号")
      @TableField(value = "insurance_case_number_")
      @ExcelProperty(value = "保险公司接案号")
    private String insuranceCaseNumber;

    /**
     * 保险公司理赔人
     */
      @ApiModelProperty(value = "保险公司理赔人")
      @TableField(value = "claims_adjuster_")
      @ExcelProperty(value = "保险公司理赔人")
    private String claimsAdjuster;

    /**
     * 赔付金额(元)
     */
      @ApiModelProperty(value = "赔付金额(元)")
      @TableField(value = "compensation_amount_")
      @ExcelProperty(value = "赔付金额(元)")
    private BigDecimal compensationAmount;

    /**
     * 支付情况,0-已支付，1-未支付
     */
      @ApiModelProperty(value = "支付情况,0-已支付，1-未支付")
      @TableField(value = "payment_status_")
      @ExcelProperty(value = "支付情况,0-已支付，1-未支付")
    private Integer paymentStatus;

    /**
     * 支付时间
     */
      @ApiModelProperty(value = "支付时间")
      @TableField(value = "payment_date_")
      @ExcelProperty(value = "支付时间")
    private LocalDate paymentDate;

    /**
     * 领取人
     */
      @ApiModelProperty(value = "领取人")
      @TableField(value = "payee_")
      @ExcelProperty(value = "领取人")
    private String payee;

    /**
     * 备注
     */
      @ApiModelProperty(value = "备注")
      @TableField(value = "remark_")
      @ExcelProperty(value = "备注")
    private String remark;

    /**
     * 保险公司
     */
      @ApiModelProperty(value = "保险公司")
      @TableField(value = "insurance_company_")
      @ExcelProperty(value = "保险公司")
    private String insuranceCompany;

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
    @TableField(exist = false)
    @ExcelProperty(value = "序号")
    private Integer serial;

}
