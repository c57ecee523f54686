package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.ReportsEmergencyDrillDetailManager;
import com.alrania.aqsc.reports.model.ReportsEmergencyDrillDetail;
import com.alrania.base.annotation.ApiGroup;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 报表-应急演练台账明细 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/reportsEmergencyDrillDetail/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"报表-应急演练台账明细"})
public class ReportsEmergencyDrillDetailController extends ReportsDetailController<ReportsEmergencyDrillDetailManager, ReportsEmergencyDrillDetail> {
}
