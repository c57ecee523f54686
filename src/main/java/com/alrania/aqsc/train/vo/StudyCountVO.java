package com.alrania.aqsc.train.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 学习统计视图对象
 */
@Data
public class StudyCountVO {
    /**用户ID*/
    @ApiModelProperty(value = "用户ID")
    private String userId;
    /**用户名称*/
    @ApiModelProperty(value = "用户名称")
    private String fullName;
    /**组织全路径*/
    @ApiModelProperty(value = "组织全路径")
    private String pathId;
    /**培训人数*/
    @ApiModelProperty(value = "培训人数")
    private Integer trainNumber;
    /**培训人次*/
    @ApiModelProperty(value = "培训人次")
    private Integer trainManTime;
    /**学习时长*/
    @ApiModelProperty(value = "学习时长")
    private Integer tollHours;
    /**学习状态*/
    @ApiModelProperty(value = "学习状态")
    private Integer studyStatus;
    /**培训次数*/
    @ApiModelProperty(value = "培训次数")
    private Integer taskNumber;
    /**本期-考试及格数*/
    @ApiModelProperty(value = "本期-考试及格数")
    private Integer examPass;
    /**本期-考试总数*/
    @ApiModelProperty(value = "本期-考试总数")
    private Integer examPassAll;
}
