package com.alrania.aqsc.budget.manager;

import com.alrania.aqsc.budget.model.BizBudgetSubject;
import com.alrania.base.manager.BaseManager;

/**
 * 专项经费分项表 服务类
 *
 */
public interface BizBudgetSubjectManager extends BaseManager<BizBudgetSubject> {

    /**
     * 根据 预算分项名 获取实体
     * @param name  预算分项名
     * @return 预算分项实体
     */
    BizBudgetSubject getByName(String name);
}
