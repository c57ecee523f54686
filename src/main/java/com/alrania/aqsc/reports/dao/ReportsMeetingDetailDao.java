package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.ReportsMeetingDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 安委会会议明细 Mapper 接口
 * </p>
 *
 */
public interface ReportsMeetingDetailDao extends BaseMapper<ReportsMeetingDetail> {

}
