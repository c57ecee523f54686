package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.ReportsSafetyProductionDetailManager;
import com.alrania.aqsc.reports.model.ReportsSafetyProductionDetail;
import com.alrania.base.annotation.ApiGroup;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 报表-安全生产检查台账明细 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/reportsSafetyProductionDetail/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"报表-安全生产检查台账明细"})
public class ReportsSafetyProductionDetailController extends ReportsDetailController<ReportsSafetyProductionDetailManager, ReportsSafetyProductionDetail> {
}
