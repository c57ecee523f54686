/*
 * Serves a single POST endpoint that returns budget ledger statistics for one year. It takes the
 * year as a request parameter, hands it unchanged to BizBudgetCountManager, and returns that
 * manager's CommonResult directly.
 */
package com.alrania.aqsc.budget.controller;

import com.alrania.aqsc.budget.manager.BizBudgetCountManager;
import com.alrania.aqsc.budget.vo.BizBudgetCountVO;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.model.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *   预算台账控制器
 */
@Api(tags = {"预算台账"})
@RestController
@RequestMapping("/bizBudgetCount/v1/")
@ApiGroup(group = "group_biz_aqsc")
public class BizBudgetCountController {

    @Resource
    private BizBudgetCountManager budgetCountManager;

    @RequestMapping(value = "getBudgetCount", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(
            value = "获取专项巡查统计",
            httpMethod = "POST",
            notes = "专项巡查统计")
    public CommonResult<List<BizBudgetCountVO>> getSpecialCount(@ApiParam(name = "year", value = "预算年份") @RequestParam String year) throws Exception {
        // year is a required String passed on without parsing or checking, so any format rules
        // live in the manager. Any exception the manager throws propagates out of this handler.
        return budgetCountManager.getBudgetCount(year);
    }

}
