/*
 * Serves the emergency drill plan endpoints, adding Excel template download, import and export to
 * the create, read, update and delete endpoints inherited from BaseController. Each handler makes
 * one call to the manager held in the inherited baseService field, so parsing, saving and file
 * layout are all decided there. Download and export return void and pass the HttpServletResponse
 * down, so whatever the client receives is written into that response by the manager.
 */
package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.BizEmergencyDrillManager;
import com.alrania.aqsc.reports.model.BizEmergencyDrill;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.QueryFilter;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <pre>
 * 应急演练计划 前端控制器
 * </pre>
 *
 */
@RestController
@RequestMapping("/bizEmergencyDrill/v1/")
@ApiGroup(group = {"group_biz_aqsc"})
@Api(tags = {"应急演练计划"})
public class BizEmergencyDrillController extends BaseController<BizEmergencyDrillManager, BizEmergencyDrill> {

    // GET with no parameters; the manager writes the template file straight into the response.
    @GetMapping("/downModel")
    @ApiOperation(notes = "下载导入模板", value = "下载导入模板")
    public void downModel(HttpServletResponse response) {
        baseService.downModel(response);
    }

    // The file part and both organization parameters are required by @RequestParam's default, so
    // Spring rejects a request missing any of them before the manager runs.
    @PostMapping("/import")
    @ApiOperation(value = "导入-直接保存")
    public CommonResult<String> importDetail(@ApiParam(name = "file", value = "导入的excel") @RequestParam("file") MultipartFile file,
                                                                      @ApiParam(name = "organizationId", value = "组织单位ID") @RequestParam("organizationId") String organizationId,
                                                                      @ApiParam(name = "organization", value = "组织单位名称") @RequestParam("organization") String organization) {
        // The manager's CommonResult is returned unchanged, so any parse or save failure reaches
        // the client only in the form the manager reports it.
        return baseService.importDetail(file, organizationId, organization);
    }

    // POST rather than GET because the QueryFilter travels as a JSON body, the same filter shape
    // used for paged queries.
    @PostMapping("/export")
    @ApiOperation(value = "导出明细列表")
    public void exportDetail(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizEmergencyDrill> queryFilter, HttpServletResponse response) {
        baseService.exportDetail(queryFilter, response);
    }
}
