/*
 * MyBatis-Plus mapper for BizPolicyCatalog rows, with inherited CRUD plus one custom list query.
 */
package com.alrania.aqsc.policy.dao;

import com.alrania.aqsc.policy.model.BizPolicyCatalog;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

/**
 * <p>
 * 政策目录 Mapper 接口
 * </p>
 */
public interface BizPolicyCatalogDao extends BaseMapper<BizPolicyCatalog> {

    List<BizPolicyCatalog> getCompanyList();

}
