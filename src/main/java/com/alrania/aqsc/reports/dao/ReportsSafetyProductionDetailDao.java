package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.ReportsSafetyProductionDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 安全生产报量明细 Mapper 接口
 * </p>
 *
 */
public interface ReportsSafetyProductionDetailDao extends BaseMapper<ReportsSafetyProductionDetail> {

}
