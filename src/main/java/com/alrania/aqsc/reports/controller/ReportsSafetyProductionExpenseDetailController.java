package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.ReportsSafetyProductionExpenseDetailManager;
import com.alrania.aqsc.reports.model.ReportsSafetyProductionExpenseDetail;
import com.alrania.base.annotation.ApiGroup;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 报表-安全生产费明细 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/reportsSafetyProductionExpenseDetail/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"报表-安全生产费明细"})
public class ReportsSafetyProductionExpenseDetailController extends ReportsDetailController<ReportsSafetyProductionExpenseDetailManager, ReportsSafetyProductionExpenseDetail> {
}
