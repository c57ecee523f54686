/*
 * MyBatis-Plus mapper for Road rows, adding one paged query beside the inherited CRUD methods.
 */
package com.alrania.aqsc.basedata.dao;

import com.alrania.aqsc.basedata.model.Road;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;

import org.apache.ibatis.annotations.Param;

public interface RoadDao extends BaseMapper<Road> {

    /**
     * Fills the given page from a query whose conditions come from the wrapper, bound under the
     * standard MyBatis-Plus wrapper parameter name.
     */
    IPage<Road> getRoad(IPage<Road> roadIPage, @Param(Constants.WRAPPER) Wrapper<Road> wrapper);
}
