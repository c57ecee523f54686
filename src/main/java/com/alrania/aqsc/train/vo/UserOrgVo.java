/*
 * Pairs a user id with an organization name and a position name, both plain display text rather
 * than ids.
 */
package com.alrania.aqsc.train.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 用户组织岗位
 */
@Data
@ApiModel(value = "UserOrgVo对象", description = "用户组织岗位")
public class UserOrgVo {

    @ApiModelProperty("用户ID")
    private String userId;

    @ApiModelProperty("组织名称")
    private String orgName;

    @ApiModelProperty("岗位名称")
    private String positionName;
}
