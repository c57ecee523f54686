package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.ReportsMaterialInventoryDetail;

/**
 * @ClassName ReportsMaterialInventoryDetailManager
 * @Description 物资盘点详情manager
 */
public interface ReportsMaterialInventoryDetailManager extends ReportsDetailManager<ReportsMaterialInventoryDetail> {

}
