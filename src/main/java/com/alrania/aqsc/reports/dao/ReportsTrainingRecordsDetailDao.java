package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.ReportsTrainingRecordsDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 安全教育与安全培训台账 Mapper 接口
 * </p>
 *
 */
public interface ReportsTrainingRecordsDetailDao extends BaseMapper<ReportsTrainingRecordsDetail> {

}
