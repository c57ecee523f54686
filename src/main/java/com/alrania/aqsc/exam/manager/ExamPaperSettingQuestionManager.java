package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamPaperSettingQuestion;
import com.alrania.base.manager.BaseManager;

/**
 * <pre>
 * 描述：试卷模板试题关系管理页面Manager接口
 * </pre>
 */
public interface ExamPaperSettingQuestionManager extends BaseManager<ExamPaperSettingQuestion> {

}
