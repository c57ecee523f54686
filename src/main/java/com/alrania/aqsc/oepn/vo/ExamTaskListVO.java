/*
 * One row per organisation for cumulative training, giving the organisation name, the number of
 * people trained, the number of training tasks and how many of those tasks are complete.
 */
package com.alrania.aqsc.oepn.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ExamTaskListVO {
    @ApiModelProperty(name = "orgName", notes = "单位名称")
    private String orgName;

    @ApiModelProperty(name = "trainingUserSum", notes = "累计培训人员数量")
    private Integer trainingUserSum = 0;

    @ApiModelProperty(name = "trainingTask", notes = "累计培训任务数量")
    private Integer trainingTask = 0;

    @ApiModelProperty(name = "trainingCompletionTask", notes = "累计培训完成任务数量")
    private Integer trainingCompletionTask = 0;
}
