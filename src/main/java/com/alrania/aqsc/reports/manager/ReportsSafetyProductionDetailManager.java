package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.ReportsSafetyProductionDetail;

/**
 * @ClassName ReportsSafetyProductionDetailManager
 * @Description 安全生产情况详情manager
 */
public interface ReportsSafetyProductionDetailManager extends ReportsDetailManager<ReportsSafetyProductionDetail> {

}
