/*
 * Exposes REST endpoints for budget records under /bizBudget/v1/. Each handler is a thin adapter:
 * it passes the bound request data to the inherited baseService, a BizBudgetManager, and returns
 * the result either unchanged or mapped to a CommonResult. Create and update bodies are validated
 * against different Bean Validation groups before the handler runs, so a constraint applies only
 * to the operation whose group it names. Reads come in two shapes: a plain BizBudget by id, and a
 * BizBudgetInfoVO from the detail endpoint. The controller keeps no state of its own; every call
 * goes straight through to the manager.
 */
package com.alrania.aqsc.budget.controller;

import com.alrania.aqsc.budget.manager.BizBudgetManager;
import com.alrania.aqsc.budget.model.BizBudget;
import com.alrania.aqsc.budget.vo.BizBudgetInfoVO;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;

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

/**
 * 预算 控制器
 */
@Api(tags = "预算管理-预算基础信息")
@RestController
@RequestMapping("/bizBudget/v1/")
@ApiGroup(group = "group_biz_aqsc")
public class BizBudgetController extends BaseController<BizBudgetManager, BizBudget> {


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
                                       @Validated(value = {AddGroup.class}) @RequestBody BizBudget model) {
        // Only constraints tagged with AddGroup are checked on the body, and Spring rejects a
        // violation before this line, so the manager sees only bodies that passed them. The
        // manager's CommonResult is returned as is.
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
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息")
                                           @Validated(value = {UpdateGroup.class}) @RequestBody BizBudget model) {
        // The manager reports success as a boolean, which is turned into a response here: true
        // gives an empty default CommonResult, and false gives FAIL_OPTION with the message
        // 更新实体失败.
        boolean result = baseService.updateInfoById(model);
        return result ? new CommonResult<>() :
                new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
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
    public BizBudget getById(@ApiParam(name = "id", value = "实体id")
                             @PathVariable("id") String id) {
        // Overrides the inherited lookup so the read goes through the manager's getBudgetById.
        return baseService.getBudgetById(id);
    }


    @GetMapping("detail/{id}")
    @ApiOperation(value = "根据id查询，包括预算下的明细列表"
            , notes = "")
    public BizBudgetInfoVO getDetailById(@ApiParam(name = "id", value = "实体id")
                                      @PathVariable("id") String id) {
       // Unlike getById, this returns a BizBudgetInfoVO built by the manager's getDetailById, so
       // callers get a different shape for the same id.
       return baseService.getDetailById(id);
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
        return baseService.removeInfoById(id);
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
        // Spring fills ids from repeated or comma-separated ids parameters, e.g. ids=a,b gives [a,
        // b]. The parameter is required, so omitting it fails binding. Arrays.asList wraps the
        // array as a fixed-size list for the manager.
        return baseService.removeInfoByIds(Arrays.asList(ids));
    }

    /**
     * 分页查询结果
     *
     * @param queryFilter 分页查询信息
     */
    @ApiOperation(value = "分页查询结果"
            , notes = "")
    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    public PageList<BizBudget> query(@ApiParam(name = "queryFilter", value = "分页查询信息")
                                                          @RequestBody QueryFilter<BizBudget> queryFilter) {
        // The filter, including paging, is read from the JSON body, so callers send it as a POST.
        return baseService.queryInfo(queryFilter);
    }

}
