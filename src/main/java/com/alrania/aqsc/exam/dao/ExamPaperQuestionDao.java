package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamPaperQuestion;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：考试试卷试题关系表管理页面DAO接口
 * </pre>
 */
public interface ExamPaperQuestionDao extends BaseMapper<ExamPaperQuestion> {
    /**
     * 通过 baseId查询
     */
    List<ExamPaperQuestion> findByPaperId(@Param("baseId") String baseId);

}
