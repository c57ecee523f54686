/*
 * Holds a user's study summary: hours studied, number of study materials and number of passed
 * exams.
 */
package com.alrania.aqsc.exam.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel(value="UserStudyVo对象", description="用户学习情况vo")
@Data
public class UserStudyVo {

    /**
     * The hours are held as text, not as a number.
     */
    @ApiModelProperty(value = "学习时长(时)")
    private String studyTime;

    @ApiModelProperty(value = "学习资料个数")
    private Integer materialCount;

    @ApiModelProperty(value = "已通过考试次数")
    private Integer passPaperCount;
}
