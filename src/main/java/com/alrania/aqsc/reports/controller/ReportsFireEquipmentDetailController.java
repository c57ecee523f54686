package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.ReportsFireEquipmentDetailManager;
import com.alrania.aqsc.reports.model.ReportsFireEquipmentDetail;
import com.alrania.base.annotation.ApiGroup;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 报表-消防器材明细 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/reportsFireEquipmentDetail/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"报表-消防器材明细"})
public class ReportsFireEquipmentDetailController extends ReportsDetailController<ReportsFireEquipmentDetailManager, ReportsFireEquipmentDetail> {
}
