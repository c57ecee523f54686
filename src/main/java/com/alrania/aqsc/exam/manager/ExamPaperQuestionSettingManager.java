package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamPaperQuestionSetting;
import com.alrania.base.manager.BaseManager;

/**
 * <pre>
 * 描述：固定模板试题设置关系管理页面Manager接口
 * </pre>
 */
public interface ExamPaperQuestionSettingManager extends BaseManager<ExamPaperQuestionSetting> {

}
