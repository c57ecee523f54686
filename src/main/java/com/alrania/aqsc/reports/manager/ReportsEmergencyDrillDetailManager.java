package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.ReportsEmergencyDrillDetail;

/**
 * @ClassName ReportsEmergencyDrillDetailManager
 * @Description 演练详情manager
 */
public interface ReportsEmergencyDrillDetailManager extends ReportsDetailManager<ReportsEmergencyDrillDetail> {

}
