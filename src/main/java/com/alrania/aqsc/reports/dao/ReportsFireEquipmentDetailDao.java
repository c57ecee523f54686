package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.ReportsFireEquipmentDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 消防器材明细 Mapper 接口
 * </p>
 *
 */
public interface ReportsFireEquipmentDetailDao extends BaseMapper<ReportsFireEquipmentDetail> {

}
