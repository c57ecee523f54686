/*
 * Loads the wrong answers for an exam request, attaches each question's options with a single
 * batched query, and returns the list ordered by question type.
 */
package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamPaperErrorQuestionDao;
import com.alrania.aqsc.exam.dao.ExamQuestionsOptionDao;
import com.alrania.aqsc.exam.manager.ExamPaperErrorQuestionManager;
import com.alrania.aqsc.exam.model.ExamPaperErrorQuestion;
import com.alrania.aqsc.exam.model.ExamQuestionsOption;
import com.alrania.aqsc.vo.ExamReqVo;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 考试结果 业务实现模块
 */
@Service
public class ExamPaperErrorQuestionManagerImpl extends BaseManagerImpl<ExamPaperErrorQuestionDao, ExamPaperErrorQuestion> implements ExamPaperErrorQuestionManager {

    /**
     * Options DAO used for the one IN query that covers all wrong questions at once.
     */
    @Resource
    private ExamQuestionsOptionDao questionsOptionDao;

    @Override
    public List<ExamPaperErrorQuestion> errorQuestionsList(ExamReqVo reqVo) {
        List<ExamPaperErrorQuestion> errorQuestions  = baseMapper.errorQuestionsList(reqVo);
        List<String> questionIds = errorQuestions.stream().map(ExamPaperErrorQuestion::getQuestionId).collect(Collectors.toList());
        // 无错题时不查询选项，避免生成空的 IN 条件
        if (questionIds.isEmpty()) {
            return errorQuestions;
        }
        QueryWrapper<ExamQuestionsOption> optionQueryWrapper = new QueryWrapper();
        optionQueryWrapper.in("question_id_",questionIds);
        optionQueryWrapper.orderByAsc("option_key_");
        List<ExamQuestionsOption> examQuestionsOptions = questionsOptionDao.selectList(optionQueryWrapper);
        // Grouping keeps the option_key_ order from the query inside each group, so options stored
        // as B, A, C for one question arrive as A, B, C.
        Map<String, List<ExamQuestionsOption>> map = examQuestionsOptions.stream().collect(Collectors.groupingBy(ExamQuestionsOption::getQuestionId));
        errorQuestions.forEach(question -> {
            // Questions with no option rows are skipped and keep whatever options they already
            // carried.
            if (!map.containsKey(question.getQuestionId())) {
                return;
            }
            question.setOptions(map.get(question.getQuestionId()));
        });
        // List.sort is stable, so questions of the same type keep the order in which the DAO
        // returned them.
        errorQuestions.sort((o1, o2) -> o1.getType().compareTo(o2.getType()));
        return  errorQuestions;
    }
}
