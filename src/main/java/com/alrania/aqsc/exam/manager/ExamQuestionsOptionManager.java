package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamQuestionsOption;
import com.alrania.base.manager.BaseManager;

/**
 * <pre>
 * 描述：试题选项表管理页面Manager接口
 * </pre>
 */
public interface ExamQuestionsOptionManager extends BaseManager<ExamQuestionsOption> {

}
