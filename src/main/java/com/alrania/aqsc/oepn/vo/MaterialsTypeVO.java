/*
 * Pairs a material name with a count for per-type statistics.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 物资类型统计
 **/
@Data
public class MaterialsTypeVO {

    @ApiModelProperty(name = "materialsName", notes = "物资名称")
    private String materialsName;

    @ApiModelProperty(name = "count", notes = "数量")
    private Integer count;
}
