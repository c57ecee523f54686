package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.ReportsTrainingEducationDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 岗前安全教育培训明细 Mapper 接口
 * </p>
 *
 */
public interface ReportsTrainingEducationDetailDao extends BaseMapper<ReportsTrainingEducationDetail> {

}
