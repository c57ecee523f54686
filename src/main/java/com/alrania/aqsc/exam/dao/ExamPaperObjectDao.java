package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.ExamPaperObject;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：考试对象中间管理页面DAO接口
 * </pre>
 */
public interface ExamPaperObjectDao extends BaseMapper<ExamPaperObject> {

}
