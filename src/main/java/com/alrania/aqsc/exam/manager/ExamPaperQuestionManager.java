package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamPaperQuestion;
import com.alrania.base.manager.BaseManager;

import java.util.List;

/**
 * <pre>
 * 描述：考试试卷试题关系表管理页面Manager接口
 * </pre>
 */
public interface ExamPaperQuestionManager extends BaseManager<ExamPaperQuestion> {

    /**
     * 根据试卷id查询
     *
     * @param id
     * @return
     */
    List<ExamPaperQuestion> findByPaperId(String id);

}
