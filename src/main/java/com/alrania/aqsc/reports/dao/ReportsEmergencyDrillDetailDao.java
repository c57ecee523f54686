package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.ReportsEmergencyDrillDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 应急演练明细 Mapper 接口
 * </p>
 *
 */
public interface ReportsEmergencyDrillDetailDao extends BaseMapper<ReportsEmergencyDrillDetail> {

}
