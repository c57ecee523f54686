package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.ReportsFireEquipmentDetail;

/**
 * @ClassName ReportsFireEquipmentDetailManager
 * @Description 消防设备详情manager
 */
public interface ReportsFireEquipmentDetailManager extends ReportsDetailManager<ReportsFireEquipmentDetail> {

}
