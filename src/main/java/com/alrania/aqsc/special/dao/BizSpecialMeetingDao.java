package com.alrania.aqsc.special.dao;

import com.alrania.aqsc.special.model.BizSpecialMeeting;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：会议Dao类
 * </pre>
 */
public interface BizSpecialMeetingDao extends BaseMapper<BizSpecialMeeting> {

    /**
     * 查询列表
     */
    IPage<BizSpecialMeeting> findByPage(IPage<BizSpecialMeeting> iPage, @Param("ew") QueryWrapper<BizSpecialMeeting> meetingQueryWrapper);
}
