package com.alrania.aqsc.reports.dao;

import com.alrania.aqsc.reports.model.BizReportsAuthority;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 报表权限 Mapper 接口
 * </p>
 *
 */
public interface BizReportsAuthorityDao extends BaseMapper<BizReportsAuthority> {

}
