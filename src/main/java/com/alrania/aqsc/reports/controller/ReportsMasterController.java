/*
 * Serves the master records that every detail ledger hangs under: report and unreport by id,
 * creation and paged querying. Each handler returns the manager's result directly, including
 * create, which here returns the manager's CommonResult rather than a boolean. Query results are a
 * PageList sent without a CommonResult wrapper.
 */
package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.ReportsMasterManager;
import com.alrania.aqsc.reports.model.ReportsMaster;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.valid.AddGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 报表-所有台账的主表 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/reportsMaster/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"报表-所有台账的主表"})
public class ReportsMasterController extends BaseController<ReportsMasterManager, ReportsMaster> {

    // Mapped to GET, unlike the POST issue endpoint for report definitions; only the id is sent,
    // so the manager decides whether to report or unreport.
    @GetMapping("/issue/{id}")
    @ApiOperation(value = "主表上报、取消上报")
    public CommonResult<String> issue(@ApiParam(name = "id", value = "主表ID") @PathVariable String id) {
        return baseService.issue(id);
    }

    // Overrides the base create so saving runs through the manager's saveInfo, validated against
    // AddGroup constraints only.
    @Override
    @PostMapping("/")
    @ApiOperation(value = "添加实体的接口")
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @Validated(AddGroup.class) @RequestBody ReportsMaster t) {
        return baseService.saveInfo(t);
    }

    // The produces setting fixes the response to JSON in UTF-8, so any Chinese text in the records
    // is encoded the same way for every client.
    @PostMapping(value = "/query",produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    public PageList<ReportsMaster> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<ReportsMaster> queryFilter) {
        return baseService.queryPage(queryFilter);
    }
}
