package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.ReportsMeetingDetail;

/**
 * @ClassName ReportsMeetingDetailManager
 * @Description 安全生产会议详情manager
 */
public interface ReportsMeetingDetailManager extends ReportsDetailManager<ReportsMeetingDetail> {

}
