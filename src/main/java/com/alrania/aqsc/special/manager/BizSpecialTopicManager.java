package com.alrania.aqsc.special.manager;

import com.alrania.aqsc.special.model.BizSpecialTopic;
import com.alrania.base.manager.BaseManager;

/**
 * <pre>
 * 描述：专项会议事项管理接口
 * </pre>
 */
public interface BizSpecialTopicManager extends BaseManager<BizSpecialTopic> {

    /**
     * 更新事项
     */
    boolean updateInfo(BizSpecialTopic topic);

    /**
     * 新增事项
     */
    boolean createInfo(BizSpecialTopic topic);

    /**
     * 获取详情
     * @param id 事项id
     */
    BizSpecialTopic findById(String id);

    /**
     * 推送事项
     * @param id 事项id
     */
    boolean push(String id);
}
