/*
 * Carries an examinee or subject member for display: user id, name, login account and department
 * name, serializable with a fixed version id.
 */
package com.alrania.aqsc.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import java.io.Serializable;

/**
 * 考生/科目人员
 */
@Data
@ApiModel(value = "UserInfoVo对象", description = "考生/科目人员")
public class UserInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户ID")
    private String userId;

    @ApiModelProperty("姓名")
    private String userName;

    @ApiModelProperty("账号")
    private String account;

    @ApiModelProperty("部门")
    private String orgName;
}
