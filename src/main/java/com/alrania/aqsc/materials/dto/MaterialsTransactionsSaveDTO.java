/*
 * Batch save request: a list of transaction entities for one material, with one in/out type shared
 * by the whole batch.
 */
package com.alrania.aqsc.materials.dto;

import com.alrania.aqsc.materials.model.BizMaterialsTransactions;
import com.alrania.base.valid.AddGroup;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class MaterialsTransactionsSaveDTO {
    /**
     * Each not-null rule in this class fires only under the AddGroup validation group; other
     * groups do not check these fields.
     */
    @ApiModelProperty(value = "进出库记录集合")
    @NotNull(message = "记录不能为空", groups = AddGroup.class)
    private List<BizMaterialsTransactions> materialsTransactions;

    @ApiModelProperty(value = "物资ID")
    @NotNull(message = "必须指定物资ID", groups = AddGroup.class)
    private String materialsId;

    @ApiModelProperty(value = "出入库类型，（0-入库，1-出库）")
    @NotNull(message = "必须指定出入库类型", groups = AddGroup.class)
    private Integer type;
}
