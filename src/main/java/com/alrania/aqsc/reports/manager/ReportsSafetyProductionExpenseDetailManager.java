package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.ReportsSafetyProductionExpenseDetail;

/**
 * @ClassName ReportsSafetyProductionExpenseDetailManager
 * @Description 安全生产费用详情manager
 */
public interface ReportsSafetyProductionExpenseDetailManager extends ReportsDetailManager<ReportsSafetyProductionExpenseDetail> {

}
