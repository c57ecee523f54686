/*
 * Exposes REST endpoints under /road/roadmanage/v1 that hand road-segment records to the inherited
 * RoadManager baseService. Reads go through query, get or queryRoad, and getList and getJson first
 * add a not-deleted condition on is_dele_. Saving creates a record with a tenant-scoped next sort
 * number when the id is empty, and otherwise updates by id. Records are removed in two ways:
 * remove and removes call the manager directly, while updateBatch and updateRoad only mark rows
 * through is_dele_. updateBySn reorders records in bulk, and getRoadCountVo and roadTree return
 * Org4RoadVO lists built entirely by the manager.
 */
package com.alrania.aqsc.basedata.controller;

import com.alrania.aqsc.basedata.manager.RoadManager;
import com.alrania.aqsc.basedata.model.Road;
import com.alrania.aqsc.basedata.vo.Org4RoadVO;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.util.StringUtil;
import com.alrania.uc.api.impl.util.ContextUtil;
import com.alrania.uc.api.model.IUser;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 路段管理
 *
 */
@RestController
@RequestMapping("/road/roadmanage/v1")
@Api(tags = "路段管理")
@ApiGroup(group = "group_biz_aqsc")
public class RoadController extends BaseController<RoadManager, Road> {

    @RequestMapping(value = "getRoadCountVo", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "获取路段统计数量", httpMethod = "POST", notes = "获取路段统计数量")
    public List<Org4RoadVO> getRoadCountVo() throws Exception {
        // The request has no body or parameters, so any scoping of these counts happens inside
        // getRoadCount.
        return baseService.getRoadCount();
    }

    /**
     * 路段管理列表
     *
     * @param queryFilter
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/list")
    @ApiOperation(value = "路段管理数据列表", httpMethod = "POST", notes = "获取路段管理列表")
    public PageList<Road> list(
            @ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Road> queryFilter)
            throws Exception {
        // No is_dele_ condition is added here, unlike getList and getJson, so the filter reaches
        // the manager exactly as the client sent it.
        return baseService.query(queryFilter);
    }

    /**
     * 根据ID获取路段管理数据详情
     *
     * @param id
     * @return
     * @throws Exception
     */
    @GetMapping(value = "/get/{id}")
    @ApiOperation(value = "路段管理数据详情", httpMethod = "GET", notes = "路段管理数据详情")
    public Road get(
            @ApiParam(name = "id", value = "业务对象主键", required = true) @PathVariable String id)
            throws Exception {
        return this.baseService.get(id);
    }

    /**
     * 新增,更新路段管理数据
     *
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新路段管理数据", httpMethod = "POST", notes = "新增,更新路段管理数据")
    public CommonResult<String> save(
            @ApiParam(name = "Road", value = "路段管理业务对象", required = true) @RequestBody Road road)
            throws Exception {
        String msg = "添加路段管理成功";
        // An empty id is what marks a new record: it gets the not-deleted flag and the next sort
        // number before create. Any non-empty id goes to update as sent, so sn and isDele keep
        // whatever values the client supplied.
        if (StringUtil.isEmpty(road.getId())) {
            road.setIsDele(DelStatusEnum.N.getType());
            HashMap<String, Object> map = new HashMap<>();
            // When a user is in context, the sequence lookup is keyed by tenant_id_. With no user
            // the map stays empty, and getNextSequence receives no tenant condition.
            IUser user = ContextUtil.getCurrentUser();
            if(ObjectUtils.isNotEmpty(user)){
                map.put("tenant_id_",user.getTenantId());
            }
            // The returned number is stored as sn, the same field that updateBySn later rewrites.
            int nextSequence = baseService.getNextSequence(map);
            road.setSn(nextSequence);
            this.baseService.create(road);
        } else {
            this.baseService.update(road);
            msg = "更新路段管理成功";
        }
        return new CommonResult<String>(msg);
    }

    /**
     * 删除路段管理记录
     *
     * @param id
     * @return
     * @throws Exception
     */
    @DeleteMapping(value = "/remove/{id}")
    @ApiOperation(value = "删除路段管理记录", httpMethod = "DELETE", notes = "删除路段管理记录")
    public CommonResult<String> remove(
            @ApiParam(name = "id", value = "业务主键", required = true) @PathVariable String id)
            throws Exception {
        this.baseService.remove(id);
        return new CommonResult<String>(true, "删除成功");
    }

    /**
     * 批量删除路段管理记录
     *
     * @param ids
     * @return
     * @throws Exception
     */
    @DeleteMapping(value = "/removes")
    @ApiOperation(value = "批量删除路段管理记录", httpMethod = "DELETE", notes = "批量删除路段管理记录")
    public CommonResult<String> removes(
            @ApiParam(name = "ids", value = "多个主键之间用逗号分隔", required = true) @RequestParam String... ids)
            throws Exception {
        // Spring binds ids from either a comma-separated value or a repeated parameter, so ids=a,b
        // and ids=a&ids=b both become the list [a, b].
        this.baseService.removeByIds(Arrays.asList(ids));
        return new CommonResult<String>(true, "删除成功");
    }

    @RequestMapping(value = "/getList", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "不分页查询路段信息", httpMethod = "POST")
    public PageList<Road> getList(
            @ApiParam(name = "queryFilter", value = "不分页查询信息")
            @RequestBody QueryFilter<Road> queryFilter
    ) {
        // This mutates the caller's filter, so only rows with is_dele_ = "0" are returned.
        queryFilter.addFilter("is_dele_", DelStatusEnum.N.getType(), QueryOP.EQUAL);
        // The page bean is read from the filter, set to PageBean.WITHOUT_PAGE and page 1, and set
        // back. The client's paging values are therefore replaced before queryRoad runs.
        PageBean pageBean = queryFilter.getPageBean();
        pageBean.setPageSize(PageBean.WITHOUT_PAGE);
        pageBean.setPage(1);
        queryFilter.setPageBean(pageBean);
        return baseService.queryRoad(queryFilter);
    }

    @RequestMapping(value = "/getJson", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询路段信息", httpMethod = "POST")
    public PageList<Road> getJson(
            @ApiParam(name = "queryFilter", value = "分页查询信息")
            @RequestBody QueryFilter<Road> queryFilter) {
        // This uses the same not-deleted condition as getList but keeps the client's page and
        // size, so it is the paged variant.
        queryFilter.addFilter("is_dele_", DelStatusEnum.N.getType(), QueryOP.EQUAL);
        return baseService.queryRoad(queryFilter);
    }

    @RequestMapping(value = "/updateBySn", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "修改排序号", httpMethod = "POST")
    public CommonResult<String> updateBySn(
            @ApiParam(name = "params", value = "排序参数：Key：ID，Value：排序号")
            @RequestBody HashMap<String, Integer> params
    ) throws Exception {
        // The body maps a record id to its new sort number, for example {"r1": 1, "r2": 2}, and
        // the whole map goes to updateSequence in one call.
        baseService.updateSequence(params);
        return new CommonResult<>(true, "排序完成");
    }

    @RequestMapping(value = "updateBatch", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "逻辑删除", httpMethod = "POST", notes = "逻辑删除")
    public CommonResult<String> updateBatchRoute(
            @ApiParam(name = "id", value = "路线ID", required = true)
            @RequestParam(value = "id", required = true) String id
    ) throws Exception {

        // A blank id skips updateRoad but still answers 删除成功, so the result does not show whether
        // anything was marked.
        if (StringUtils.isNotBlank(id)) {
            baseService.updateRoad(id);
        }
        return new CommonResult<String>(true, "删除成功");
    }

    @RequestMapping(value = "updateRoad", method = RequestMethod.DELETE, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "批量逻辑删除", httpMethod = "DELETE", notes = "批量逻辑删除")
    public CommonResult<String> updateRoad(
            @ApiParam(name = "ids", value = "路线ID集合以，隔开", required = true)
            @RequestParam(value = "ids", required = true) String ids
    ) throws Exception {
        if (StringUtils.isNotBlank(ids)) {
            // Ids are split on commas without trimming, so "a,b" becomes [a, b] while "a, b"
            // becomes [a, " b"].
            List<String> idsList = Arrays.asList(ids.split(","));
            UpdateWrapper<Road> updateWrapper = new UpdateWrapper<>();
            updateWrapper.in("id_", idsList);
            // Every listed id gets the literal "1" in is_dele_. Such rows no longer match the
            // DelStatusEnum.N condition that getList and getJson add.
            updateWrapper.set("is_dele_","1");
            // The entity is null, so only the wrapper's set clause and its id_ IN condition shape
            // this update.
            baseService.update(null,updateWrapper);
        }
        return new CommonResult<String>(true, "批量删除成功");
    }

    @GetMapping(value = "/roadTree")
    @ApiOperation(value = "路段树结构", httpMethod = "GET", notes = "路段管理数据详情")
    public List<Org4RoadVO> roadTree() throws Exception {
        // The manager builds the whole tree, and this endpoint takes no input that could narrow
        // it.
        return this.baseService.roadTree();
    }

}
