package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamUserRecordDetail;
import com.alrania.base.manager.BaseManager;

import java.util.List;

/**
 * <pre>
 * 描述：考试用户试卷详情管理页面Manager接口
 * </pre>
 */
public interface ExamUserRecordDetailManager extends BaseManager<ExamUserRecordDetail> {

    /**
     * 通过 paperId查询
     */
    List<ExamUserRecordDetail> findByPaperId(String paperId);

}
