package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamUserHistoryRecord;
import com.alrania.base.manager.BaseManager;

/**
 * <pre>
 * 描述：考试用户历史记录管理页面Manager接口
 * </pre>
 */
public interface ExamUserHistoryRecordManager extends BaseManager<ExamUserHistoryRecord> {

}
