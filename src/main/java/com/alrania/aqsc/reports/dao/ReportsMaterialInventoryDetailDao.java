package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.ReportsMaterialInventoryDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 劳动防护用品储备情况明细 Mapper 接口
 * </p>
 *
 */
public interface ReportsMaterialInventoryDetailDao extends BaseMapper<ReportsMaterialInventoryDetail> {

}
