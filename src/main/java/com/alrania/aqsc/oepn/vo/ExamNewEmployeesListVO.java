/*
 * One row per organisation for new-employee three-level training, giving the organisation name,
 * how many people are in training and how many have finished.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ExamNewEmployeesListVO {

    @ApiModelProperty(name = "orgName", notes = "单位名称")
    private String orgName;

    @ApiModelProperty(name = "trainingUserSum", notes = "培训人数")
    private Integer trainingUserSum = 0;

    @ApiModelProperty(name = "trainingCompletionUserSum", notes = "已完成人数")
    private Integer trainingCompletionUserSum = 0;
}
