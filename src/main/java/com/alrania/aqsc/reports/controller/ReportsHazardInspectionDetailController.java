package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.ReportsHazardInspectionDetailManager;
import com.alrania.aqsc.reports.model.ReportsHazardInspectionDetail;
import com.alrania.base.annotation.ApiGroup;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 报表-隐患排查治理台账明细 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/reportsHazardInspectionDetail/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"报表-隐患排查治理台账明细"})
public class ReportsHazardInspectionDetailController extends ReportsDetailController<ReportsHazardInspectionDetailManager, ReportsHazardInspectionDetail> {
}
