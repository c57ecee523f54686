/*
 * Request for the overall stock summary, naming road section IDs and a cutoff date.
 */
package com.alrania.aqsc.materials.dto;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDate;
import java.util.List;

import lombok.Data;

@Data
public class MaterialsOverallRecordDTO {
    @ApiModelProperty(value = "路段ID集合")
    private List<String> roadIds;

    @ApiModelProperty(value = "截止时间")
    private LocalDate materialsTime;
}
