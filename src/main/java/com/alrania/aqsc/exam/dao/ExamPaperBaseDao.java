package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamPaperBase;
import com.alrania.aqsc.vo.QuestionsInfoVo;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：考试试卷基表管理页面DAO接口
 * </pre>
 */
public interface ExamPaperBaseDao extends BaseMapper<ExamPaperBase> {
    /**
     * 通过 paperId查询
     */
    List<QuestionsInfoVo> findByPaperId(@Param("paperId") String paperId);

}
