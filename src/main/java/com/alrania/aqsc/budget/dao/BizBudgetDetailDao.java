/*
 * MyBatis-Plus mapper for budget detail rows, inheriting the standard CRUD methods and adding one
 * paged query filtered by a wrapper the caller builds.
 */
package com.alrania.aqsc.budget.dao;

import com.alrania.aqsc.budget.model.BizBudgetDetail;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 经费预算申请明细表 Mapper 接口
 * </p>
 *
 */
public interface BizBudgetDetailDao extends BaseMapper<BizBudgetDetail> {
    /**
     * Binding under Constants.WRAPPER lets the mapper SQL use the wrapper's conditions, and the
     * results fill the given page.
     */
    IPage<BizBudgetDetail> queryPayDetail(IPage<BizBudgetDetail> page, @Param(Constants.WRAPPER)QueryWrapper<BizBudgetDetail> queryWrapper);
}
