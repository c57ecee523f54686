/*
 * Generic controller shared by every report detail ledger: each subclass only binds a manager and
 * model type and a URL prefix. It carries no @RestController or @RequestMapping itself, so its
 * endpoints exist only under a concrete subclass's prefix. All handlers pass their inputs to
 * reportsDetailManager, covering lookup by master id, batch save under a report, Excel template,
 * import and export, and a summary query.
 */
package com.alrania.aqsc.reports.controller;

import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.ReportsDetailManager;
import com.alrania.base.controller.BaseController;
import com.alrania.base.model.CommonResult;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 多个台账明细复用该接口
 * </p>
 */
public class ReportsDetailController <M extends ReportsDetailManager<T>,T extends Model<T>> extends BaseController<M,T> {

    /**
     * Spring resolves M from the subclass's type arguments, so each concrete controller gets the
     * manager of its own ledger.
     */
    @Autowired
    protected M reportsDetailManager;

    /**
     * mainId is the id of the master record; the rows returned are of the subclass's detail type
     * T.
     */
    @GetMapping("/query/{mainId}")
    @ApiOperation(value = "根据主表ID查询明细列表")
    public CommonResult<List<T>> getListByMainId(@ApiParam(name = "mainId", value = "主表的ID") @PathVariable String mainId){
        return reportsDetailManager.getListByMainId(mainId);
    }

    /**
     * The rows come from the body and the owning report's id from the path, so the manager can tie
     * every row to that report.
     */
    @PostMapping("/batchSave/{reportsId}")
    @ApiOperation(value = "批量保存列表明细")
    public CommonResult<String> batchSave(@ApiParam(name = "T", value = "明细列表") @RequestBody List<T> list, @PathVariable String reportsId){
        return reportsDetailManager.batchSave(list, reportsId);
    }

    @GetMapping("/downModel")
    @ApiOperation(notes = "下载导入模板", value = "下载导入模板")
    public void downModel(HttpServletResponse response) {
        reportsDetailManager.downModel(response);
    }

    /**
     * Unlike the emergency drill import, this returns the parsed rows as a List of T rather than a
     * status string.
     */
    @PostMapping("/import")
    @ApiOperation(value = "导入-解析excel返回")
    public CommonResult<List<T>> importDetail(@ApiParam(name = "file", value = "导入的excel") @RequestParam("file") MultipartFile file) {
        return reportsDetailManager.importDetail(file);
    }

    /**
     * Takes the same QueryCollectDTO as collect, but the manager writes the result into the
     * response as a file instead of returning it.
     */
    @PostMapping("/export")
    @ApiOperation(value = "导出明细列表")
    public void exportDetail(@ApiParam(name = "QueryCollectDTO", value = "报表查询DTO") @RequestBody QueryCollectDTO dto, HttpServletResponse response) {
        reportsDetailManager.exportDetail(dto, response);
    }

    /**
     * Returns the matching detail rows as JSON for the criteria in the DTO.
     */
    @PostMapping("/collect")
    @ApiOperation(value = "报表查询-查询明细列表")
    public CommonResult<List<T>> collectAll(@ApiParam(name = "QueryCollectDTO", value = "报表查询DTO") @RequestBody QueryCollectDTO dto) {
        return reportsDetailManager.collectAll(dto);
    }
}
