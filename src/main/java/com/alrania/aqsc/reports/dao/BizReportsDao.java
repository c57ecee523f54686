package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.BizReports;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 报表 Mapper 接口
 * </p>
 *
 */
public interface BizReportsDao extends BaseMapper<BizReports> {

}
