package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.model.ReportsMaster;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName ReportsMasterManager
 * @Description 报表主表manager
 */
public interface ReportsMasterManager extends BaseManager<ReportsMaster> {

    /**
     * Takes the id as Serializable, while BizReportsManager.issue takes a String.
     */
    CommonResult<String> issue(Serializable id);

    /**
     * 保存上报表
     * @param reportsMaster
     * @return
     */
    public CommonResult<String> saveInfo(ReportsMaster reportsMaster);

    /**
     * 主表不分页查询
     * @param queryFilter
     * @return
     */
    public PageList<ReportsMaster> queryPage(QueryFilter<ReportsMaster> queryFilter);

    /**
     * 是否填报记录,是否待办
     * @param reportsId
     * @return
     */
    public boolean todoRecord(String reportsId, String fillRate, String model);

    /**
     * 根据条件查询上报表
     * @param dto {"modelArray": ["riskInventory"],"containDown":true,"year":4321,"month":4321,"dateModel":"month" }
     * @return
     */
    List<ReportsMaster> collectAllMaster(QueryCollectDTO dto);
}
