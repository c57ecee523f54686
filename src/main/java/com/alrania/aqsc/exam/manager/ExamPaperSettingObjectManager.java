package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamPaperSettingObject;
import com.alrania.base.manager.BaseManager;

/**
 * <pre>
 * 描述：固定试卷模板考试对象管理页面Manager接口
 * </pre>
 */
public interface ExamPaperSettingObjectManager extends BaseManager<ExamPaperSettingObject> {

}
