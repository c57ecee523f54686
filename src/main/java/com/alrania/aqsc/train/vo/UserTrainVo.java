/*
 * Carries a user's training record: identity, department, post and personal details, together with
 * the user's training tasks.
 */
package com.alrania.aqsc.train.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import com.alrania.aqsc.train.model.BizTrainTask;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * 培训记录档案
 */
@Data
@ApiModel(value = "UserTrainVo对象", description = "培训记录档案")
public class UserTrainVo {

    /**
     * Holds the user's id, unlike the userId name used in the other user VOs.
     */
    @ApiModelProperty("用户ID")
    private String id;

    @ApiModelProperty("姓名")
    private String userName;

    @ApiModelProperty("部门")
    private String orgName;

    @ApiModelProperty("岗位")
    private String positionName;

    /** Empty, not null, for a user without tasks: the record export appends its total row to it. */
    @ApiModelProperty("培训任务")
    private List<BizTrainTask> taskList = new ArrayList<>();

    /**
     * Several fields below differ in name from UserExtendVO, e.g. entryDate for hireDate, idCard
     * for idNumber and professional for jobTitle, so name-based copying misses them.
     */
    @ApiModelProperty("出生日期")
    private LocalDate birthday;

    @ApiModelProperty("入职日期")
    private LocalDate entryDate;

    @ApiModelProperty("学历")
    private String education;

    @ApiModelProperty("身份证号")
    private String idCard;

    @ApiModelProperty("职称")
    private String professional;

    @ApiModelProperty("工种")
    private String workType;

    @ApiModelProperty("技能")
    private String skills;

    @ApiModelProperty("工作经历")
    private String workExperience;
}
