package com.alrania.aqsc.policy.dao;

import com.alrania.aqsc.policy.model.BizPolicyFile;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 安全政策附件 Mapper 接口
 * </p>
 */
public interface BizPolicyFileDao extends BaseMapper<BizPolicyFile> {

}
