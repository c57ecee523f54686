package com.alrania.aqsc.budget.dao;

import com.alrania.aqsc.budget.model.BizBudgetSubject;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 经费管理 Mapper 接口
 * </p>
 *
 */
public interface BizBudgetSubjectDao extends BaseMapper<BizBudgetSubject> {

}
