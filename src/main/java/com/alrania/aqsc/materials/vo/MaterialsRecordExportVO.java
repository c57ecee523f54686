/*
 * Export view of one material's ledger, holding its name and unit price alongside its list of
 * inbound and outbound ledger rows; Lombok @Data generates the accessors.
 */
package com.alrania.aqsc.materials.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * @description 物资台账出入库流水-显示对象
 */

@Data
public class MaterialsRecordExportVO {
    @ApiModelProperty(value = "物资名称")
    private String subjectName;

    @ApiModelProperty(value = "单价")
    private BigDecimal subjectUnitPrice;


    /**
     * Each entry is one MaterialsRecordVO movement row.
     */
    @ApiModelProperty(value = "流水台账记录")
    private List<MaterialsRecordVO> records;
}
