package com.alrania.aqsc.special.dao;

import com.alrania.aqsc.special.model.BizMeetingNotice;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：会议发起Dao类
 * </pre>
 */
public interface BizMeetingNoticeDao extends BaseMapper<BizMeetingNotice> {

    /**
     * 查询列表
     */
    IPage<BizMeetingNotice> findByPage(IPage<BizMeetingNotice> iPage, @Param("ew") QueryWrapper<BizMeetingNotice> meetingNoticeQueryWrapper);
}
