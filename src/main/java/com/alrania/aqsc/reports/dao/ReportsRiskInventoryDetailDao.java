package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.ReportsRiskInventoryDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 风险管理及风险源辨识明细 Mapper 接口
 * </p>
 *
 */
public interface ReportsRiskInventoryDetailDao extends BaseMapper<ReportsRiskInventoryDetail> {

}
