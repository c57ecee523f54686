/*
 * Service for exam users' record detail rows, using the inherited base manager and adding one
 * lookup by paper id.
 */
package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamUserRecordDetailDao;
import com.alrania.aqsc.exam.manager.ExamUserRecordDetailManager;
import com.alrania.aqsc.exam.model.ExamUserRecordDetail;
import com.alrania.base.manager.impl.BaseManagerImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：考试人员答题记录明细 处理实现类
 * </pre>
 */
@Service
public class ExamUserRecordDetailManagerImpl extends BaseManagerImpl<ExamUserRecordDetailDao, ExamUserRecordDetail> implements ExamUserRecordDetailManager {

    /**
     * Passes the paper id straight to the mapper, with no filtering or reshaping here.
     */
    @Override
    public List<ExamUserRecordDetail> findByPaperId(String paperId) {
        return getBaseMapper().findByPaperId(paperId);
    }
}
