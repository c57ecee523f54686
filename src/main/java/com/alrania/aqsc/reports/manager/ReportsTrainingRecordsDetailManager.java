package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.ReportsTrainingRecordsDetail;

/**
 * @ClassName ReportsTrainingRecordsDetailManager
 * @Description 员工培训记录详情manager
 */
public interface ReportsTrainingRecordsDetailManager extends ReportsDetailManager<ReportsTrainingRecordsDetail> {

}
