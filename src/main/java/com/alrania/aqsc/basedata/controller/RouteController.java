/*
 * Exposes REST endpoints under /route/routemanage/v1 for route records, following the same pattern
 * as the road endpoints and adding an Excel export. Calls go to two RouteManager references. The
 * injected routeManager field handles query, get, create, update, remove and export, while the
 * inherited baseService supplies sequence numbers, queryRoute and updateSequence. Saving assigns a
 * tenant-scoped next sn only to new records, and getList and getJson restrict results to
 * not-deleted rows. updateBatch and updateRoute mark rows through is_dele_ instead of calling
 * remove. The export loads the requested ids without paging, flattens each Route to a map and
 * writes four columns into an HSSF workbook that is sent on the response.
 */
package com.alrania.aqsc.basedata.controller;

import com.alrania.aqsc.basedata.manager.RouteManager;
import com.alrania.aqsc.basedata.model.Route;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.util.BeanUtils;
import com.alrania.base.util.JsonUtil;
import com.alrania.base.util.StringUtil;
import com.alrania.poi.util.ExcelUtil;
import com.alrania.uc.api.impl.util.ContextUtil;
import com.alrania.uc.api.model.IUser;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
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
 * 路线管理
 *
 */
@RestController
@RequestMapping("/route/routemanage/v1")
@Api(tags = "路线管理")
@ApiGroup(group = "group_biz_aqsc")
public class RouteController extends BaseController<RouteManager, Route> {
    /**
     * This field is injected separately from the inherited baseService, and both are typed
     * RouteManager. The list, get, save, remove and export paths reach the manager through this
     * field.
     */
    @Resource
    RouteManager routeManager;

    /**
     * 路线管理列表
     *
     * @param queryFilter
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/list")
    @ApiOperation(value = "路线管理数据列表", httpMethod = "POST", notes = "获取路线管理列表")
    public PageList<Route> list(
            @ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Route> queryFilter)
            throws Exception {
        // No is_dele_ condition is added here, unlike getList and getJson, so deleted-marked rows
        // are not excluded by this endpoint.
        return routeManager.query(queryFilter);
    }

    /**
     * 根据ID获取路线管理数据详情
     *
     * @param id
     * @return
     * @throws Exception
     */
    @GetMapping(value = "/get/{id}")
    @ApiOperation(value = "路线管理数据详情", httpMethod = "GET", notes = "路线管理数据详情")
    public Route get(
            @ApiParam(name = "id", value = "业务对象主键", required = true) @PathVariable String id)
            throws Exception {
        return this.routeManager.get(id);
    }

    /**
     * 新增,更新路线管理数据
     *
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新路线管理数据", httpMethod = "POST", notes = "新增,更新路线管理数据")
    public CommonResult<String> save(
            @ApiParam(name = "Route", value = "路线管理业务对象", required = true) @RequestBody Route route)
            throws Exception {
        String msg = "添加路线管理成功";
        // An empty id means a new record, which gets the not-deleted flag and a fresh sn. A
        // non-empty id is updated with whatever sn and isDele the client sent.
        if (StringUtil.isEmpty(route.getId())) {
            route.setIsDele(DelStatusEnum.N.getType());
            HashMap<String, Object> map = new HashMap<>();
            // A user in context adds tenant_id_ to the sequence lookup. Without one, the map stays
            // empty and no tenant condition is passed.
            IUser user = ContextUtil.getCurrentUser();
            if(ObjectUtils.isNotEmpty(user)){
                map.put("tenant_id_",user.getTenantId());
            }
            // The sn is computed by baseService, but the row itself is written through
            // routeManager.
            int nextSequence = baseService.getNextSequence(map);
            route.setSn(nextSequence);
            this.routeManager.create(route);
        } else {
            this.routeManager.update(route);
            msg = "更新路线管理成功";
        }
        return new CommonResult<String>(msg);
    }

    /**
     * 删除路线管理记录
     *
     * @param id
     * @return
     * @throws Exception
     */
    @DeleteMapping(value = "/remove/{id}")
    @ApiOperation(value = "删除路线管理记录", httpMethod = "DELETE", notes = "删除路线管理记录")
    public CommonResult<String> remove(
            @ApiParam(name = "id", value = "业务主键", required = true) @PathVariable String id)
            throws Exception {
        this.routeManager.remove(id);
        return new CommonResult<String>(true, "删除成功");
    }

    /**
     * 批量删除路线管理记录
     *
     * @param ids
     * @return
     * @throws Exception
     */
    @DeleteMapping(value = "/removes")
    @ApiOperation(value = "批量删除路线管理记录", httpMethod = "DELETE", notes = "批量删除路线管理记录")
    public CommonResult<String> removes(
            @ApiParam(name = "ids", value = "多个主键之间用逗号分隔", required = true) @RequestParam String... ids)
            throws Exception {
        // Spring binds ids from a comma-separated or repeated parameter, so ids=a,b gives the list
        // [a, b].
        this.routeManager.removeByIds(Arrays.asList(ids));
        return new CommonResult<String>(true, "删除成功");
    }

    @RequestMapping(value = "/getList", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "不分页查询路线信息", httpMethod = "POST")
    public PageList<Route> getList(
            @ApiParam(name = "queryFilter", value = "不分页查询信息")
            @RequestBody QueryFilter<Route> queryFilter
    ) {
        queryFilter.addFilter("is_dele_", DelStatusEnum.N.getType(), QueryOP.EQUAL);
        // Paging is forced to page 1 with PageBean.WITHOUT_PAGE, replacing whatever the client
        // sent before queryRoute runs.
        PageBean pageBean = queryFilter.getPageBean();
        pageBean.setPageSize(PageBean.WITHOUT_PAGE);
        pageBean.setPage(1);
        queryFilter.setPageBean(pageBean);
        return baseService.queryRoute(queryFilter);
    }

    @RequestMapping(value = "/getJson", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询路线信息", httpMethod = "POST")
    public PageList<Route> getJson(
            @ApiParam(name = "queryFilter", value = "分页查询信息")
            @RequestBody QueryFilter<Route> queryFilter
    ) {
        // This uses the same not-deleted condition as getList but keeps the client's paging.
        queryFilter.addFilter("is_dele_", DelStatusEnum.N.getType(), QueryOP.EQUAL);
        return baseService.queryRoute(queryFilter);
    }

    @RequestMapping(value = "/updateBySn", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "修改排序号", httpMethod = "POST")
    public CommonResult<String> updateBySn(
            @ApiParam(name = "params", value = "排序参数：Key：ID，Value：排序号")
            @RequestBody HashMap<String, Integer> params
    ) throws Exception {
        // Keys are route ids and values are their new sort numbers, for example {"x": 3} sets
        // route x to sn 3.
        baseService.updateSequence(params);
        return new CommonResult<>(true, "排序完成");
    }

    @RequestMapping(value = "updateBatch", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "逻辑删除", httpMethod = "POST", notes = "逻辑删除")
    public CommonResult<String> updateBatchRoute(
            @ApiParam(name = "id", value = "路线ID", required = true)
            @RequestParam(value = "id", required = true) String id
    ) throws Exception {

        // A blank id skips the update but still reports 删除成功.
        if (StringUtils.isNotBlank(id)) {
            routeManager.updateRoute(id);
        }
        return new CommonResult<String>(true, "删除成功");
    }

    @RequestMapping(value = "updateRoute", method = RequestMethod.DELETE, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "批量逻辑删除", httpMethod = "DELETE", notes = "批量逻辑删除")
    public CommonResult<String> updateRoute(
            @ApiParam(name = "ids", value = "路线ID集合以，隔开", required = true)
            @RequestParam(value = "ids", required = true) String ids
    ) throws Exception {
        if (StringUtils.isNotBlank(ids)) {
            // The split does not trim, so "a, b" yields a second id of " b" with a leading space.
            List<String> idsList = Arrays.asList(ids.split(","));
            UpdateWrapper<Route> updateWrapper = new UpdateWrapper<>();
            updateWrapper.in("id_", idsList);
            // Writing "1" to is_dele_ takes these rows out of the DelStatusEnum.N condition used
            // by getList and getJson.
            updateWrapper.set("is_dele_","1");
            // With a null entity, only the set clause and the id_ IN list drive the update.
            routeManager.update(null,updateWrapper);
        }
        return new CommonResult<String>(true, "批量删除成功");
    }

    @RequestMapping(value = "route/export", method = RequestMethod.GET, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "路线导出", httpMethod = "GET", notes = "路线导出")
    public void export(HttpServletResponse response,
                       @ApiParam(name = "ids", value = "ids", required = true) @RequestParam String ids
    ) throws Exception {
        // The filter is built here on page 1 with PageBean.WITHOUT_PAGE, so no client paging
        // applies to the export.
        QueryFilter filter = QueryFilter.build().withPage(new PageBean(1, PageBean.WITHOUT_PAGE));
        // The ids are split on commas and matched with IN against "id", so ids=a,b filters on id
        // IN (a, b). No is_dele_ condition is added, so rows already marked in is_dele_ can still
        // be exported.
        filter.addFilter("id",ids.split(","), QueryOP.IN);
        PageList<Route> routes = routeManager.query(filter);
        List<Map<String,Object>> list = new ArrayList<>();
        // When no rows match, the list stays empty and is still passed on to ExcelUtil.
        if (BeanUtils.isNotEmpty(routes.getRows())) {
            for (Route route:routes.getRows()) {
                // Serialising to JSON and back turns each Route into a map keyed by its JSON
                // property names, which the exportMap keys below must match.
                list.add(JsonUtil.toMap(JsonUtil.toJson(route)));
            }
        }
        // LinkedHashMap keeps insertion order, so the columns follow code, name, start, end, with
        // each key a map field and each value its header text.
        Map<String, String> exportMap = new LinkedHashMap<>();
        exportMap.put("code", "路线编码");
        exportMap.put("name", "路线名称");
        exportMap.put("start", "起点");
        exportMap.put("end", "终点");
        // The sheet is titled 路线列表 and is sent as 路线导出. The method returns nothing because the
        // file is written straight to the response.
        HSSFWorkbook exportFile = ExcelUtil.exportExcel("路线列表", 22, exportMap, list);
        ExcelUtil.downloadExcel(exportFile, "路线导出", response);
    }
}
