package com.alrania.aqsc.special.manager;

import com.alrania.aqsc.special.model.BizMeetingResultData;
import com.alrania.base.manager.BaseManager;

import java.util.List;

/**
 * <pre>
 * 描述：会议结论数据管理接口
 * </pre>
 */
public interface BizMeetingResultDataManager extends BaseManager<BizMeetingResultData> {

    /**
     * 查询列表
     * @param topicId 事项id
     */
    List<BizMeetingResultData> findById(String topicId);
}
