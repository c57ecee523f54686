package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamPaperSettingObject;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：固定试卷模板考试对象管理页面DAO接口
 * </pre>
 */
public interface ExamPaperSettingObjectDao extends BaseMapper<ExamPaperSettingObject> {

}
