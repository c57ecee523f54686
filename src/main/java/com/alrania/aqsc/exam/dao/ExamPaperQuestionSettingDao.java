package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamPaperQuestionSetting;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：固定模板试题设置关系管理页面DAO接口
 * </pre>
 */
public interface ExamPaperQuestionSettingDao extends BaseMapper<ExamPaperQuestionSetting> {

}
