package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.ReportsInsuranceClaimsDetailManager;
import com.alrania.aqsc.reports.model.ReportsInsuranceClaimsDetail;
import com.alrania.base.annotation.ApiGroup;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 报表-公众责任（财产）保险理赔台账明细 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/reportsInsuranceClaimsDetail/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"报表-公众责任（财产）保险理赔台账明细"})
public class ReportsInsuranceClaimsDetailController extends ReportsDetailController<ReportsInsuranceClaimsDetailManager, ReportsInsuranceClaimsDetail> {
}
