/*
 * Request for one material's in/out records up to a cutoff date; Lombok @Data generates the
 * accessors.
 */
package com.alrania.aqsc.materials.dto;

import com.alrania.base.valid.AddGroup;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDate;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class MaterialsRecordDTO {
    /**
     * This not-null check runs only when validation uses AddGroup.
     */
    @NotNull(message = "物资ID不能为空", groups = AddGroup.class)
    @ApiModelProperty(value = "物资ID")
    private String materialsId;

    @ApiModelProperty(value = "截止时间")
    private LocalDate materialsTime;
}
