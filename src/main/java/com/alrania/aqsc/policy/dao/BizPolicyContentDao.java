package com.alrania.aqsc.policy.dao;

import com.alrania.aqsc.policy.model.BizPolicyContent;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 安全政策 Mapper 接口
 * </p>
 */
public interface BizPolicyContentDao extends BaseMapper<BizPolicyContent> {

    /**
     * 自定义分页查询
     */
    IPage<BizPolicyContent> queryPage(IPage<BizPolicyContent> ofPage, @Param(Constants.WRAPPER) QueryWrapper<BizPolicyContent> qw);
}
