package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.ReportsMeetingDetailManager;
import com.alrania.aqsc.reports.model.ReportsMeetingDetail;
import com.alrania.base.annotation.ApiGroup;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 报表-安全会议台账明细 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/reportsMeetingDetail/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"报表-安全会议台账明细"})
public class ReportsMeetingDetailController extends ReportsDetailController<ReportsMeetingDetailManager, ReportsMeetingDetail> {
}
