/*
 * Exposes REST endpoints for budget detail lines under /bizBudgetDetail/v1/, delegating every
 * operation to the inherited baseService, a BizBudgetDetailManager. Besides single-record create,
 * update, delete and paged query, it works on all details of one budget: listing them by budget
 * id, saving a BizBudgetDetailSaveDTO, and moving them in and out of Excel through template
 * download, import and export. The file endpoints take the HttpServletResponse and return nothing,
 * while the others hand back the manager's CommonResult or page, except the list endpoint, which
 * wraps a plain list itself.
 */
package com.alrania.aqsc.budget.controller;

import com.alrania.aqsc.budget.dto.BizBudgetDetailSaveDTO;
import com.alrania.aqsc.budget.manager.BizBudgetDetailManager;
import com.alrania.aqsc.budget.model.BizBudgetDetail;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 保存预算明细信息 控制器
 */
@Api(tags = "预算管理-预算明细")
@RestController
@RequestMapping("/bizBudgetDetail/v1/")
@ApiGroup(group = "group_biz_aqsc")
public class BizBudgetDetailController extends BaseController<BizBudgetDetailManager, BizBudgetDetail> {


    /**
     * 添加接口
     *
     * @param model 实体信息
     */
    @ApiOperation(value = "添加实体的接口"
            , notes = "")
    @PostMapping(value = {"/"})
    @Override
    public CommonResult<String> create(@ApiParam(name = "BizBudgetDetail", value = "实体信息")
                                       @Validated(value = {AddGroup.class}) @RequestBody BizBudgetDetail model) {
        // The body is checked only against AddGroup constraints before the manager's saveInfo
        // runs.
        return baseService.saveInfo(model);
    }

    /**
     * 更新实体
     *
     * @param model 实体信息
     */
    @ApiOperation(value = "更新实体"
            , notes = "")
    @PutMapping(value = {"/"})
    @Override
    public CommonResult<String> updateById(@ApiParam(name = "BizBudgetDetail", value = "实体信息")
                                            @Validated(value = {UpdateGroup.class}) @RequestBody BizBudgetDetail model) {
        // Here the manager's updateInfo already yields a CommonResult, so it is returned as is
        // rather than mapped from a boolean.
        return baseService.updateInfo(model);
    }

    /**
     * 分页查询结果
     *
     * @param queryFilter 分页查询信息
     */
    @ApiOperation(value = "分页查询结果"
            , notes = "")
    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    public PageList<BizBudgetDetail> query(@ApiParam(name = "queryFilter", value = "分页查询信息")
                                                  @RequestBody QueryFilter<BizBudgetDetail> queryFilter) {
        // Paging and filtering come from the JSON body and go to the manager's queryByPage.
        return baseService.queryByPage(queryFilter);
    }

    /**
     * 根据id删除
     *
     * @param id 实体id
     */
    @ApiOperation(value = "根据id删除"
            , notes = "")
    @DeleteMapping(value = {"/{id}"})
    public CommonResult<String> deleteById(@ApiParam(name = "id", value = "实体id")
                                                  @PathVariable("id") String id) {
       // Removal by a single id goes through the manager's removeByInfo, whose result is returned
       // unchanged.
       return baseService.removeByInfo(id);
    }

    /**
     * 根据id集合批量删除
     *
     * @param ids 实体集合
     */
    @ApiOperation(value = "根据id集合批量删除"
            , notes = "")
    @DeleteMapping(value = {"/"})
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合")
                                                   @RequestParam String... ids) {
        // ids binds from repeated or comma-separated parameters, e.g. ids=a,b gives [a, b], and is
        // required. The fixed-size list view is handed to removeInfos.
        return baseService.removeInfos(Arrays.asList(ids));
    }

    /**
     * 根据预算ID获取明细列表
     *
     * @param id 预算ID
     */
    @ApiOperation(value = "根据预算ID获取明细列表"
            , notes = "")
    @GetMapping("getList/{id}")
    public CommonResult<List<BizBudgetDetail>> getBudgetDetailList(@ApiParam(name = "id", value = "预算ID")@PathVariable String id){
        // The path id is a budget id, not a detail id. The manager returns a plain list, which is
        // wrapped here in a success result with the message 获取明细列表成功！ whatever the list holds,
        // including when it is empty.
        List<BizBudgetDetail> list = baseService.getDetailByBudgetId(id);
        return new CommonResult<>(true, "获取明细列表成功！", list);
    }

    @PostMapping("batch/save")
    @ApiOperation(value = "批量新增数据"
            , notes = "")
    public CommonResult<String> batchSave(@ApiParam(name = "BizBudgetDetailSaveDTO", value = "批量保存，新增数据传输DTO")
                                          @Validated(value = {AddGroup.class}) @RequestBody BizBudgetDetailSaveDTO dto){
        // Takes the same DTO with the same AddGroup validation as saveList on /save; the two
        // differ only in which manager method, batchSave or saveList, handles the DTO.
        return baseService.batchSave(dto);
    }

    @ApiOperation(value = "下载导入模板")
    @GetMapping("downModel")
    public void downTemplate(HttpServletResponse response){
        // The return type is void and the response is passed along, so whatever reaches the client
        // is produced by the manager's downModel.
        baseService.downModel(response);
    }

    @ApiOperation(value = "导入预算明细"
            , notes = "")
    @PostMapping(value = "import")
    public CommonResult<String> importExcel(@ApiParam(name = "file", value = "导入的excel")@RequestParam("file") MultipartFile file,
                                            @ApiParam(name = "budgetId", value = "预算ID")@RequestParam("budgetId")String budgetId){
        // The multipart part must be named file, and budgetId is a required parameter; both are
        // passed in that order to the manager's importExcel.
        return baseService.importExcel(file, budgetId);
    }

    @ApiOperation(value = "导出当前预算的明细")
    @GetMapping(value = "export/{budgetId}")
    public void exportExcel(HttpServletResponse response, @ApiParam(name = "budgetId", value = "预算ID")@PathVariable String budgetId){
        // Export is keyed by the budget id in the path. Like the template download, its output is
        // produced through the response handed to the manager.
        baseService.export(response, budgetId);
    }

    @ApiOperation(value = "保存预算明细列表")
    @PostMapping("/save")
    public CommonResult<String> saveList (@ApiParam(name = "BizBudgetDetailSaveDTO", value = "批量保存，新增数据传输DTO")
                                          @Validated(value = {AddGroup.class}) @RequestBody BizBudgetDetailSaveDTO dto) {
        return baseService.saveList(dto);
    }

}
