/*
 * MyBatis-Plus mapper for BizCompanyCatalog rows, adding one custom list query to the inherited
 * CRUD methods.
 */
package com.alrania.aqsc.policy.dao;

import com.alrania.aqsc.policy.model.BizCompanyCatalog;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

/**
 * <p>
 * 目录部门接收 Mapper 接口
 * </p>
 */
public interface BizCompanyCatalogDao extends BaseMapper<BizCompanyCatalog> {

    List<BizCompanyCatalog> getCompanyList();
}
