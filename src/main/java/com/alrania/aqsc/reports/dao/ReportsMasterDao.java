package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.ReportsMaster;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 各部门报表填报信息 Mapper 接口
 * </p>
 *
 */
public interface ReportsMasterDao extends BaseMapper<ReportsMaster> {

}
