/*
 * Holds one job position in an organization, with its id, code and name. Lombok generates
 * accessors, equals, hashCode and toString, with setters that return void.
 */
package com.alrania.aqsc.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = false)
public class PositionVo {

    private static final long serialVersionUID=1L;

    @ApiModelProperty(value = "组织id")
    private String orgId;

    @ApiModelProperty(value = "岗位id")
    private String positionId;

    @ApiModelProperty(value = "岗位名称")
    private String positionName;

    @ApiModelProperty(value = "岗位编码")
    private String positionCode;

}
