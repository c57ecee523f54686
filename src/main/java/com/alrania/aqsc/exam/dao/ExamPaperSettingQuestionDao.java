package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamPaperSettingQuestion;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：试卷模板试题关系管理页面DAO接口
 * </pre>
 */
public interface ExamPaperSettingQuestionDao extends BaseMapper<ExamPaperSettingQuestion> {

}
