/*
 * Exposes REST endpoints for subject materials on top of the generic base controller. Create and
 * update are overridden so that the manager's createInfo and updateInfo, which return an id,
 * decide success or failure. Paging adds an organisation filter so results stay inside the
 * caller's organisation tree.
 */
package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.BizSubjectDataManager;
import com.alrania.aqsc.exam.model.BizSubjectData;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.context.BaseContext;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 科目资料表 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "教培管理-科目资料")
@RequestMapping("/exam/subject/data/")
@ApiGroup(group = "group_biz_aqsc")
public class BizSubjectDataController extends BaseController<BizSubjectDataManager, BizSubjectData> {
    private static final Logger log = LoggerFactory.getLogger(BizSubjectDataController.class);

	/**
	 * Supplies the current user's organisation and its child organisations for query scoping.
	 */
	@Autowired
    private BaseContext baseContext;

	/**
     * 添加实体的接口
     *
     * @param t 实体信息
     * @return 操作结果
     */
    @Override
    @PostMapping("/")
    @ApiOperation("添加实体的接口")
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated(AddGroup.class) BizSubjectData t){
        // A null, empty or blank id counts as failure and yields a FAIL_OPTION result. On success
        // the id is not returned, only an empty result.
        String id = baseService.createInfo(t);
        if(!StringUtils.isNotBlank(id)){
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, null);
        }
        return new CommonResult<String>();
    }

    /**
     * 更新实体
     *
     * @param t 实体信息
     * @return 操作结果
     */
    @Override
    @PutMapping("/")
    @ApiOperation("更新实体")
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated(UpdateGroup.class) BizSubjectData t){
        // Same rule as create: a blank id from updateInfo means the update failed, and it is
        // reported with a fixed message.
        String id = baseService.updateInfo(t);
        if(!StringUtils.isNotBlank(id)){
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
        }
        return new CommonResult<String>();
    }

	/**
     * 分页查询结果
     *
     * @param queryFilter 分页查询信息
     * @return 分页结果
     */
	@PostMapping(value = "/query", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询结果")
    public PageList<BizSubjectData> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizSubjectData> queryFilter){
        // The org filter is added to whatever filters the client sent, limiting results to rows
        // whose CREATE_ORG_ID_ is the current organisation or one of its children.
        List<String> currentAndChildOrgIds = baseContext.getCurrentAndChildOrgIds();
        queryFilter.addFilter("CREATE_ORG_ID_", currentAndChildOrgIds, QueryOP.IN);
        return baseService.query(queryFilter);
    }

}
