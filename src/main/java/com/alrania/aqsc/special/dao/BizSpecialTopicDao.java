package com.alrania.aqsc.special.dao;

import com.alrania.aqsc.special.model.BizSpecialTopic;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：事项Dao类
 * </pre>
 */
public interface BizSpecialTopicDao extends BaseMapper<BizSpecialTopic> {

}
