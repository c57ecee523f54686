/*
 * Carries one row of the three-level safety training ledger, joining a learner's organization,
 * post and personal details with the company, department and post content of the training, its
 * hours, date and trainers.
 */
package com.alrania.aqsc.train.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * 三级安全教育培训台帐
 */
@Data
@ApiModel(value = "ThreeLevelTrainVo对象", description = "三级安全教育培训台帐")
public class ThreeLevelTrainVo {

    @ApiModelProperty("用户ID")
    private String userId;

    @ApiModelProperty("姓名")
    private String userName;

    /**
     * Seconds, while studyHour below is text.
     */
    @ApiModelProperty("学习时长（秒）")
    private Long studyTime;

    @ApiModelProperty("任务开始时间")
    private LocalDateTime taskStartDate;

    @ApiModelProperty("单位")
    private String orgName;

    @ApiModelProperty("公司")
    private String companyName;

    @ApiModelProperty("部门")
    private String deptName;

    @ApiModelProperty("岗位")
    private String postName;

    /**
     * Text, not a number, so it is shown as given.
     */
    @ApiModelProperty("年龄")
    private String age;

    @ApiModelProperty("工种")
    private String work;

    @ApiModelProperty("入职时间")
    private LocalDate workTime;

    @ApiModelProperty("公司级培训内容")
    private String companyContent;

    @ApiModelProperty("部门级培训内容")
    private String deptContent;

    @ApiModelProperty("岗位级培训内容")
    private String postContent;

    @ApiModelProperty("学时")
    private String studyHour;

    /**
     * A date, while taskStartDate also keeps the time of day.
     */
    @ApiModelProperty("培训日期")
    private LocalDate studyDate;

    @ApiModelProperty("培训人")
    private String trainUserNames;
}
