/*
 * Service contract for the freshman training material directory: tree retrieval, create and update
 * reporting success as boolean, and lookup by id.
 */
package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamFreshmanSubject;
import com.alrania.base.manager.BaseManager;

import java.util.List;

/**
 * <pre>
 * 描述：新生培训练习-资料目录管理页面Manager接口
 * </pre>
 */
public interface ExamFreshmanSubjectManager extends BaseManager<ExamFreshmanSubject> {

	List<ExamFreshmanSubject> getTree(ExamFreshmanSubject subject);

	boolean createInfo(ExamFreshmanSubject subject);

	boolean updateInfo(ExamFreshmanSubject subject);

	ExamFreshmanSubject findById(String id);
}
