/*
 * Exposes REST endpoints for budget payment detail records under /bizBudgetPayDetail/v1/, each
 * handing its bound input to the inherited baseService, a BizBudgetPayDetailManager. Alongside
 * create, read, update and delete, it offers an Excel template download, an import that takes a
 * budgetDetailId parameter, and an export and a list that are both keyed by a path id. Update is
 * the one handler that builds its own CommonResult, from the manager's boolean; the rest return
 * what the manager gives or write through the response.
 */
package com.alrania.aqsc.budget.controller;

import com.alrania.aqsc.budget.manager.BizBudgetPayDetailManager;
import com.alrania.aqsc.budget.model.BizBudgetPayDetail;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.model.CommonResult;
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
 * 预算支付明细信息 控制器
 */
@Api(tags = "预算管理-预算支付明细")
@RestController
@RequestMapping("/bizBudgetPayDetail/v1/")
@ApiGroup(group = "group_biz_aqsc")
public class BizBudgetPayDetailController extends BaseController<BizBudgetPayDetailManager, BizBudgetPayDetail> {


    /**
     * 添加接口
     *
     * @param model 实体信息
     */
    @ApiOperation(value = "添加实体的接口"
            , notes = "")
    @PostMapping(value = {"/"})
    @Override
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息")
                                       @Validated(value = {AddGroup.class}) @RequestBody BizBudgetPayDetail model) {
        // Only AddGroup constraints are checked on the body before saveInfo is called.
        return baseService.saveInfo(model);
    }

    /**
     * 根据id查询实体
     *
     * @param id 实体id
     */
    @ApiOperation(value = "根据id查询实体"
            , notes = "")
    @GetMapping(value = {"/{id}"})
    @Override
    public BizBudgetPayDetail getById(@ApiParam(name = "id", value = "实体id")
                                             @PathVariable("id") String id) {
        // Overrides the base lookup so the read goes through the manager's getDetailById.
        return baseService.getDetailById(id);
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
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息")
                                           @Validated(value = {UpdateGroup.class}) @RequestBody BizBudgetPayDetail model) {
        // true maps to an empty default CommonResult and false to FAIL_OPTION with the message
        // 更新实体失败, the same mapping as the update in BizBudgetController.
        boolean result = baseService.updateInfoById(model);
        return result ? new CommonResult<>() :
                new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
    }

    @GetMapping("/downloadModel")
    @ApiOperation(value = "下载预算支付明细数据导入的模板")
    public void downloadModel(HttpServletResponse response){
        // The manager receives the response and produces the template download; nothing is
        // returned here.
        baseService.downloadModel(response);
    }

    @PostMapping("/importExcel")
    @ApiOperation(value = "批量导入预算支付明细数据")
    public CommonResult<String> importExcel(@ApiParam(name = "file", value = "导入的excel")@RequestParam("file") MultipartFile file,
                                            @ApiParam(name = "budgetDetailId", value = "预算ID")@RequestParam("budgetDetailId")String budgetDetailId){
        // The parameter must be named budgetDetailId and is required, as is the file part; both go
        // to importExcel in that order.
        return baseService.importExcel(file, budgetDetailId);
    }

    @GetMapping("/export/{id}")
    @ApiOperation(value = "导出预算支付明细数据")
    public void export(@ApiParam(name = "id", value = "预算明细的ID")@PathVariable String id, HttpServletResponse response){
        // The path id is passed after the response, the reverse of this handler's own parameter
        // order, to the manager's export.
        baseService.export(response, id);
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
        // A single delete uses the manager's removeInfo, and its CommonResult is returned
        // unchanged.
        return baseService.removeInfo(id);
    }

    /**
     * 根据id集合批量删除
     *
     * @param ids 实体集合
     */
    @DeleteMapping(value = {"/"})
    @ApiOperation(value = "根据id集合批量删除"
            , notes = "")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合")@RequestParam String... ids) {
        // ids binds from repeated or comma-separated parameters and is required; e.g. ids=a&ids=b
        // becomes [a, b] before removeInfoList runs.
        return baseService.removeInfoList(Arrays.asList(ids));
    }

    /**
     * 获取预算支付信息列表
     *
     * @param id 预算明细的ID
     * @return CommonResult<List<BizBudgetPayDetail>>
     */
    @GetMapping("/getList/{id}")
    @ApiOperation(value = "获取预算支付信息列表")
    public CommonResult<List<BizBudgetPayDetail>> getList(@ApiParam(name = "id", value = "预算明细的ID")@PathVariable String id){
        // Unlike the list endpoint in BizBudgetDetailController, the CommonResult here is built by
        // the manager, so its message and success flag come from there.
        return baseService.getList(id);
    }

}
