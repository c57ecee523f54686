/*
 * Spring service for BizCompanyCatalog records that inherits generic persistence from
 * BaseManagerImpl and passes the company list query to its mapper.
 */
package com.alrania.aqsc.policy.manager.impl;

import com.alrania.aqsc.policy.dao.BizCompanyCatalogDao;
import com.alrania.aqsc.policy.manager.BizCompanyCatalogManager;
import com.alrania.aqsc.policy.model.BizCompanyCatalog;
import com.alrania.base.manager.impl.BaseManagerImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 目录部门接收 服务实现类
 * </p>
 */
@Service
public class BizCompanyCatalogManagerImpl extends BaseManagerImpl<BizCompanyCatalogDao, BizCompanyCatalog> implements BizCompanyCatalogManager {

    @Override
    public List<BizCompanyCatalog> getCompanyList() {
        // Pure delegation: any filtering or joining comes from the mapper's getCompanyList query,
        // not from this method.
        return baseMapper.getCompanyList();
    }
}
