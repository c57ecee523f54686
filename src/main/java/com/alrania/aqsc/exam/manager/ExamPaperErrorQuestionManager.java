/*
 * Service contract for error-question records, adding one list query to BaseManager.
 */
package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamPaperErrorQuestion;
import com.alrania.aqsc.vo.ExamReqVo;
import com.alrania.base.manager.BaseManager;

import java.util.List;

/**
 * <pre>
 * 描述：错题记录管理页面Manager接口
 * </pre>
 */
public interface ExamPaperErrorQuestionManager extends BaseManager<ExamPaperErrorQuestion> {
    /**
     * Takes the same ExamReqVo that the DAO's errorQuestionsList binds as vo.
     */
    List<ExamPaperErrorQuestion> errorQuestionsList(ExamReqVo examReqVo);
}
