package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.ReportsInsuranceClaimsDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 伤亡事故、交通肇事及保险理赔台账明细 Mapper 接口
 * </p>
 *
 */
public interface ReportsInsuranceClaimsDetailDao extends BaseMapper<ReportsInsuranceClaimsDetail> {

}
