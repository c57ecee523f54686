/*
 * Maps one row of the biz_budget table through MyBatis-Plus, with each field bound to its
 * underscore-suffixed column. Lombok generates the accessors, and its equals/hashCode leave out
 * the inherited superclass fields.
 */
package com.alrania.aqsc.budget.model;

import com.alrania.aqsc.file.model.BizFileCommon;
import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.List;

/**
 * 预算表 实体
 */
@TableName("biz_budget")
@ApiModel(value = "BizBudget对象", description = "预算表")
@lombok.Data
@EqualsAndHashCode(callSuper = false)
public class BizBudget extends BizDelModel<BizBudget> {

    private static final long serialVersionUID = 1L;
   /**
    * When this is left empty, MyBatis-Plus's ASSIGN_ID strategy fills it in on insert.
    */
   @ApiModelProperty("主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("公司ID")
    @TableField(value = "company_id_")
    private String companyId;

    /**
     * Several company IDs are kept here as one comma-joined string, so callers must split and join
     * it themselves.
     */
    @ApiModelProperty("多个公司ID,用逗号分割")
    @TableField(value = "company_ids_")
    private String companyIds;

    @ApiModelProperty("公司名称")
    @TableField(value = "company_name_")
    private String companyName;

    /**
     * This is compared as text such as "1" or "2", not as a number.
     */
    @ApiModelProperty("关联路段or公司，公司-1 路段-2")
    @TableField(value = "type_")
    private String type;

    @ApiModelProperty("所属路段(关联路段表ID)")
    @TableField(value = "road_segment_id_")
    private String roadSegmentId;

    @ApiModelProperty("所属路段NAME")
    @TableField(value = "road_segment_name_")
    private String roadSegmentName;

    /**
     * BigDecimal keeps money amounts exact; compare them with compareTo, because equals also
     * compares scale, so 1.0 and 1.00 differ.
     */
    @ApiModelProperty("预算总额")
    @TableField(value = "budget_sum_")
    private BigDecimal budgetSum;

    @ApiModelProperty("已用总额")
    @TableField(value = "already_count_")
    private BigDecimal alreadyCount;

    @ApiModelProperty("已用计量金额")
    @TableField(value = "already_metering_count_")
    private BigDecimal alreadyMeteringCount;

    @ApiModelProperty("所属年限")
    @TableField(value = "ascription_year_")
    private Integer ascriptionYear;

    /**
     * Start and end times are plain strings, and nothing here parses them or checks their order.
     */
    @ApiModelProperty("开始时间")
    @TableField(value = "start_time_")
    private String startTime;

    @ApiModelProperty("结束时间")
    @TableField(value = "end_time_")
    private String endTime;

    @ApiModelProperty("租户ID")
    @TableField(value = "tenant_id_")
    private String tenantId;

    /**
     * exist = false leaves this out of every SQL mapping, so it stays null after a plain select
     * unless filled separately.
     */
    @ApiModelProperty("文件信息")
    @TableField(exist = false)
    private List<BizFileCommon> fileInfo;
}
