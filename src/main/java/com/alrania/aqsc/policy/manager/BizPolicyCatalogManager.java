/*
 * Service contract for policy catalogs: building a filtered tree, creating and updating nodes with
 * their company links, and loading one catalog with those links.
 */
package com.alrania.aqsc.policy.manager;

import com.alrania.aqsc.policy.model.BizPolicyCatalog;
import com.alrania.base.manager.BaseManager;

import java.util.List;

/**
 * <p>
 * 政策目录 服务类
 * </p>
 */
public interface BizPolicyCatalogManager extends BaseManager<BizPolicyCatalog> {

    List<BizPolicyCatalog> getTree(BizPolicyCatalog entity);

    String createInfo(BizPolicyCatalog t);

    String updateInfo(BizPolicyCatalog t);


    void processCompanyInfo(BizPolicyCatalog t);

    BizPolicyCatalog findById(String id);
}
