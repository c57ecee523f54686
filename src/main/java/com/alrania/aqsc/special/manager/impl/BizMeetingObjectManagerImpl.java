package com.alrania.aqsc.special.manager.impl;

import com.alrania.aqsc.special.dao.BizMeetingObjectDao;
import com.alrania.aqsc.special.manager.BizMeetingObjectManager;
import com.alrania.aqsc.special.model.BizMeetingObject;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：会议参数管理接口实现类
 * </pre>
 */
@Service
public class BizMeetingObjectManagerImpl extends BaseManagerImpl<BizMeetingObjectDao, BizMeetingObject> implements BizMeetingObjectManager {

}
