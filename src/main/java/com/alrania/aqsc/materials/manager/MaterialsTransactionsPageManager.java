/*
 * Manager interface for the page view object, inheriting BaseManager operations and adding a paged
 * query that takes a QueryFilter and returns a PageList.
 */
package com.alrania.aqsc.materials.manager;

import com.alrania.aqsc.materials.vo.MaterialsTransactionsPageVO;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

public interface MaterialsTransactionsPageManager extends BaseManager<MaterialsTransactionsPageVO> {
    /**
     * 出入库记录分页
     *
     * @param queryFilter 分页条件
     * @return 出入库记录
     */
    PageList<MaterialsTransactionsPageVO> queryPage(QueryFilter<MaterialsTransactionsPageVO> queryFilter);
}
