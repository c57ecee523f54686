package com.alrania.aqsc.policy.manager.impl;

import com.alrania.aqsc.policy.dao.BizPolicyFileDao;
import com.alrania.aqsc.policy.manager.BizPolicyFileManager;
import com.alrania.aqsc.policy.model.BizPolicyFile;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全政策附件 服务实现类
 * </p>
 */
@Service
public class BizPolicyFileManagerImpl extends BaseManagerImpl<BizPolicyFileDao, BizPolicyFile> implements BizPolicyFileManager {

}
