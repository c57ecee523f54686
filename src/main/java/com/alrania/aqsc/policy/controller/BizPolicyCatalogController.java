/*
 * Exposes REST endpoints under /biz/policy/catalog for policy catalog entries: create, update,
 * company authorization, tree lookup, fetch by id and batch delete. Each handler hands the request
 * body or id to the inherited baseService (a BizPolicyCatalogManager) and wraps the outcome in a
 * CommonResult, except getById, which returns the entity itself. Create and update apply their
 * validation groups before the manager runs. The injected content manager is used only by batch
 * delete, which checks that no content row still points at any requested catalog before anything
 * is removed.
 */
package com.alrania.aqsc.policy.controller;

import com.alibaba.fastjson.JSON;
import com.alrania.aqsc.policy.manager.BizPolicyCatalogManager;
import com.alrania.aqsc.policy.manager.BizPolicyContentManager;
import com.alrania.aqsc.policy.model.BizPolicyCatalog;
import com.alrania.aqsc.policy.model.BizPolicyContent;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.annotation.PowerLogInfo;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.LogType;
import com.alrania.base.enums.OperationType;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.model.CommonResult;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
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
 * <p>
 * 政策法规-目录 前端控制器
 * </p>
 */
@RestController
@Api(tags = {"政策法规-目录"})
@RequestMapping("/biz/policy/catalog")
@ApiGroup(group = "group_biz_aqsc")
public class BizPolicyCatalogController extends BaseController<BizPolicyCatalogManager, BizPolicyCatalog> {

    // Used only by getTree to record the incoming filter as JSON.
    private static final Logger log = LoggerFactory.getLogger(BizPolicyCatalogController.class);
    
    // Gives batch delete a way to look for content rows whose catalog_id_ column references a
    // catalog about to be removed.
    @Autowired
    private BizPolicyContentManager contentManager;

    /**
     * 添加实体
     *
     * @param t
     * @return
     */
    @Override
    @PostMapping("/")
    @ApiOperation(value = "添加实体的接口")
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated(AddGroup.class) BizPolicyCatalog t) {
        // The manager reports success by returning the new id; a null, empty or whitespace-only id
        // is treated as failure and answered with FAIL_OPTION and no message.
        String id = baseService.createInfo(t);
        if (!StringUtils.isNotBlank(id)) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, null);
        }
        return new CommonResult<>();
    }

    /**
     * 更新实体类
     *
     * @param t
     * @return
     */
    @Override
    @PutMapping(value = "/")
    @ApiOperation("更新实体")
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated(UpdateGroup.class) BizPolicyCatalog t) {
    	// The same id-as-success rule as create applies, but failure carries an explicit message
    	// instead of null.
    	String id = baseService.updateInfo(t);
        if (!StringUtils.isNotBlank(id)) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
        }
        return new CommonResult<>();
    }

    /**
     * 目录授权
     *
     * @param t
     * @return
     */
    @PutMapping(value = "/authorizeCompany")
    @ApiOperation("目录授权")
    public CommonResult<String> authorizeCompany(@ApiParam(name = "model", value = "实体信息") @RequestBody BizPolicyCatalog t) {
        // No validation group is applied here and the manager's outcome is not inspected, so the
        // handler answers with a default CommonResult whenever the call returns without throwing.
        baseService.processCompanyInfo(t);
        return new CommonResult<>();
    }


    /**
     * 列表下拉树
     *
     * @param entity
     * @return
     */
    @PostMapping("/getTree")
    @ApiOperation(value = "获取政策目录下拉树")
    @PowerLogInfo(logType = LogType.BIZ,operaionType = OperationType.QUERY,description = "获取政策目录下拉树")
    public CommonResult<String> getTree(@ApiParam(name = "model", value = "获取资料分类下拉树") @RequestBody BizPolicyCatalog entity) {
        // The filter is serialized with fastjson so the whole request body appears in a single log
        // line.
        log.info("获取政策目录下拉树请求参数:{}", JSON.toJSONString(entity));
        List<BizPolicyCatalog> list = baseService.getTree(entity);
        // The tree list goes back as the success payload with a null message.
        return CommonResult.success(list, null);
    }

    /**
     * 根据id获取实体详情
     * @param id
     * @return
     */
    @Override
    @GetMapping("/{id}")
    @ApiOperation("根据id查询实体")
    public BizPolicyCatalog getById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        // Returns the entity directly rather than wrapped in CommonResult, so a lookup that yields
        // nothing reaches the client as an empty body instead of an error code.
        return baseService.findById(id);
    }

    /**
     * 根据id集合批量删除
     *
     * @param ids
     * @return
     */
    @DeleteMapping("/")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String... ids) {
    	QueryWrapper<BizPolicyContent> queryWrapper = new QueryWrapper<>();
    	// The ids array becomes an IN condition on content rows, so a single query covers every
    	// catalog in the request.
    	queryWrapper.in("catalog_id_", Arrays.asList(ids));
    	List<BizPolicyContent> list = contentManager.list(queryWrapper);
    	// The request is all-or-nothing: with ids ["a","b"] and one content row whose catalog_id_
    	// is "b", neither catalog is deleted. Running this check before removeByIds keeps content
    	// rows from pointing at missing catalogs.
    	if(!CollectionUtils.isEmpty(list)) {
    		return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "改目录下还有关联数据，请先删除关联数据！");
    	}
        // Reached only when no content references any requested id; a false result from the
        // manager becomes FAIL_OPTION.
        boolean result = baseService.removeByIds(Arrays.asList(ids));
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
        }
        return new CommonResult<>();
    }
}
