package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamPaperQuestionsView;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：新增页面DAO接口
 * </pre>
 */
public interface ExamPaperQuestionsViewDao extends BaseMapper<ExamPaperQuestionsView> {

}
