package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamQuestionsInfo;
import com.alrania.aqsc.vo.SubjectQuestionTypeVo;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import java.util.List;

/**
 * <pre>
 * 描述：考试题库基表管理页面Manager接口
 * </pre>
 */
public interface ExamQuestionsInfoManager extends BaseManager<ExamQuestionsInfo> {

    /**
     * 根据试卷id查询
     *
     * @param paperId
     * @return
     */
    List<ExamQuestionsInfo> findByPaperId(String paperId);

    /**
     * Takes subject ids, unlike findByPaperId which resolves the questions through a paper.
     */
    List<ExamQuestionsInfo> getQuestionList(List<String> subjectIds);

    /**
     * 新增试题
     * @param examQuestionsInfo
     * @return
     */
    String createInfo(ExamQuestionsInfo examQuestionsInfo);

    /**
     * 编辑试题
     * @param examQuestionsInfo
     * @return
     */
    String updateInfo(ExamQuestionsInfo examQuestionsInfo);

    /**
     * findById
     * @param id
     * @return
     */
    ExamQuestionsInfo findById(String id);

    /**
     * 分页
     * @param queryFilter
     * @return
     */
    PageList<ExamQuestionsInfo> findByPage(QueryFilter<ExamQuestionsInfo> queryFilter);

    /**
     * 题目随机抽取
     * @param topicId
     * @param subjectIds
     * @param questionTypeId
     * @param number
     * @return
     */
    List<ExamQuestionsInfo> randomQuestion(String topicId,List<String> subjectIds, String questionTypeId,Integer number);

    /**
     * 通一试题分类下，按题型分组
     * @param id
     * @param questionBankType
     * @return
     */
    List<SubjectQuestionTypeVo> findByQuestionBankType(String id, String questionBankType);

    /**
     * 导入
     * @param examQuestionsInfo
     * @return
     */
    boolean importExcel(ExamQuestionsInfo examQuestionsInfo);

    /**
     * 查询每个科目题目数量
     * @param orgId
     * @return
     */
    List<SubjectQuestionTypeVo> getSubjectQuestionCount(String orgId);
}
