/*
 * Bundles one budget record with its list of detail records so both travel together as a single
 * value; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.alrania.aqsc.budget.vo;

import com.alrania.aqsc.budget.model.BizBudget;
import com.alrania.aqsc.budget.model.BizBudgetDetail;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * <p>
 * <p>
 * 预算基础信息实体类扩展
 * </p>
 *
 */
@Data
public class BizBudgetInfoVO {
    @ApiModelProperty("预算基础信息")
    private BizBudget budget;

    @ApiModelProperty("预算明细信息")
    private List<BizBudgetDetail> detailList;

}
