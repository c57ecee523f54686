/*
 * Serves route rows through the inherited baseMapper. The paged query first narrows the caller's
 * filter by the current organisation's permission, then runs the custom getRoute select. The
 * delete sets a flag column instead of removing the row.
 */
package com.alrania.aqsc.basedata.manager.impl;

import com.alrania.aqsc.basedata.dao.RouteDao;
import com.alrania.aqsc.basedata.manager.RouteManager;
import com.alrania.aqsc.basedata.model.Route;
import com.alrania.aqsc.utils.PermissionUtils;
import com.alrania.base.context.BaseContext;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("RouteManager")
public class RouteManagerImpl extends BaseManagerImpl<RouteDao, Route> implements RouteManager {

    @Resource
    private BaseContext baseContext;

    @Resource
    private PermissionUtils permissionUtils;

    @Override
    public PageList<Route> queryRoute(QueryFilter<Route> queryFilter) {
        // Permission conditions are added only when a current organisation id is present; with
        // none, the filter goes to the select as the caller built it.
        if (StringUtils.isNotEmpty(baseContext.getCurrentOrgId())) {
            permissionUtils.addPermissionNo(queryFilter);
        }
        // The page bean becomes an IPage and the filter becomes a wrapper for the Route model
        // class; getRoute fills that page, and PageList wraps it for the caller.
        IPage<Route> result = baseMapper.getRoute(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass()));
        return new PageList<>(result);
    }

    @Override
    public void updateRoute(String id) {
        UpdateWrapper<Route> updateWrapper = new UpdateWrapper<>();
        // Soft delete: is_dele_ is set to "1" and the row stays in the table. Passing a null
        // entity to update makes the SET clause come wholly from the wrapper.
        updateWrapper.eq(StringUtils.isNotBlank(id), "id_", id);
        updateWrapper.set("is_dele_", "1");
        baseMapper.update(null, updateWrapper);
    }
}
