/*
 * Service contract for BizCompanyCatalog records, extending the base manager with a company list
 * lookup.
 */
package com.alrania.aqsc.policy.manager;

import com.alrania.aqsc.policy.model.BizCompanyCatalog;
import com.alrania.base.manager.BaseManager;

import java.util.List;

/**
 * <p>
 * 目录部门接收 服务类
 * </p>
 */
public interface BizCompanyCatalogManager extends BaseManager<BizCompanyCatalog> {

    List<BizCompanyCatalog> getCompanyList();

}
