package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamSubjectPos;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：科目岗位绑定关系管理页面DAO接口
 * </pre>
 */
public interface ExamSubjectPosDao extends BaseMapper<ExamSubjectPos> {

}
