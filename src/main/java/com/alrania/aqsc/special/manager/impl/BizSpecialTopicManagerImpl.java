/*
 * Manages special training topics together with their meeting and its result material, and turns a
 * topic into per-user training tasks. createInfo and updateInfo write the topic and then cascade
 * to the meeting and its result data within one transaction. findById assembles the full graph:
 * topic, the meeting found by topic id, that meeting's target objects and its result data. push
 * builds on findById: it resolves the meeting objects into users, creates one task configuration
 * plus one task, one study log and that log's study files per distinct user, saves them, then
 * marks the topic and its meeting as pushed.
 */
package com.alrania.aqsc.special.manager.impl;

import com.alibaba.fastjson.JSONArray;
import com.alrania.aqsc.special.dao.BizSpecialTopicDao;
import com.alrania.aqsc.special.manager.BizMeetingObjectManager;
import com.alrania.aqsc.special.manager.BizMeetingResultDataManager;
import com.alrania.aqsc.special.manager.BizSpecialMeetingManager;
import com.alrania.aqsc.special.manager.BizSpecialTopicManager;
import com.alrania.aqsc.special.model.BizMeetingObject;
import com.alrania.aqsc.special.model.BizMeetingResultData;
import com.alrania.aqsc.special.model.BizSpecialMeeting;
import com.alrania.aqsc.special.model.BizSpecialTopic;
import com.alrania.aqsc.train.manager.BizTrainDataStudyLogManager;
import com.alrania.aqsc.train.manager.BizTrainStudyFileManager;
import com.alrania.aqsc.train.manager.BizTrainTaskConfManager;
import com.alrania.aqsc.train.manager.BizTrainTaskManager;
import com.alrania.aqsc.train.model.BizTrainDataStudyLog;
import com.alrania.aqsc.train.model.BizTrainStudyFile;
import com.alrania.aqsc.train.model.BizTrainTask;
import com.alrania.aqsc.train.model.BizTrainTaskConf;
import com.alrania.aqsc.vo.MaterialFileVo;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.util.DateUtils;
import com.alrania.base.util.StringUtil;
import com.alrania.base.util.UniqueIdUtil;
import com.alrania.uc.api.model.IUser;
import com.alrania.uc.api.service.IUserService;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 专题培训信息 服务实现类
 * </p>
 *
 */
@Service
public class BizSpecialTopicManagerImpl extends BaseManagerImpl<BizSpecialTopicDao, BizSpecialTopic> implements BizSpecialTopicManager {
    /**
     * Used only by saveTaskInfo, which logs batch-save failures instead of throwing them.
     */
    private static final Logger log = LoggerFactory.getLogger(BizSpecialTopicManagerImpl.class);
    /**
     * Writes and pushes the meeting attached to a topic, and stores its result data through
     * uploadResult.
     */
    @Autowired
    private BizSpecialMeetingManager specialMeetingManager;
    @Autowired
    private BizMeetingResultDataManager meetingResultDataManager;
    @Autowired
    private BizMeetingObjectManager meetingObjectManager;
    @Autowired
    private IUserService userService;
    @Autowired
    private BizTrainDataStudyLogManager trainDataStudyLogManager;
    @Autowired
    private BizTrainTaskManager trainTaskManager;
    @Autowired
    private BizTrainStudyFileManager studyFileManager;
    @Autowired
    private BizTrainTaskConfManager trainTaskConfManager;

    /**
     * Rolls back on any exception, so a failure while writing the meeting or its result leaves the
     * topic row unchanged as well.
     */
    @Override
    @Transactional(
            rollbackFor = {Exception.class}
    )
    public boolean updateInfo(BizSpecialTopic t) {
        // The meeting and result data are only touched when the topic row was updated; a false
        // result skips the cascade and is returned as is.
        boolean update = this.updateById(t);
        if (update) {
            // The caller must send both a meeting and result data on the topic; both are
            // dereferenced without a null check.
            BizSpecialMeeting specialMeeting = t.getSpecialMeeting();
            specialMeeting.setTopicId(t.getId());
            this.specialMeetingManager.updateInfo(specialMeeting);
            BizMeetingResultData meetingResultData = t.getMeetingResultData();
            meetingResultData.setTopicId(t.getId());
            // The result data is tied to both the topic and the meeting id carried by the incoming
            // meeting object.
            meetingResultData.setMeetingId(specialMeeting.getId());
            // uploadResult takes the result through the meeting object rather than as its own
            // argument, so it is attached here first.
            specialMeeting.setMeetingResultData(meetingResultData);
            this.specialMeetingManager.uploadResult(specialMeeting);
            return update;
        } else {
            return false;
        }
    }

    /**
     * Same cascade as updateInfo, but inserting; all three writes share one transaction rolled
     * back on any exception.
     */
    @Override
    @Transactional(
            rollbackFor = {Exception.class}
    )
    public boolean createInfo(BizSpecialTopic t) {
        boolean save = this.save(t);
        if (save) {
            BizSpecialMeeting specialMeeting = t.getSpecialMeeting();
            // The topic id is read after save so that whatever id the save left on the topic is
            // copied onto the meeting.
            specialMeeting.setTopicId(t.getId());
            this.specialMeetingManager.createInfo(specialMeeting);
            BizMeetingResultData meetingResultData = t.getMeetingResultData();
            meetingResultData.setTopicId(t.getId());
            // The meeting id is read only after specialMeetingManager.createInfo, so the result
            // data receives whatever id that call left on the meeting object.
            meetingResultData.setMeetingId(specialMeeting.getId());
            specialMeeting.setMeetingResultData(meetingResultData);
            this.specialMeetingManager.uploadResult(specialMeeting);
            return save;
        } else {
            return false;
        }
    }

    /**
     * Loads the topic graph used by push and its helpers; the meeting, its objects and its result
     * data are only filled in when a meeting row for this topic exists.
     */
    @Override
    public BizSpecialTopic findById(String id) {
        BizSpecialTopic topic = this.get(id);
        // A missing topic fails here with an IllegalArgumentException from Spring's Assert rather
        // than returning null.
        Assert.notNull(topic, "专题信息不存在");
        LambdaQueryWrapper<BizSpecialMeeting> meetingLambdaQueryWrapper = new LambdaQueryWrapper();
        meetingLambdaQueryWrapper.eq(BizSpecialMeeting::getTopicId, id);
        // getOne expects at most one meeting per topic id.
        BizSpecialMeeting specialMeeting = this.specialMeetingManager.getOne(meetingLambdaQueryWrapper);
        if (null != specialMeeting) {
            LambdaQueryWrapper<BizMeetingObject> meetingObjectLambdaQueryWrapper = new LambdaQueryWrapper();
            meetingObjectLambdaQueryWrapper.eq(BizMeetingObject::getMeetingId, specialMeeting.getId());
            // The object list is set even when empty, so a found meeting always carries a list for
            // getUserList to group.
            List<BizMeetingObject> list = this.meetingObjectManager.list(meetingObjectLambdaQueryWrapper);
            specialMeeting.setMeetingObjects(list);
            topic.setSpecialMeeting(specialMeeting);
            LambdaQueryWrapper<BizMeetingResultData> lambdaQueryWrapper = new LambdaQueryWrapper();
            // Result data is matched on both topic id and meeting id, so a row stored under
            // another meeting of the same topic is not picked up.
            lambdaQueryWrapper.eq(BizMeetingResultData::getTopicId, id);
            lambdaQueryWrapper.eq(BizMeetingResultData::getMeetingId, specialMeeting.getId());
            BizMeetingResultData meetingResultData = this.meetingResultDataManager.getOne(lambdaQueryWrapper);
            topic.setMeetingResultData(meetingResultData);
        }

        return topic;
    }

    /**
     * Returns true straight away when the topic is already pushed, so repeated calls create no
     * second set of tasks. Returns false when no users resolve.
     */
    @Override
    public boolean push(String id) {
        BizSpecialTopic topic = this.findById(id);
        // findById already throws for a missing topic, so this check only repeats that guarantee.
        Assert.notNull(topic, "专题信息不存在");
        if ("1".equals(topic.getPushStatus())) {
            return true;
        } else {
            BizTrainTaskConf bizTrainTaskConf = new BizTrainTaskConf();
            // The configuration gets its own id here so each task can point at it before it is
            // saved.
            bizTrainTaskConf.setId(UniqueIdUtil.getSuid());
            bizTrainTaskConf.setConfName(topic.getTopicName());
            // Type "5" matches the task type addTask gives every task, which addStudyInfo then
            // copies onto each study log.
            bizTrainTaskConf.setTaskType("5");
            bizTrainTaskConf.setStudyHour(topic.getStudyHour());
            bizTrainTaskConf.setTaskStartDate(topic.getStartDate());
            bizTrainTaskConf.setTaskEndDate(topic.getEndDate());
            bizTrainTaskConf.setTrainUserNames(topic.getTrainUserNames());
            bizTrainTaskConf.setContent(topic.getTopicDescribe());
            if (null != topic.getSpecialMeeting()) {
                bizTrainTaskConf.setAddress(topic.getSpecialMeeting().getMeetingPlace());
            }

            bizTrainTaskConf.setPushStatus("1");
            List<BizTrainTask> trainTasks = Lists.newArrayList();
            List<IUser> userList = this.getUserList(topic);
            // An empty user list stops the push before anything is written and leaves the push
            // status unchanged.
            if (CollectionUtils.isEmpty(userList)) {
                return false;
            } else {
                List<BizTrainStudyFile> trainStudyFiles = Lists.newArrayList();
                List<BizTrainDataStudyLog> studyLogs = Lists.newArrayList();
                // Users can appear under several object types, for example directly as a user and
                // again through a department, so ids already handled are skipped. With A, B, A
                // resolved, only two tasks and two logs are built.
                Set<String> notRepeatUserIds = Sets.newHashSet();
                userList.forEach((vo) -> {
                    if (!notRepeatUserIds.contains(vo.getUserId())) {
                        BizTrainTask trainTask = this.addTask(topic);
                        trainTask.setUserAccount(vo.getAccount());
                        trainTask.setUserId(vo.getUserId());
                        trainTask.setUserName(vo.getUsername());
                        trainTasks.add(trainTask);
                        // Overrides the topic id that addTask stored as the configuration id,
                        // linking the task to the configuration built above.
                        trainTask.setTaskConfId(bizTrainTaskConf.getId());
                        // Fills the shared file and log lists; the study log takes the task's id,
                        // type and dates, so it must run after the task is fully built.
                        this.addStudyInfo(topic, trainTask, trainStudyFiles, studyLogs, vo);
                        notRepeatUserIds.add(vo.getUserId());
                    }
                });
                // The configuration is saved only once users and tasks are resolved, so a push that
                // finds no users or fails on the checks above leaves no configuration behind.
                this.trainTaskConfManager.save(bizTrainTaskConf);
                this.saveTaskInfo(trainTasks, trainStudyFiles, studyLogs);
                // The pushed status is written only after the configuration and task rows, so the
                // early return above guards later calls.
                topic.setPushStatus("1");
                this.updateById(topic);
                LambdaQueryWrapper<BizSpecialMeeting> meetingLambdaQueryWrapper = new LambdaQueryWrapper();
                meetingLambdaQueryWrapper.eq(BizSpecialMeeting::getTopicId, id);
                // The meeting is queried again by topic id rather than taken from the loaded
                // topic.
                BizSpecialMeeting specialMeeting = this.specialMeetingManager.getOne(meetingLambdaQueryWrapper);
                if (null != specialMeeting) {
                    this.specialMeetingManager.push(specialMeeting.getId());
                }

                return true;
            }
        }
    }

    private void saveTaskInfo(List<BizTrainTask> trainTasks, List<BizTrainStudyFile> trainStudyFiles, List<BizTrainDataStudyLog> studyLogs) {
        // Nothing is written unless tasks and logs are non-empty; a material without file info
        // produces no study files, and then the tasks and logs are saved without them.
        if (!CollectionUtils.isEmpty(studyLogs)) {
            if (!CollectionUtils.isEmpty(trainTasks)) {
                // Each batch failure is only logged, never thrown, so later batches are still
                // attempted and push still reports success.
                boolean b = this.trainDataStudyLogManager.saveBatch(studyLogs);
                if (!b) {
                    log.error("生成培训任务失败,培训任务id：{}", trainTasks.get(0).getId());
                }

                // The file batch is skipped when no files were built, so an empty list counts as
                // success.
                b = CollectionUtils.isEmpty(trainStudyFiles) || this.studyFileManager.saveBatch(trainStudyFiles);
                if (!b) {
                    log.error("生成培训任务失败,培训任务id：{}", trainTasks.get(0).getId());
                }

                // Tasks are written last, after the logs and files that refer to them by id.
                boolean save = this.trainTaskManager.saveOrUpdateBatch(trainTasks);
                if (!save) {
                    log.error("生成培训任务失败,培训配置id：{}", trainTasks.get(0).getTaskConfId());
                }

            }
        }
    }

    private void addStudyInfo(BizSpecialTopic topic, BizTrainTask trainTask, List<BizTrainStudyFile> trainStudyFiles, List<BizTrainDataStudyLog> studyLogs, IUser vo) {
        // The topic must carry result data, which findById loads only when a meeting exists;
        // without it the assertion aborts the push before the configuration is saved.
        BizMeetingResultData material = topic.getMeetingResultData();
        Assert.notNull(material, "请上传对应的专题培训资料");
        // One study log is built for each user's task, with status 0 and its own generated id.
        BizTrainDataStudyLog studyLog = new BizTrainDataStudyLog();
        studyLog.setUserId(vo.getUserId());
        studyLog.setUserName(vo.getUsername());
        studyLog.setUserAccount(vo.getAccount());
        studyLog.setStatus(0);
        studyLog.setTaskType(trainTask.getTaskType());
        studyLog.setTaskId(trainTask.getId());
        studyLog.setStartDate(trainTask.getTaskStartDate());
        studyLog.setEndDate(trainTask.getTaskEndDate());
        studyLog.setSubjectId(material.getTopicId());
        // The log id must exist before the file loop, because each study file stores it as its
        // study id.
        studyLog.setId(UniqueIdUtil.getSuid());
        if (!StringUtil.isEmpty(material.getFileInfo())) {
            // Lambdas cannot reassign a local variable, so the running total is kept in an
            // AtomicReference. Files with video times 90 and 30 give a total of 120.
            AtomicReference<Long> videoTime = new AtomicReference<>(0L);
            // fileInfo holds a JSON array of material file entries; each entry becomes one study
            // file for this user, so every user gets their own copies.
            List<MaterialFileVo> fileList = JSONArray.parseArray(material.getFileInfo(), MaterialFileVo.class);
            fileList.forEach((file) -> {
                BizTrainStudyFile studyFile = new BizTrainStudyFile();
                studyFile.setFileExt(file.getFileExt());
                studyFile.setFileId(file.getFileId());
                studyFile.setFileName(file.getFileName());
                studyFile.setFileSizes(file.getFileSizes());
                studyFile.setFileType(file.getFileType());
                studyFile.setStudyId(studyLog.getId());
                studyFile.setStatus(0);
                studyFile.setName(file.getName());
                studyFile.setVideoDuration(file.getVideoDuration());
                studyFile.setVideoTime(file.getVideoTime());
                videoTime.updateAndGet((v) -> {
                    return v + file.getVideoTime();
                });
                trainStudyFiles.add(studyFile);
            });
            studyLog.setVideoTime(videoTime.get());
            // The summed video time is also stored as formatted text through
            // DateUtils.hoursMintuteSecond.
            String time = DateUtils.hoursMintuteSecond(videoTime.get());
            studyLog.setVideoDuration(time);
        }

        studyLogs.add(studyLog);
    }

    /**
     * Returns the resolved users in group order without removing duplicates; push removes them by
     * user id.
     */
    private List<IUser> getUserList(BizSpecialTopic topic) {
        List<IUser> userList = Lists.newArrayList();
        // Requires the topic to have a meeting, whose list of meeting objects findById always
        // sets. Objects are grouped by type so each type is resolved with a single user-service
        // call.
        Assert.notNull(topic.getSpecialMeeting(), "会议信息不存在，请完善专题培训信息");
        // Objects with type user a, user b and dept d1 form two groups, giving one call with "a,b"
        // and one with "d1".
        Map<String, List<BizMeetingObject>> map = topic.getSpecialMeeting().getMeetingObjects().stream().collect(Collectors.groupingBy(BizMeetingObject::getObjType));
        // An empty object list gives an empty map and so an empty user list, which makes push
        // return false.
        if (CollectionUtils.isEmpty(map)) {
            return userList;
        } else {
            map.forEach((type, v) -> {
                List<String> objectIds = v.stream().map(BizMeetingObject::getObjId).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(objectIds)) {
                    List<IUser> listByOrg;
                    // Ids of type user are looked up directly as user ids.
                    if ("user".equals(type)) {
                        List<IUser> listByUser = this.userService.getUserByIds(StringUtil.join(objectIds, ","));
                        if (!CollectionUtils.isEmpty(listByUser)) {
                            userList.addAll(listByUser);
                        }
                    } else if(!"ogn".equals(type) && !"dept".equals(type)) {
                        if("post".equals(type)){
                            listByOrg = this.userService.findByPostIds(StringUtils.join(objectIds, ","));
                            if (!CollectionUtils.isEmpty(listByOrg)) {
                                userList.addAll(listByOrg);
                            }
                        }
                    } else {
                        // Both ogn and dept ids are passed to the user service under the single
                        // group type "org".
                        listByOrg = this.userService.getUserListByGroups("org", StringUtil.join(objectIds, ","));
                        if (!CollectionUtils.isEmpty(listByOrg)) {
                            userList.addAll(listByOrg);
                        }
                    }

                }
            });
            return userList;
        }
    }

    /**
     * Builds an unsaved task from the topic with a fresh id and status "0". The user fields are
     * set by push.
     */
    private BizTrainTask addTask(BizSpecialTopic topic) {
        BizTrainTask trainTask = new BizTrainTask();
        // Only a provisional link: push replaces it with the configuration id before the task is
        // saved.
        trainTask.setTaskConfId(topic.getId());
        trainTask.setTaskDescribe(topic.getTopicDescribe());
        trainTask.setTaskName(topic.getTopicName());
        trainTask.setTaskType("5");
        trainTask.setTaskStartDate(topic.getStartDate());
        trainTask.setTaskEndDate(topic.getEndDate());
        BizSpecialMeeting specialMeeting = topic.getSpecialMeeting();
        // A topic without a meeting cannot produce tasks; getUserList already refuses one.
        Assert.notNull(specialMeeting, "会议信息不存在，请完善专题培训信息");
        trainTask.setAddress(specialMeeting.getMeetingPlace());
        trainTask.setTrainUserNames(topic.getTrainUserNames());
        trainTask.setContent(topic.getTopicDescribe());
        trainTask.setCreateName(topic.getCreateName());
        trainTask.setStatus("0");
        trainTask.setCreateBy(topic.getCreateBy());
        trainTask.setCreateCompanyName(topic.getCreateCompanyName());
        trainTask.setCreateOrgName(topic.getCreateOrgName());
        trainTask.setStudyHour(topic.getStudyHour());
        // The topic's study hours fill both the study hour and the required learning time of the
        // task.
        trainTask.setRequiredLearningTime(topic.getStudyHour());
        trainTask.setId(UniqueIdUtil.getSuid());
        return trainTask;
    }
}
