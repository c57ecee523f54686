package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamUserHistoryRecord;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：考试用户历史记录管理页面DAO接口
 * </pre>
 */
public interface ExamUserHistoryRecordDao extends BaseMapper<ExamUserHistoryRecord> {

}
