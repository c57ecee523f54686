package com.alrania.aqsc.budget.manager;

import com.alrania.aqsc.budget.vo.BizBudgetCountVO;
import com.alrania.base.model.CommonResult;

import java.util.List;

/**
* 专项巡查统计 服务类
*
*/
public interface BizBudgetCountManager {

    /**
     * 获取统计数据
     * @param year 预算年度
     * @return 统计值
     */
    CommonResult<List<BizBudgetCountVO>> getBudgetCount(String year);
}
