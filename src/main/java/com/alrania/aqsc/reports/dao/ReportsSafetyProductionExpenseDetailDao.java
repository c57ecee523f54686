package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.ReportsSafetyProductionExpenseDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 安全生产费用明细 Mapper 接口
 * </p>
 *
 */
public interface ReportsSafetyProductionExpenseDetailDao extends BaseMapper<ReportsSafetyProductionExpenseDetail> {

}
