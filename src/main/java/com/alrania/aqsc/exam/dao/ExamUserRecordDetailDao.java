package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamUserRecordDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：考试用户试卷详情管理页面DAO接口
 * </pre>
 */
public interface ExamUserRecordDetailDao extends BaseMapper<ExamUserRecordDetail> {
    /**
     * 通过 paperId查询
     */
    List<ExamUserRecordDetail> findByPaperId(@Param("paperId") String paperId);

}
