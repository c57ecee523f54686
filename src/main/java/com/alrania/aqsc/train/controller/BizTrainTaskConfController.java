/*
 * Manages training task configurations under /biz/trainTask/conf: create, update, save-or-update,
 * delete, start or stop a trigger, run a job now, paged queries, publishing, the training-record
 * ledger and its Word export. Each handler hands off to the BizTrainTaskConfManager held in
 * baseService. Most of them turn the manager's boolean into a CommonResult, with false becoming
 * FAIL_OPTION and a message. saveOrUpdate first checks the configured plan class with
 * BeanUtils.validClass, and executeJob declares Quartz's SchedulerException, which reaches the
 * caller uncaught.
 */
package com.alrania.aqsc.train.controller;

import com.alrania.aqsc.train.manager.BizTrainTaskConfManager;
import com.alrania.aqsc.train.model.BizTrainTaskConf;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.util.BeanUtils;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.servlet.http.HttpServletResponse;

import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
 * 配置(BIZ_TRAIN_TASK_CONF)控制器类
 */
@RestController
@Api(tags = "教培管理-培训配置")
@RequestMapping("/biz/trainTask/conf")
@ApiGroup(group = "group_biz_aqsc")
public class BizTrainTaskConfController extends BaseController<BizTrainTaskConfManager, BizTrainTaskConf> {

    private static final Logger log = LoggerFactory.getLogger(BizTrainTaskConfController.class);

    /**
     * 添加实体的接口
     * @param t
     * @return
     */
    @Override
    @PostMapping(value = "/")
    @ApiOperation(value = "添加实体的接口")
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @Validated(value = AddGroup.class) @RequestBody BizTrainTaskConf t) {
        // On success the response data is t.getId(), read after createInfo returns, so the caller
        // gets whatever id the entity holds at that point.
        boolean result = baseService.createInfo(t);
        if (!result) return new CommonResult(ResponseErrorEnums.FAIL_OPTION, null);
        return CommonResult.success(t.getId(), null);
    }

    /**
     * 更新实体
     * @param t
     * @return
     */
    @Override
    @PutMapping(value = "/")
    @ApiOperation("更新实体")
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息") @Validated(value = UpdateGroup.class) @RequestBody BizTrainTaskConf t) {
        // Overrides the inherited update to call updateInfo. A false gives FAIL_OPTION with a
        // message, and success gives an empty default result.
        boolean result = baseService.updateInfo(t);
        if(!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
        }
        return new CommonResult();
    }

    /**
     * 添加或修改培训配置
     * @param trainTaskConf
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/saveOrUpdate")
    @ApiOperation(value = "添加或修改培训配置")
    public CommonResult<String> saveOrUpdate(@ApiParam(name = "model", value = "培训配置") @Validated(value = AddGroup.class) @RequestBody BizTrainTaskConf trainTaskConf) throws Exception {
        // The plan class named in the configuration must pass validClass before anything is saved.
        // If it fails, the manager is never called and the failure is built with
        // CommonResult(false, ...) rather than FAIL_OPTION. Exceptions from the check propagate,
        // because the method throws Exception.
        boolean rtn = BeanUtils.validClass(trainTaskConf.getPlanClass());
        if (rtn){
            boolean result = baseService.saveOrUpdateInfo(trainTaskConf);
            if (!result) return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "操作失败!");
            return new CommonResult();
        }else{
            return new CommonResult(false, "操作失败!", null);
        }

    }

    /**
     * 根据id删除
     * @param id
     * @return
     */
    @DeleteMapping(value = "/{id}")
    @ApiOperation("根据id删除")
    public CommonResult<String> deleteById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        // Any Exception thrown by deleteTrainTaskConfById is caught and returned as FAIL_OPTION
        // carrying the exception's message, so delete errors reach the client as a normal failed
        // result.
        try{
            boolean result = baseService.deleteTrainTaskConfById(id);
            if (!result) return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
            return new CommonResult("删除成功！");
        }catch (Exception e){
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, e.getMessage());
        }
    }

    /**
     * 启用或停止培训配置
     * @param id
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/toggleTriggerRun")
    @ApiOperation(value = "启用或停止培训配置", httpMethod = "POST", notes = "启用或停止培训配置")
    public CommonResult<String> start(@ApiParam(name = "id", value = "配置id", required = false) @RequestParam String id) throws Exception {
        // Only the manager's boolean decides between the success message and FAIL_OPTION.
        // Exceptions from toggleTriggerRun are not caught here.
        boolean result = baseService.toggleTriggerRun(id);
        if(result){
            return new CommonResult("操作成功！");
        }else{
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "操作失败！");
        }
    }

    /**
     * 执行培训配置
     * @param id
     * @return
     * @throws SchedulerException
     */
    @PostMapping(value = "/executeJob")
    @ApiOperation(value = "执行培训配置", httpMethod = "POST", notes = "执行培训配置")
    public CommonResult<String> executeJob(@ApiParam(name = "id", value = "配置id", required = true) @RequestParam String id) throws SchedulerException {
        // A false result gives FAIL_OPTION, and a SchedulerException is thrown on to the framework
        // instead of being wrapped.
        boolean result = baseService.executeJob(id);
        if(result){
            return new CommonResult("执行培训配置成功！");
        }else{
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "执行培训配置失败！");
        }
    }

    /**
     * 根据id查询实体
     * @param id
     * @return
     */
    @Override
    @GetMapping(value = "/{id}")
    @ApiOperation("根据id查询实体")
    public BizTrainTaskConf getById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        // Returns the entity directly, without a CommonResult wrapper, so the response is the bare
        // entity or whatever findById gives for an unknown id.
        return baseService.findById(id);
    }

    /**
     * 分页查讯
     *
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/query", produces = { "application/json; charset=utf-8" })
    @ApiOperation("分页查询结果")
    public PageList<BizTrainTaskConf> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizTrainTaskConf> queryFilter) {
        // Forces conf_type_ to equal "1" on top of the client's filters. queryNonTiming adds no
        // such filter at this layer and leaves the selection to the manager.
        queryFilter.addFilter("conf_type_","1", QueryOP.EQUAL);
        return baseService.findByPage(queryFilter);
    }

    /**
     * 查询非定时任务配置
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/queryNonTiming", produces = { "application/json; charset=utf-8" })
    @ApiOperation("查询非定时任务配置")
    public PageList<BizTrainTaskConf> queryNonTiming(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizTrainTaskConf> queryFilter) {
        return baseService.queryNonTiming(queryFilter);
    }

    /**
     * 发布培训任务。
     * @param id
     * @return
     */
    @GetMapping(value = "/push")
    @ApiOperation("发布培训任务")
    public CommonResult<String> push(@ApiParam(name="id",value = "实体id") @RequestParam String id) {
        // Publishing is mapped as a GET, with the id taken from the query string rather than the
        // path.
        boolean result = baseService.push(id);
        if (!result) return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "发布培训任务失败");
        return new CommonResult();
    }

    /**
     * 培训记录台帐
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/taskPage", produces = { "application/json; charset=utf-8" })
    @ApiOperation("培训记录台帐")
    public PageList<BizTrainTaskConf> taskPage(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizTrainTaskConf> queryFilter) {
        // The filter goes to the manager untouched, and the page it builds is returned as it is.
        return baseService.taskPage(queryFilter);
    }

    /**
     * 导出培训记录台帐
     * @param response
     * @param queryFilter
     */
    @PostMapping(value = "/exportWord", produces = { "application/json; charset=utf-8" })
    @ApiOperation(value = "导出培训记录台帐", response = BizTrainTaskConf.class)
    public void exportTaskList (HttpServletResponse response, @RequestBody QueryFilter<BizTrainTaskConf> queryFilter) throws Exception {
        // The method returns void, so the export body is whatever exportTaskList writes into the
        // servlet response, and any exception propagates.
        baseService.exportTaskList(queryFilter, response);
    }
}
