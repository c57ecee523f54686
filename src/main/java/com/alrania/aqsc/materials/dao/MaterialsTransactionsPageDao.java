/*
 * MyBatis-Plus mapper typed on the page view object, so it inherits BaseMapper operations for that
 * type and adds one paged query whose conditions arrive in a QueryWrapper.
 */
package com.alrania.aqsc.materials.dao;

import com.alrania.aqsc.materials.vo.MaterialsTransactionsPageVO;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import org.apache.ibatis.annotations.Param;

/**
 * The wrapper is bound under the name "ew", the name MyBatis-Plus statements use to reach wrapper
 * conditions.
 */
public interface MaterialsTransactionsPageDao extends BaseMapper<MaterialsTransactionsPageVO> {
    /**
     * 出入库记录分页
     *
     * @param page         分页信息
     * @param queryWrapper 查询条件
     * @return 出入库记录
     */
    IPage<MaterialsTransactionsPageVO> queryPage(IPage<MaterialsTransactionsPageVO> page, @Param("ew") QueryWrapper<MaterialsTransactionsPageVO> queryWrapper);
}
