/*
 * Carries extra personal details of one user, keyed by userId; UserParamsVo inherits all of them.
 */
package com.alrania.aqsc.train.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import java.time.LocalDate;

/**
 * 用户扩展信息
 */
@Data
@ApiModel(value = "UserExtendVO对象", description = "用户扩展信息")
public class UserExtendVO {

    @ApiModelProperty("用户ID")
    private String userId;

    @ApiModelProperty("出生日期")
    private LocalDate birthday;

    /**
     * UserTrainVo calls this entryDate, so copying by property name does not carry it over.
     */
    @ApiModelProperty("入职日期")
    private LocalDate hireDate;

    @ApiModelProperty("工种")
    private String workType;

    /**
     * The same value is named education in UserTrainVo.
     */
    @ApiModelProperty("学历")
    private String diploma;

    @ApiModelProperty("身份证号")
    private String idNumber;

    @ApiModelProperty("职称")
    private String jobTitle;

    @ApiModelProperty("技能")
    private String skills;

    @ApiModelProperty("工作经历")
    private String workExperience;
}
