/*
 * Mapper for error-question records: BaseMapper supplies row CRUD, and one extra list query is
 * filtered by an ExamReqVo.
 */
package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamPaperErrorQuestion;
import com.alrania.aqsc.vo.ExamReqVo;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：错题记录管理页面DAO接口
 * </pre>
 */
public interface ExamPaperErrorQuestionDao extends BaseMapper<ExamPaperErrorQuestion> {

    /**
     * The request is bound as "vo", so the statement reads its fields as vo.field.
     */
    List<ExamPaperErrorQuestion> errorQuestionsList(@Param("vo") ExamReqVo examReqVo);

}
