/*
 * Carries report list filters: a name to match and any number of report types.
 */
package com.alrania.aqsc.reports.dto;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * 待填报报表查询条件
 */
@Data
public class QueryReportsDTO {

    @ApiModelProperty("报表名称")
    private String name;

    @ApiModelProperty("报表类型")
    private List<String> type;
}
