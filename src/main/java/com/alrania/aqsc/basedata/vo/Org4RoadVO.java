/*
 * Carries one node of an organisation tree for display, with the number of roads under it and
 * their total length. Each node nests its sub-organisations in chirldren, so a whole tree
 * serialises from its root node.
 */
package com.alrania.aqsc.basedata.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * An organisation of the user-centre tree with the count and length of its roads.
 */
@Data
public class Org4RoadVO {
    @ApiModelProperty("组织ID（第5级时为首个路段ID）")
    private String id;
    @ApiModelProperty("组织名称")
    private String name;
    @ApiModelProperty("上级组织ID")
    private String parentId;
    @ApiModelProperty("组织编码")
    private String code;
    @ApiModelProperty("级别")
    private String grade;
    @ApiModelProperty("组织类型")
    private String orgKind;
    @ApiModelProperty("维度ID")
    private String demId;
    @ApiModelProperty("是否主组织")
    private Integer isMaster;
    @ApiModelProperty("路径")
    private String path;
    @ApiModelProperty("路径名称")
    private String pathName;
    @ApiModelProperty("是否有下级")
    private Integer isIsParent;
    @ApiModelProperty("路段数量")
    private Integer roadCount;
    /**
     * BigDecimal keeps the summed mileage exact in decimal form instead of a binary floating-point
     * value.
     */
    @ApiModelProperty("总里程")
    private BigDecimal roadLength;
    @ApiModelProperty("首个路段ID")
    private String roadSegmentId;
    @ApiModelProperty("组织ID")
    private String orgId;
    /**
     * Starts as an empty list, so a node without sub-organisations serialises as an empty array
     * rather than null, and builders can add to it at once. The JSON property follows the field
     * name chirldren.
     */
    @ApiModelProperty("下级组织")
    private List<Org4RoadVO> chirldren = new ArrayList<>();
}
