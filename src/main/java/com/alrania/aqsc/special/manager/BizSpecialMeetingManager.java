package com.alrania.aqsc.special.manager;

import com.alrania.aqsc.special.model.BizSpecialMeeting;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

/**
 * <pre>
 * 描述：专项会议管理接口
 * </pre>
 */
public interface BizSpecialMeetingManager extends BaseManager<BizSpecialMeeting> {

    /**
     * 新增会议
     */
    boolean createInfo(BizSpecialMeeting meeting);

    /**
     * 更新会议
     */
    boolean updateInfo(BizSpecialMeeting meeting);

    /**
     * 获取详情
     * @param id 会议id
     */
    BizSpecialMeeting findById(String id);

    /**
     * 会议推送
     * @param id 会议id
     */
    boolean push(String id);

    /**
     * 查询分页列表
     * @param meetingQueryFilter queryFilter
     */
    PageList<BizSpecialMeeting> findByPage(QueryFilter<BizSpecialMeeting> meetingQueryFilter);

    /**
     * 上传结论
     * @param meeting 会议信息
     */
    boolean uploadResult(BizSpecialMeeting meeting);

    /**
     * 取消会议
     * @param id 会议id
     */
    boolean cancel(String id);

    /**
     * 添加参加人员
     * @param meeting 会议信息
     */
    boolean addUser(BizSpecialMeeting meeting);
}
