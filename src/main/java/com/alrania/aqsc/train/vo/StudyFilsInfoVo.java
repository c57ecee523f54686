/*
 * Carries one student's study-time record for Swagger-documented responses, with four training
 * kinds each held twice: a long count of seconds and a String in hours:minutes:seconds form, so
 * 3725 seconds shows as 1 hour, 2 minutes, 5 seconds. The second counts carry JsonIgnore, so only
 * the formatted strings reach JSON output. The class does no conversion, so whoever fills it must
 * set both forms, and an unset count reads as zero.
 */
package com.alrania.aqsc.train.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * <pre>
 * 描述：培训人员学习资料时间记录 视图对象
 * </pre>
 */
@ApiModel(value = "StudyFilsInfoVo对象", description = "培训人员学习资料时间记录")
@Data
public class StudyFilsInfoVo {

    /**
     * Record identifier, sent in JSON output unlike the hidden second counts.
     */
    @ApiModelProperty(value = "id")
    private String id;

    /**
     * Together with userName and userAccount this identifies the student whose four durations
     * follow.
     */
    @ApiModelProperty(value = "学员id")
    private String userId;
    /**
     * 学员名称
     */
    @ApiModelProperty(value = "学员名称")
    private String userName;
    /**
     * 学员账号
     */
    @ApiModelProperty(value = "学员账号")
    private String userAccount;

    /**
     * 新人学习时长 单位（秒）
     */
    @JsonIgnore
    @ApiModelProperty(value = "新人学习时长，单位（秒）", hidden = true)
    private long freshmanTrainNum;

    /**
     * 岗前培训时长 单位（秒）
     */
    @JsonIgnore
    @ApiModelProperty(value = "岗前培训时长，单位（秒）", hidden = true)
    private long gangQianTrainNum;

    /**
     * 转岗培训时长 单位（秒）
     */
    @JsonIgnore
    @ApiModelProperty(value = "转岗培训时长，单位（秒）", hidden = true)
    private long transPostTrainNum;

    /**
     * 岗位培训时长 单位（秒）
     */
    @JsonIgnore
    @ApiModelProperty(value = "岗位培训时长，单位（秒）", hidden = true)
    private long postTrainNum;


    /**
     * 新人学习时长(时：分：秒）
     */
    @ApiModelProperty(value = "新人学习时长(时：分：秒)")
    private String freshmanTrain;

    /**
     * 岗前培训时长(时：分：秒）
     */
    @ApiModelProperty(value = "岗前培训时长(时：分：秒)")
    private String gangQianTrain;

    /**
     * 转岗培训时长(时：分：秒）
     */
    @ApiModelProperty(value = "转岗培训时长(时：分：秒)")
    private String transPostTrain;

    /**
     * 岗位培训时长(时：分：秒）
     */
    @ApiModelProperty(value = "岗位培训时长(时：分：秒)")
    private String postTrain;
}
