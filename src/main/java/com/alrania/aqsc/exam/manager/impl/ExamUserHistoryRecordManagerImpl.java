package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamUserHistoryRecordDao;
import com.alrania.aqsc.exam.manager.ExamUserHistoryRecordManager;
import com.alrania.aqsc.exam.model.ExamUserHistoryRecord;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：考试人员历史轨迹 处理实现类
 * </pre>
 */
@Service
public class ExamUserHistoryRecordManagerImpl extends BaseManagerImpl<ExamUserHistoryRecordDao, ExamUserHistoryRecord> implements ExamUserHistoryRecordManager {
}
