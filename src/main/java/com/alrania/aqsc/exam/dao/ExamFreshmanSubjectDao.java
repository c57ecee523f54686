package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamFreshmanSubject;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：新生培训练习-资料目录管理页面DAO接口
 * </pre>
 */
public interface ExamFreshmanSubjectDao extends BaseMapper<ExamFreshmanSubject> {

}
