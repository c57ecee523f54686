package com.alrania.base.controller;

import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import io.swagger.annotations.ApiOperation;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The six routes every entity controller inherits.
 */
public abstract class BaseController<M extends BaseManager<T>, T> {

    @Autowired
    protected M baseService;

    @PostMapping("/")
    @ApiOperation("新增")
    public CommonResult<String> create(@RequestBody T t) {
        return baseService.save(t) ? new CommonResult<>() : new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, null);
    }

    @PutMapping("/")
    @ApiOperation("更新")
    public CommonResult<String> updateById(@RequestBody T t) {
        return baseService.updateById(t) ? new CommonResult<>() : new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
    }

    @GetMapping("/{id}")
    @ApiOperation("按id获取")
    public T getById(@PathVariable String id) {
        return baseService.get(id);
    }

    @PostMapping("/query")
    @ApiOperation("分页查询")
    public PageList<T> query(@RequestBody QueryFilter<T> queryFilter) {
        return baseService.query(queryFilter);
    }

    @DeleteMapping("/{id}")
    @ApiOperation("按id删除")
    public CommonResult<String> deleteById(@PathVariable String id) {
        return baseService.removeById(id) ? new CommonResult<>() : new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
    }

    @DeleteMapping("/")
    @ApiOperation("按id批量删除")
    public CommonResult<String> deleteByIds(@RequestParam String... ids) {
        return baseService.removeByIds(Arrays.asList(ids)) ? new CommonResult<>() : new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
    }
}
