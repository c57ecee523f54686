/*
 * Service contract for practice subjects: create, update and bulk import report success as
 * boolean, subjects are bound to positions, and lookups return bindings, trees, pages and user
 * lists.
 */
package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamSubjectInfo;
import com.alrania.aqsc.exam.model.ExamSubjectPos;
import com.alrania.aqsc.vo.SubjectReqVo;
import com.alrania.aqsc.vo.UserInfoVo;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import java.util.List;

/**
 * <pre>
 * 描述：练习科目管理页面Manager接口
 * </pre>
 */
public interface ExamSubjectInfoManager extends BaseManager<ExamSubjectInfo> {
	
	/**
	 * Returns nothing, so a failed binding can only surface as an exception.
	 */
	void  subjectBindPosition(ExamSubjectInfo info);

	boolean updateInfo(ExamSubjectInfo examSubjectInfo);

	List<ExamSubjectPos> findByBindPos(String id);

	boolean createInfo(ExamSubjectInfo examSubjectInfo);

	List<ExamSubjectPos> findBySubjectIds(SubjectReqVo vo);

	ExamSubjectInfo findById(String id);

	PageList<ExamSubjectInfo> findByPage(QueryFilter<ExamSubjectInfo> queryFilter);

	List<ExamSubjectInfo> getSubjectList(SubjectReqVo vo);

	List<UserInfoVo> getSubjectUserList(SubjectReqVo vo);

    PageList<ExamSubjectInfo> notSubjectPage(QueryFilter<ExamSubjectInfo> queryFilter);

	/**
	 * Takes the whole list at once and reports a single boolean for it, not a result per row.
	 */
	boolean importExcel(List<ExamSubjectInfo> subjectInfos);

	List<ExamSubjectInfo> getTree(ExamSubjectInfo examSubjectInfo);
}
