package com.alrania.aqsc.budget.dao;

import com.alrania.aqsc.budget.model.BizBudgetPayDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 付款预算申请明细表 Mapper 接口
 * </p>
 *
 */
public interface BizBudgetPayDetailDao extends BaseMapper<BizBudgetPayDetail> {

}
