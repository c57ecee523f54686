package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamPaperQuestionsView;
import com.alrania.base.manager.BaseManager;

/**
 * <pre>
 * 描述：新增页面Manager接口
 * </pre>
 */
public interface ExamPaperQuestionsViewManager extends BaseManager<ExamPaperQuestionsView> {

}
