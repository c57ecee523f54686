package com.alrania.aqsc.policy.manager;

import com.alrania.aqsc.policy.model.BizPolicyFile;
import com.alrania.base.manager.BaseManager;

/**
 * <p>
 * 安全政策附件 服务类
 * </p>
 */
public interface BizPolicyFileManager extends BaseManager<BizPolicyFile> {

}
