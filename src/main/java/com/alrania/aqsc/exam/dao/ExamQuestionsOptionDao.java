package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamQuestionsOption;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：试题选项表管理页面DAO接口
 * </pre>
 */
public interface ExamQuestionsOptionDao extends BaseMapper<ExamQuestionsOption> {

}
