/*
 * MyBatis-Plus mapper for budget rows, inheriting the standard CRUD methods and adding one
 * per-year summary query.
 */
package com.alrania.aqsc.budget.dao;

import com.alrania.aqsc.budget.dto.BizBudgetCountDTO;
import com.alrania.aqsc.budget.model.BizBudget;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 预算表 Mapper 接口
 * </p>
 *
 */
public interface BizBudgetDao extends BaseMapper<BizBudget> {

    /**
     * The year argument is bound under the name year for the mapper's SQL.
     */
    List<BizBudgetCountDTO> getCountInfo(@Param("year")Integer year);
}
