package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamQuestionsOptionDao;
import com.alrania.aqsc.exam.manager.ExamQuestionsOptionManager;
import com.alrania.aqsc.exam.model.ExamQuestionsOption;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：试题选项信息 用户数据接口实现类
 * </pre>
 *
 */
@Service
public class ExamQuestionsOptionManagerImpl extends BaseManagerImpl<ExamQuestionsOptionDao, ExamQuestionsOption> implements ExamQuestionsOptionManager {
}
