/*
 * Service contract for policy content: duplicate-checked create and update, paged search with edit
 * flags, and loading one record with its attached files, with or without the catalog name.
 */
package com.alrania.aqsc.policy.manager;

import com.alrania.aqsc.policy.model.BizPolicyContent;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

/**
 * <p>
 * 安全政策 服务类
 * </p>
 */
public interface BizPolicyContentManager extends BaseManager<BizPolicyContent> {

    String createInfo(BizPolicyContent t);

    String updateInfo(BizPolicyContent t);

    PageList<BizPolicyContent> findByPage(QueryFilter<BizPolicyContent> queryFilter);

    BizPolicyContent findById(String id);

    BizPolicyContent viewFile(String id);
}
