/*
 * Looks up meeting result data rows for one topic id by an equality match on the topic_id_ column,
 * using the inherited list query. It returns an empty list instead of a null or empty query
 * result.
 */
package com.alrania.aqsc.special.manager.impl;

import com.alrania.aqsc.special.dao.BizMeetingResultDataDao;
import com.alrania.aqsc.special.manager.BizMeetingResultDataManager;
import com.alrania.aqsc.special.model.BizMeetingResultData;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <pre>
 * 描述：会议结论数据管理接口实现类
 * </pre>
 */
@Service
public class BizMeetingResultDataManagerImpl extends BaseManagerImpl<BizMeetingResultDataDao, BizMeetingResultData> implements BizMeetingResultDataManager {

    @Override
    public List<BizMeetingResultData> findById(String topicId) {
        QueryWrapper<BizMeetingResultData> queryWrapper = new QueryWrapper<>();
        // Only rows whose topic_id_ equals the argument are matched, and a null argument is passed
        // to eq as it is.
        queryWrapper.eq("topic_id_",topicId);
        List<BizMeetingResultData> list = this.list(queryWrapper);
        // A null or empty result is replaced with a new mutable list, so callers can iterate or
        // add without a null check.
        if (CollectionUtils.isEmpty(list)){
            return Lists.newArrayList();
        }
        return list;
    }
}
