package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamPaperQuestionSettingDao;
import com.alrania.aqsc.exam.manager.ExamPaperQuestionSettingManager;
import com.alrania.aqsc.exam.model.ExamPaperQuestionSetting;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * 考试配置-考试试题设置 业务实现模块
 */
@Service
public class ExamPaperQuestionSettingManagerImpl extends BaseManagerImpl<ExamPaperQuestionSettingDao, ExamPaperQuestionSetting> implements ExamPaperQuestionSettingManager {

}
