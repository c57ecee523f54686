package com.alrania.aqsc.special.dao;

import com.alrania.aqsc.special.model.BizMeetingResultData;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：会议结论数据dao类
 * </pre>
 */
public interface BizMeetingResultDataDao extends BaseMapper<BizMeetingResultData> {

}
