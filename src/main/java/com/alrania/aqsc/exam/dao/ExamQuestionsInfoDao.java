/*
 * Mapper for the question bank: BaseMapper gives single-table CRUD, and the added statements look
 * up questions by paper, draw a limited random set, page with a caller-built wrapper, and return
 * subject/question-type summaries.
 */
package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamQuestionsInfo;
import com.alrania.aqsc.vo.SubjectQuestionTypeVo;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：考试题库基表管理页面DAO接口
 * </pre>
 */
public interface ExamQuestionsInfoDao extends BaseMapper<ExamQuestionsInfo> {
    /**
     * 通过 paperId查询
     */
    List<ExamQuestionsInfo> findByPaperId(@Param("paperId") String paperId);

    /**
     * 题目随机抽取
     *
     * @param topicId
     * @param subjectIds
     * @param questionTypeId
     * @param number
     * @return
     */
    List<ExamQuestionsInfo> randomQuestion(@Param("topicId") String topicId, @Param("subjectIds") List<String> subjectIds, @Param("questionType") String questionTypeId, @Param("number") Integer number);

    /**
     * 公用分页sql
     *
     * @param page
     * @param ew
     * @return
     */
    IPage<ExamQuestionsInfo> findByPage(IPage<ExamQuestionsInfo> page, @Param("ew") Wrapper<ExamQuestionsInfo> ew);

    /**
     * Filters by a list of subject ids bound as subjectIds; the statement receives the list
     * exactly as passed.
     */
    List<SubjectQuestionTypeVo> findBySubjectIds(@Param("subjectIds") List<String> subjectIds);

    /**
     * Same summary shape as findBySubjectIds, but selected by one topic id.
     */
    List<SubjectQuestionTypeVo> findByTopicId(@Param("topicId") String topicId);

    /**
     * Same summary shape again, selected by organisation id.
     */
    List<SubjectQuestionTypeVo> getSubjectCountByOrg(@Param("orgId") String orgId);
}
