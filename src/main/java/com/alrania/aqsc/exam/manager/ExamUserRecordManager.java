package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamPaperBase;
import com.alrania.aqsc.exam.model.ExamUserRecord;
import com.alrania.aqsc.vo.ExamReqVo;
import com.alrania.aqsc.vo.MyExamInfoVo;
import com.alrania.aqsc.vo.PaperResultVo;
import com.alrania.aqsc.vo.QuestionsInfoVo;
import com.alrania.aqsc.vo.SubmitAnswerReqVo;
import com.alrania.aqsc.vo.UserInfoVo;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import java.util.List;

/**
 * <pre>
 * 描述：考试用户试卷管理页面Manager接口
 * </pre>
 */
public interface ExamUserRecordManager extends BaseManager<ExamUserRecord> {

    /**
     * 记录详情
     *
     * @param id
     * @return
     */
    ExamPaperBase findByMyRecord(String id);

    /**
     * 分页
     *
     * @param queryFilter
     * @return
     */
    PageList<ExamUserRecord> myPaper(QueryFilter<ExamUserRecord> queryFilter);

    /**
     * 根据id查询考试
     *
     * @param id
     * @return
     */
    MyExamInfoVo getUserRecord(String id);

    /**
     * 开始考试
     *
     * @param examReqVo
     * @return
     */
    MyExamInfoVo startExam(ExamReqVo examReqVo);

    /**
     * 提交试卷
     *
     * @param submitAnswerReqVo
     */
    void submitAnswer(SubmitAnswerReqVo submitAnswerReqVo);

    /**
     * 根据试卷id/题库id获取到试题
     *
     * @param vo
     * @return
     */
    List<QuestionsInfoVo> getQuestionList(ExamReqVo vo);

    /**
     * Users linked to one paper, as returned by the DAO query of the same name.
     */
    List<UserInfoVo> findByPaperId(String paperId);

    /**
     * 看试卷统计
     *
     * @param paperId
     * @return
     */
    MyExamInfoVo statistics(String paperId);

    /**
     * 试卷统计
     *
     * @param queryFilter
     * @return
     */
    PageList<ExamUserRecord> userRecordQuery(QueryFilter<ExamUserRecord> queryFilter);

    /**
     * 机构查询
     *
     * @param queryFilter
     * @return
     */
    PageList<ExamUserRecord> orgRecordQuery(QueryFilter<ExamUserRecord> queryFilter);

    /**
     * 强制交卷
     *
     * @param recordId
     */
    void autoSubmit(String recordId);

    /**
     * 提交容错
     *
     * @param submitAnswerReqVo
     */
    void errorSubmitAnswer(SubmitAnswerReqVo submitAnswerReqVo);

    /**
     * Number of papers the user has passed; the boxed Integer may be null if the query returns no
     * value.
     */
    Integer getPassPaperCount(String userId);

    /**
     * Computes the result for a submission from the same request type used by submitAnswer.
     */
    PaperResultVo paperResult(SubmitAnswerReqVo submitAnswerReqVo);

    /**
     * Takes the same request type as startExam and returns exam info.
     */
    MyExamInfoVo paperPointOut(ExamReqVo examReqVo);

    /**
     * Filters the given user ids down to those found in exam records; an id without a record is
     * left out.
     */
    List<String> getIsExamUserIds(List<String> userIds);
}
