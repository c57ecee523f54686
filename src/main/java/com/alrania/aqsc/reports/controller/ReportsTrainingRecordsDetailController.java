package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.ReportsTrainingRecordsDetailManager;
import com.alrania.aqsc.reports.model.ReportsTrainingRecordsDetail;
import com.alrania.base.annotation.ApiGroup;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 安全教育与安全培训台账 前端控制器
 *
 */
@RestController
@RequestMapping("/reportsTrainingRecordsDetail/v1/")
@ApiGroup(group = "group_biz_aqsc")
@Api(tags = "报表-安全教育培训台账明细")
public class ReportsTrainingRecordsDetailController extends ReportsDetailController<ReportsTrainingRecordsDetailManager, ReportsTrainingRecordsDetail> {

}
