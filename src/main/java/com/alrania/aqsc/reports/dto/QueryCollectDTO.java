/*
 * Holds the query input for collecting one report's fills. The id is marked @NotNull, while the
 * year and department-name filters may be left null.
 */
package com.alrania.aqsc.reports.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class QueryCollectDTO {
    @ApiModelProperty("报表ID")
    @NotNull(message = "报表信息ID不能为空！")
    private String id;
    @ApiModelProperty("填报年份")
    private Integer fillYear;

    @ApiModelProperty("填报部门名称（模糊查询）")
    private String fillOrgName;
}
