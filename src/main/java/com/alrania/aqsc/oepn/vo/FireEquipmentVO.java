/*
 * Describes one fire equipment entry: its name and model in a single string, and a quantity that
 * defaults to zero.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class FireEquipmentVO {
    @ApiModelProperty(name = "nameModel", notes = "名称及型号")
    private String nameModel;

    @ApiModelProperty(name = "quantity", notes = "数量")
    private Integer quantity = 0;
}
