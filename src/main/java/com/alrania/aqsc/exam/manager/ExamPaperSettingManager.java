/*
 * Service contract for exam paper templates: create and update return a String, and
 * template-specific lookup by id and paging sit beside BaseManager's methods.
 */
package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamPaperSetting;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

/**
 * <pre>
 * 描述：考试试卷模板设置管理页面Manager接口
 * </pre>
 */
public interface ExamPaperSettingManager extends BaseManager<ExamPaperSetting> {

    /**
     * Returns a String rather than a boolean, like BizSubjectDataManager's createInfo and
     * updateInfo.
     */
    String createInfo(ExamPaperSetting examPaperSetting);

    String updateInfo(ExamPaperSetting examPaperSetting);

    ExamPaperSetting findById(String id);

    /**
     * 分页
     *
     * @param queryFilter
     * @return
     */
    PageList<ExamPaperSetting> findByPage(QueryFilter<ExamPaperSetting> queryFilter);
}
