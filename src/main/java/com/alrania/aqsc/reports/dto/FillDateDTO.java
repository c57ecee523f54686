/*
 * Holds the period a report is filled for, as year, quarter, month, week and exact date. Every
 * field is boxed or an object, so any of them may be null.
 */
package com.alrania.aqsc.reports.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDate;

@Data
public class FillDateDTO {
    @ApiModelProperty("填报年")
    private Integer fillYear;
    @ApiModelProperty("填报季度")
    private Integer fillQuarter;
    @ApiModelProperty("填报月")
    private Integer fillMonth;
    @ApiModelProperty("填报周")
    private Integer fillWeek;
    @ApiModelProperty("填报日期")
    private LocalDate fillDate;

}
