package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamPaperQuestionsViewDao;
import com.alrania.aqsc.exam.manager.ExamPaperQuestionsViewManager;
import com.alrania.aqsc.exam.model.ExamPaperQuestionsView;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * 考试结果视图 业务实现模块
 */
@Service
public class ExamPaperQuestionsViewManagerImpl extends BaseManagerImpl<ExamPaperQuestionsViewDao, ExamPaperQuestionsView> implements ExamPaperQuestionsViewManager {

}
