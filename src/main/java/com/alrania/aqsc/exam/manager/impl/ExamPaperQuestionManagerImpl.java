/*
 * Service for paper-question rows; besides the inherited CRUD it offers one lookup that hands a
 * paper id to the DAO's findByPaperId query.
 */
package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamPaperQuestionDao;
import com.alrania.aqsc.exam.manager.ExamPaperQuestionManager;
import com.alrania.aqsc.exam.model.ExamPaperQuestion;
import com.alrania.base.manager.impl.BaseManagerImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 试卷内容 业务实现模块
 */
@Service
public class ExamPaperQuestionManagerImpl extends BaseManagerImpl<ExamPaperQuestionDao, ExamPaperQuestion> implements ExamPaperQuestionManager {

    @Override
    public List<ExamPaperQuestion> findByPaperId(String baseId) {
        // No blank check happens here; the DAO receives baseId exactly as given.
        return baseMapper.findByPaperId(baseId);
    }


}
