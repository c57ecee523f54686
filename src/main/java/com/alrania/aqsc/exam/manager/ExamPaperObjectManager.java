package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamPaperObject;
import com.alrania.base.manager.BaseManager;

/**
 * <pre>
 * 描述：考试对象中间管理页面Manager接口
 * </pre>
 */
public interface ExamPaperObjectManager extends BaseManager<ExamPaperObject> {

}
