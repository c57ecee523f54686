/*
 * Save request body that carries a list of budget detail rows together with the ID of the budget
 * they belong to.
 */
package com.alrania.aqsc.budget.dto;

import com.alrania.aqsc.budget.model.BizBudgetDetail;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class BizBudgetDetailSaveDTO {

    @ApiModelProperty(value = "预算明细集合")
    private List<BizBudgetDetail> budgetDetail;

    @ApiModelProperty("预算ID")
    private String budgetId;
}
