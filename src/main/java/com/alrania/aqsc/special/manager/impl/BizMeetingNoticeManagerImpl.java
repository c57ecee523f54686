/*
 * Pages meeting notices through the mapper's findByPage query, then rewrites each returned
 * record's status in memory before wrapping the page in a PageList. Records with status "3", "4"
 * or "5" keep their stored value. Every other record gets "2" or "1" from comparing the current
 * time with its start time. This method issues no update, so the rewritten statuses exist only in
 * the returned objects.
 */
package com.alrania.aqsc.special.manager.impl;

import com.alrania.aqsc.special.dao.BizMeetingNoticeDao;
import com.alrania.aqsc.special.manager.BizMeetingNoticeManager;
import com.alrania.aqsc.special.model.BizMeetingNotice;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.util.time.DateUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.time.LocalDateTime;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：会议发起管理接口实现类
 * </pre>
 */
@Service
public class BizMeetingNoticeManagerImpl extends BaseManagerImpl<BizMeetingNoticeDao, BizMeetingNotice> implements BizMeetingNoticeManager {

    @Override
    public PageList<BizMeetingNotice> findByPage(QueryFilter<BizMeetingNotice> meetingNoticeQueryFilter) {
        PageBean pageBean = meetingNoticeQueryFilter.getPageBean();
        Class<BizMeetingNotice> currentModelClass = currentModelClass();
        // Page bounds come from the filter's PageBean, and its conditions are turned into a query
        // wrapper that the mapper receives under the name "ew".
        IPage<BizMeetingNotice> result = this.baseMapper.findByPage(convert2IPage(pageBean), convert2Wrapper(meetingNoticeQueryFilter, currentModelClass));
        result.getRecords().forEach(meeting -> {
            //判断日程的状态是什么
            if (!("3".equals(meeting.getMeetingStatus()) || "4".equals(meeting.getMeetingStatus()) || "5".equals(meeting.getMeetingStatus()))) {
                //判断时间是否超过当前时间
                boolean beforeStart = DateUtil.isDateLittle(LocalDateTime.now(),meeting.getStartTime());
                // For example, a record stored with status "0" becomes "2" when isDateLittle(now,
                // startTime) returns true, and "1" otherwise.
                if (beforeStart) {
                    meeting.setMeetingStatus("2");
                }else {
                    meeting.setMeetingStatus("1");
                }
            }
        });

        // The page is wrapped as it is, with its records already changed above.
        return new PageList<>(result);
    }


}
