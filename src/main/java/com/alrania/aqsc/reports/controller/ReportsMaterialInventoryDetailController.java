package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.ReportsMaterialInventoryDetailManager;
import com.alrania.aqsc.reports.model.ReportsMaterialInventoryDetail;
import com.alrania.base.annotation.ApiGroup;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 报表-应急储备物资台账明细 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/reportsMaterialInventoryDetail/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"报表-应急储备物资台帐明细"})
public class ReportsMaterialInventoryDetailController extends ReportsDetailController<ReportsMaterialInventoryDetailManager, ReportsMaterialInventoryDetail> {
}
