/*
 * Declares the manager for BizTrainDataStudyLog records, adding to BaseManager's generic methods
 * several paged queries, lookups keyed by a user id, a boolean sign operation by id and
 * StudyCountVO counts between two time strings. BizStudyLogManagerImpl uses only its inherited
 * list method, filtered by task id and isDele, to collect one task's logs.
 */
package com.alrania.aqsc.train.manager;

import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.exam.vo.UserStudyVo;
import com.alrania.aqsc.train.model.BizTrainDataStudyLog;
import com.alrania.aqsc.train.vo.StudyCountVO;
import com.alrania.aqsc.train.vo.StudyFilsInfoVo;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import java.util.List;

public interface BizTrainDataStudyLogManager extends BaseManager<BizTrainDataStudyLog> {

    PageList<BizTrainDataStudyLog> findByPage(QueryFilter<BizTrainDataStudyLog> queryFilter);

    String preStudyStatus(String userId, String status);

    List<BizTrainDataStudyLog> preStudyList(String userId);

    UserStudyVo getUserStudyVo(String userId);

    PageList<StudyFilsInfoVo> studyFilePage(QueryFilter<BizTrainDataStudyLog> queryFilter);

    boolean sign(String id);

    PageList<BizTrainDataStudyLog> myCourse(QueryFilter<BizTrainDataStudyLog> queryFilter);

    List<BizTrainDataStudyLog> freshmanCourse(String userId);

    String freshmanStudyList(String userId);

    List<BizTrainDataStudyLog> getStudyStatus();

    List<JSONObject> getCentreOrg();

    List<StudyCountVO> getStudyCount(String startTime, String endTime);

}
