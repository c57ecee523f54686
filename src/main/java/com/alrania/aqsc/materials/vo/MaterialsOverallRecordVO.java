/*
 * Carries one row of the overall materials ledger for display: a line number, company name, road
 * segment, subject, model, unit, price and stock. It matches BizMaterials without its row id and
 * company id.
 */
package com.alrania.aqsc.materials.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * @description 物资总台账-显示对象
 */

@Data
public class MaterialsOverallRecordVO {

    /**
     * Display row number; BizMaterials has no such column.
     */
    @ApiModelProperty(value = "序号")
    private Integer index;

    @ApiModelProperty(value = "公司名称")
    private String companyName;

    @ApiModelProperty(value = "所属路段(关联路段表ID)")
    private String roadSegmentId;

    @ApiModelProperty(value = "所属路段NAME")
    private String roadSegmentName;

    @ApiModelProperty(value = "科目名称")
    private String subjectName;

    @ApiModelProperty(value = "型号")
    private String model;

    @ApiModelProperty(value = "科目单位")
    private String subjectUnit;

    @ApiModelProperty(value = "单价")
    private BigDecimal subjectUnitPrice;

    @ApiModelProperty(value = "库存")
    private Integer quantity;
}
