/*
 * Declares the manager for BizTrainTaskConf records: save, create, update and delete, lookups by
 * id, paged queries, a push by id, the user list of one configuration and an export that takes a
 * servlet response. Several operations declare Quartz's SchedulerException, so scheduler failures
 * reach their callers.
 */
package com.alrania.aqsc.train.manager;

import com.alrania.aqsc.train.model.BizTrainTaskConf;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.uc.api.model.IUser;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.quartz.SchedulerException;

public interface BizTrainTaskConfManager extends BaseManager<BizTrainTaskConf> {

    boolean saveOrUpdateInfo(BizTrainTaskConf taskConf) throws SchedulerException;

    boolean deleteTrainTaskConfById(String id) throws SchedulerException;

    /**
     * Declares plain Exception rather than SchedulerException, so callers have to catch broadly.
     */
    boolean toggleTriggerRun(String id) throws Exception;

    boolean executeJob(String id) throws SchedulerException;

    BizTrainTaskConf findById(String id);

    PageList<BizTrainTaskConf> findByPage(QueryFilter<BizTrainTaskConf> queryFilter);

    boolean createInfo(BizTrainTaskConf taskConf);

    boolean updateInfo(BizTrainTaskConf taskConf);

    PageList<BizTrainTaskConf> queryNonTiming(QueryFilter<BizTrainTaskConf> queryFilter);

    boolean push(String id);

    PageList<BizTrainTaskConf> taskPage(QueryFilter<BizTrainTaskConf> queryFilter);

    void exportTaskList(QueryFilter<BizTrainTaskConf> queryFilter, HttpServletResponse response) throws Exception;

    List<IUser> getUserList(BizTrainTaskConf taskConf);

}
