package com.alrania.aqsc.special.manager;

import com.alrania.aqsc.special.model.BizMeetingNotice;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

/**
 * <pre>
 * 描述：会议发起管理接口
 * </pre>
 */
public interface BizMeetingNoticeManager extends BaseManager<BizMeetingNotice> {

    /**
     * 查询分页列表
     */
    PageList<BizMeetingNotice> findByPage(QueryFilter<BizMeetingNotice> meetingNoticeQueryFilter);

}
