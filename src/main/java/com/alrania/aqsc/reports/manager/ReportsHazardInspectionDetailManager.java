package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.ReportsHazardInspectionDetail;

/**
 * @ClassName ReportsHazardInspectionDetailManager
 * @Description 隐患排查详情manager
 */
public interface ReportsHazardInspectionDetailManager extends ReportsDetailManager<ReportsHazardInspectionDetail> {

}
