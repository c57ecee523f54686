/*
 * Exposes the HTTP endpoints for pre-job safety training detail rows. It inherits whatever
 * endpoints the generic ReportsDetailController supplies for this manager and model type, and adds
 * one multipart Excel import endpoint.
 */
package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.manager.ReportsTrainingEducationDetailManager;
import com.alrania.aqsc.reports.model.ReportsTrainingEducationDetail;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.model.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 岗前安全教育培训明细 前端控制器
 *
 */
@RestController
@RequestMapping("/reportsTrainingEducationDetail/v1/")
@ApiGroup(group = "group_biz_aqsc")
@Api(tags = "报表-岗前安全教育培训明细")
public class ReportsTrainingEducationDetailController extends ReportsDetailController<ReportsTrainingEducationDetailManager, ReportsTrainingEducationDetail> {

    /**
     * Spring treats both request parameters as required by default, so a request missing file or
     * mainId is rejected before this method runs. The manager's CommonResult is returned
     * unchanged.
     */
    @PostMapping("/importAndSave")
    @ApiOperation(value = "导入-直接保存数据库")
    public CommonResult<String> importAndSave(@ApiParam(name = "file", value = "导入的excel") @RequestParam(value = "file") MultipartFile file,
                                   @ApiParam(name = "mainId", value = "主表ID") @RequestParam(value = "mainId") String mainId) {
        // Delegates to reportsDetailManager, this controller's own detail manager, so the
        // import is attached to the master record named by mainId.
        return reportsDetailManager.importAndSave(file,mainId);
    }

}
