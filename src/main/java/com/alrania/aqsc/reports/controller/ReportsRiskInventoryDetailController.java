package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.ReportsRiskInventoryDetailManager;
import com.alrania.aqsc.reports.model.ReportsRiskInventoryDetail;
import com.alrania.base.annotation.ApiGroup;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 报表-安全风险清单库明细 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/reportsRiskInventoryDetail/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"报表-安全风险清单库明细"})
public class ReportsRiskInventoryDetailController extends ReportsDetailController<ReportsRiskInventoryDetailManager, ReportsRiskInventoryDetail> {
}
