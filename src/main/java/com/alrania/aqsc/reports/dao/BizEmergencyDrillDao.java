package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.BizEmergencyDrill;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 应急演练 Mapper 接口
 * </p>
 *
 */
public interface BizEmergencyDrillDao extends BaseMapper<BizEmergencyDrill> {

}
