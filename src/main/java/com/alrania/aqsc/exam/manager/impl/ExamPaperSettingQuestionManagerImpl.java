package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamPaperSettingQuestionDao;
import com.alrania.aqsc.exam.manager.ExamPaperSettingQuestionManager;
import com.alrania.aqsc.exam.model.ExamPaperSettingQuestion;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 *  专项试卷配卷业务实现类
 * </p>
 *
 */
@Service
public class ExamPaperSettingQuestionManagerImpl extends BaseManagerImpl<ExamPaperSettingQuestionDao, ExamPaperSettingQuestion> implements ExamPaperSettingQuestionManager {


}
