package com.alrania.aqsc.special.dao;

import com.alrania.aqsc.special.model.BizMeetingObject;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：会议参数dao类
 * </pre>
 */
public interface BizMeetingObjectDao extends BaseMapper<BizMeetingObject> {

}
