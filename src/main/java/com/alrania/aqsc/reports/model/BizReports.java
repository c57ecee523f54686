/*
 * Maps a row of biz_reports, one report definition with its number, type, publish state, fill
 * frequency, model reference and last fill date; further columns come from BizDelModel.
 */
package com.alrania.aqsc.reports.model;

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
 * 报表信息实体类
 * </p>
 *
 */
@ApiModel(value = "BizReports对象", description = "报表信息")
@TableName("biz_reports")
@Data
@EqualsAndHashCode(callSuper = true)
public class BizReports extends BizDelModel<BizReports> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("报表编号")
    @TableField("number_")
    private String number;

    @ApiModelProperty("报表名称")
    @TableField("name_")
    private String name;

    @ApiModelProperty("报表类型")
    @TableField("type_")
    private String type;

    /**
     * Stored as an Integer, unlike the string type code above.
     */
    @ApiModelProperty("状态 0未发布 1已发布")
    @TableField("status_")
    private Integer status;

    /**
     * Plain text; values outside the listed ones are not rejected here.
     */
    @ApiModelProperty("填报频率 day/week/month/quarter/year")
    @TableField("fill_rate_")
    private String fillRate;

    /**
     * Raw JSON text; readers parse it to get the model code.
     */
    @ApiModelProperty("报表模型 JSON，{\"model\": 模型编码}")
    @TableField("model_")
    private String model;

    /**
     * Date only, with no time of day.
     */
    @ApiModelProperty("最近填报日期")
    @TableField("last_fill_date_")
    private LocalDate lastFillDate;
}
