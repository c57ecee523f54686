package com.alrania.aqsc.train.vo;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户参数: the same user attributes as UserExtendVO.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UserParamsVo对象", description = "用户参数")
public class UserParamsVo extends UserExtendVO {
}
