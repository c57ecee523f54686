/*
 * Carries the filter sent as the JSON body to every dashboard statistics endpoint; Lombok @Data
 * generates its accessors.
 */
package com.alrania.aqsc.oepn.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDate;
import java.util.List;

/**
 * 驾驶舱查询条件DTO
 */
@ApiModel(value = "驾驶舱查询条件DTO", description = "统计查询公用DTO")
@Data
public class OpenBaseQueryDTO {

    /**
     * Each field stays null when the request body omits it.
     */
    @ApiModelProperty(name = "roadIds", notes = "路段ID集合")
    private List<String> roadIds;

    @ApiModelProperty(name = "countDate", notes = "查询统计时间")
    private LocalDate countDate;

    @ApiModelProperty(name = "orgId", notes = "部门ID")
    private String orgId;

}
