/*
 * Looks up a budget subject by its exact name among rows whose is_dele_ column holds the
 * not-deleted value of DelStatusEnum.N.
 */
package com.alrania.aqsc.budget.manager.impl;

import com.alrania.aqsc.budget.dao.BizBudgetSubjectDao;
import com.alrania.aqsc.budget.manager.BizBudgetSubjectManager;
import com.alrania.aqsc.budget.model.BizBudgetSubject;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 专项经费分项 服务实现类
 * </p>
 */
@Service
public class BizBudgetSubjectManagerImpl extends BaseManagerImpl<BizBudgetSubjectDao, BizBudgetSubject> implements BizBudgetSubjectManager {

    @Override
    public BizBudgetSubject getByName(String name) {
        QueryWrapper<BizBudgetSubject> wrapper = new QueryWrapper<>();
        wrapper.eq("subject_name_", name);
        wrapper.eq("is_dele_", DelStatusEnum.N.getType());
        // With throwEx false, getOne returns the first match instead of throwing when several rows
        // share the name, and null when no row matches.
        return getOne(wrapper, false);
    }
}
