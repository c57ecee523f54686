package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamPaperSetting;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：考试试卷模板设置管理页面DAO接口
 * </pre>
 */
public interface ExamPaperSettingDao extends BaseMapper<ExamPaperSetting> {

}
