package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamPaperObjectDao;
import com.alrania.aqsc.exam.manager.ExamPaperObjectManager;
import com.alrania.aqsc.exam.model.ExamPaperObject;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * 考试报名 业务实现模块
 */
@Service
public class ExamPaperObjectManagerImpl extends BaseManagerImpl<ExamPaperObjectDao, ExamPaperObject> implements ExamPaperObjectManager {

}
