/*
 * Declares the manager for BizTrainTask records: create, update and finish by id, lookups by id,
 * several paged queries, and list views keyed by a userIds string or an end time. Each list view
 * has a counterpart that takes the same argument plus a servlet response and returns nothing.
 */
package com.alrania.aqsc.train.manager;

import com.alrania.aqsc.train.model.BizTrainTask;
import com.alrania.aqsc.train.vo.ThreeLevelTrainVo;
import com.alrania.aqsc.train.vo.TrainTaskBriefVO;
import com.alrania.aqsc.train.vo.UserTrainVo;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

public interface BizTrainTaskManager extends BaseManager<BizTrainTask> {

    PageList<BizTrainTask> findByPage(QueryFilter<BizTrainTask> queryFilter);

    PageList<BizTrainTask> myPage(QueryFilter<BizTrainTask> queryFilter);

    BizTrainTask findById(String id);

    PageList<BizTrainTask> taskPage(QueryFilter<BizTrainTask> queryFilter);

    /**
     * Unlike the other methods that take a response, this one takes a query filter, as the paged
     * queries do.
     */
    void exportTaskList(QueryFilter<BizTrainTask> queryFilter, HttpServletResponse response);

    void threeLevelTaskList(String userIds, HttpServletResponse response);

    List<ThreeLevelTrainVo> processTrainList(String userIds);

    void selectUserTaskList(String userIds, HttpServletResponse response);

    List<UserTrainVo> getUserTaskInfo(String userIds);

    boolean createInfo(BizTrainTask task);

    boolean updateInfo(BizTrainTask task);

    BizTrainTask getTask(String id);

    boolean finishTask(String id);

    List<TrainTaskBriefVO> getBrief(String endTime);

    void getBriefExport(String endTime,HttpServletResponse response);

}
