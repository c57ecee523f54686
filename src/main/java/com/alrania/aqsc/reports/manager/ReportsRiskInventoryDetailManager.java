package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.ReportsRiskInventoryDetail;

/**
 * @ClassName ReportsRiskInventoryDetailManager
 * @Description 风险清单详情manager
 */
public interface ReportsRiskInventoryDetailManager extends ReportsDetailManager<ReportsRiskInventoryDetail> {

}
