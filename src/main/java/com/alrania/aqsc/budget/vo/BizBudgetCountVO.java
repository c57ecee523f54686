package com.alrania.aqsc.budget.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * An organisation of the budget ledger tree with the budget, spent amount and usage rate of its
 * roads; the organisation fields are copied from Org4RoadVO by name.
 */
@Data
public class BizBudgetCountVO {
    /**
     * The organisation fields down to isIsParent are copied from Org4RoadVO by name. They must
     * keep the same names and types there, or the copy leaves them null.
     */
    @ApiModelProperty("组织ID")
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
    @ApiModelProperty("总预算")
    private BigDecimal budgetSum;
    @ApiModelProperty("总支出")
    private BigDecimal alreadyCountSum;
    @ApiModelProperty("预算使用率")
    private BigDecimal usageRate;
    /**
     * This is set only for level-5 (road) nodes. Higher organisation nodes leave it null.
     */
    @ApiModelProperty("路段ID（第5级）")
    private String roadId;
    @ApiModelProperty("预算年度")
    private Integer ascriptionYear;
    /**
     * "chirldren" is the JSON key as spelled, the same as in Org4RoadVO. Renaming it changes the
     * API.
     */
    @ApiModelProperty("下级组织")
    private List<BizBudgetCountVO> chirldren = new ArrayList<>();
}
