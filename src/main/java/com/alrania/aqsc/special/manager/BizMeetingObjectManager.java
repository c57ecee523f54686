package com.alrania.aqsc.special.manager;

import com.alrania.aqsc.special.model.BizMeetingObject;
import com.alrania.base.manager.BaseManager;

/**
 * <pre>
 * 描述：会议参数管理接口
 * </pre>
 */
public interface BizMeetingObjectManager extends BaseManager<BizMeetingObject> {

}
