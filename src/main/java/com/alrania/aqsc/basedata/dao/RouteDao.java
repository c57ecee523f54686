/*
 * MyBatis-Plus mapper for Route rows, with one paged query on top of the inherited CRUD methods.
 */
package com.alrania.aqsc.basedata.dao;

import com.alrania.aqsc.basedata.model.Route;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;

import org.apache.ibatis.annotations.Param;

public interface RouteDao extends BaseMapper<Route> {

    /**
     * Returns one page of routes, with the wrapper's conditions bound under the standard wrapper
     * parameter name for the mapped SQL.
     */
    IPage<Route> getRoute(IPage<Route> routeIPage,  @Param(Constants.WRAPPER) Wrapper<Route> wrapper);
}
