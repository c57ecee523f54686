package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.ReportsHazardInspectionDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 隐患排查治理明细 Mapper 接口
 * </p>
 *
 */
public interface ReportsHazardInspectionDetailDao extends BaseMapper<ReportsHazardInspectionDetail> {

}
