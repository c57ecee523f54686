/*
 * Serves report definitions: it overrides the inherited create and adds endpoints for listing
 * reports a user may fill in, publishing, pending work and a message send. Every handler delegates
 * to the manager in baseService. Only create turns a manager result into a response itself; the
 * others return the manager's CommonResult unchanged.
 */
package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.dto.QueryReportsDTO;
import com.alrania.aqsc.reports.manager.BizReportsManager;
import com.alrania.aqsc.reports.model.BizReports;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.model.CommonResult;
import com.alrania.base.valid.AddGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 报表信息 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/bizReports/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"报表信息"})
public class BizReportsController extends BaseController<BizReportsManager, BizReports> {

    // Replaces the base create so that saving goes through saveInfo, whose boolean result decides
    // the response.
    @Override
    @PostMapping("/")
    @ApiOperation(value = "添加实体的接口")
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @Validated(AddGroup.class) @RequestBody BizReports t) {
        boolean result = baseService.saveInfo(t);
        // A false result becomes a FAIL_OPTION error with null data; the client gets no detail
        // about which step failed.
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, null);
        }
        // On success the default CommonResult is returned with no data, so the new report's id is
        // not sent back.
        return new CommonResult<>();
    }

    @PostMapping("/getTodoReports")
    @ApiOperation(value = "查询用户有权限填写的报表")
    public CommonResult<List<BizReports>> getReportsList(@ApiParam(name = "model", value = "实体信息") @RequestBody QueryReportsDTO dto) {
        return baseService.getReportsList(dto);
    }

    // Only the path id is sent, so the manager chooses between publishing and unpublishing from
    // the report's stored state.
    @PostMapping("/issue/{id}")
    @ApiOperation(value = "报表发布、取消发布")
    public CommonResult<String> issue(@ApiParam(name = "id", value = "报表ID") @PathVariable String id) {
        return baseService.issue(id);
    }

    @PostMapping("/todo")
    @ApiOperation(value = "获取需要用户填报的报表")
    public CommonResult<List<BizReports>> todo() {
        return baseService.todo();
    }

    // GET with a required orgCode query parameter; the manager's sendMessage result is returned
    // directly.
    @GetMapping("/test/send/message")
    @ApiOperation(value = "测试系统内部消息发送")
    public CommonResult<String> message(@ApiParam(name = "orgCode", value = "组织Code", required = true) @RequestParam @NotNull String orgCode) {
        return baseService.sendMessage(orgCode);
    }
}
