/*
 * Mapper for users' exam records: on top of BaseMapper CRUD it lists questions for a paper or
 * bank, lists users on a paper, pages records two ways, and counts passed papers.
 */
package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamUserRecord;
import com.alrania.aqsc.vo.ExamReqVo;
import com.alrania.aqsc.vo.QuestionsInfoVo;
import com.alrania.aqsc.vo.UserInfoVo;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：考试用户试卷管理页面DAO接口
 * </pre>
 */
public interface ExamUserRecordDao extends BaseMapper<ExamUserRecord> {

    /**
     * 根据试卷/题库查询
     *
     * @param vo
     * @return
     */
    List<QuestionsInfoVo> getQuestionList(@Param("vo") ExamReqVo vo);

    /**
     * findByPaperId
     *
     * @param paperId
     * @return
     */
    List<UserInfoVo> findByPaperId(@Param("paperId") String paperId);

    /**
     * Both paging methods take a MyBatis-Plus IPage carrying page number and size, plus a
     * QueryWrapper bound as ew for the conditions.
     */
    IPage<ExamUserRecord> myPaper(IPage<ExamUserRecord> page, @Param("ew") QueryWrapper<ExamUserRecord> ew);

    IPage<ExamUserRecord> orgRecordQuery(IPage<ExamUserRecord> page, @Param("ew") QueryWrapper<ExamUserRecord> ew);

    /**
     * 获取已通过考试的科目
     *
     * @param userId
     * @return
     */
    Integer getPassPaperCount(@Param("userId") String userId);

    /**
     * Narrows the given user ids to those the statement selects, returning ids rather than
     * records.
     */
    List<String> getIsExamUserIds(@Param("userIds") List<String> userIds);
}
