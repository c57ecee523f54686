/*
 * Adds one endpoint to the inherited report authority endpoints: it saves a whole list of
 * authority rows in one request by handing the list to the manager, which returns the CommonResult
 * sent to the client.
 */
package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.BizReportsAuthorityManager;
import com.alrania.aqsc.reports.model.BizReportsAuthority;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.model.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 报表授权信息 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/bizReportsAuthority/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"报表授权信息"})
public class BizReportsAuthorityController extends BaseController<BizReportsAuthorityManager, BizReportsAuthority> {

    // The body must be a JSON array of BizReportsAuthority objects; how duplicates or an empty
    // list are handled is left to the manager's batchSave.
    @PostMapping("/batchSave")
    @ApiOperation(value = "批量保存授权列表")
    public CommonResult<String> batchSave(@ApiParam(name = "BizReportsAuthority", value = "报表授权信息") @RequestBody List<BizReportsAuthority> list) {
        return baseService.batchSave(list);
    }
}
