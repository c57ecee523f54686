/*
 * Quartz job that loads the training configuration named by "taskConfId" in the job data map,
 * builds per-user training tasks, study logs and study-file records from its subject materials,
 * and then marks the configuration as pushed. Type "3" configurations take their users from the
 * position list and, after saving, send the position list to the user-centre Feign service. Type
 * "4" configurations resolve users from training objects through IUserService. Both paths skip
 * repeated user ids, share one batch id per run and pass three accumulated lists to saveTaskInfo.
 * Each study log points at its task by task id, and each study file points at its log by log id.
 */
package com.alrania.aqsc.job;

import com.alibaba.fastjson.JSONArray;
import com.alrania.aqsc.train.manager.BizTrainDataStudyLogManager;
import com.alrania.aqsc.train.manager.BizTrainStudyFileManager;
import com.alrania.aqsc.train.manager.BizTrainTaskConfManager;
import com.alrania.aqsc.train.manager.BizTrainTaskManager;
import com.alrania.aqsc.train.model.BizTrainDataStudyLog;
import com.alrania.aqsc.train.model.BizTrainObject;
import com.alrania.aqsc.train.model.BizTrainStudyFile;
import com.alrania.aqsc.train.model.BizTrainTask;
import com.alrania.aqsc.train.model.BizTrainTaskConf;
import com.alrania.aqsc.train.model.BizTrainTaskPosition;
import com.alrania.aqsc.vo.MaterialFileVo;
import com.alrania.base.exception.BaseException;
import com.alrania.base.feign.UCFeignService;
import com.alrania.base.util.DateUtils;
import com.alrania.base.util.JsonUtil;
import com.alrania.base.util.StringUtil;
import com.alrania.base.util.UniqueIdUtil;
import com.alrania.job.model.BaseJob;
import com.alrania.uc.api.model.IUser;
import com.alrania.uc.api.service.IUserService;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

public class TrainTaskJob extends BaseJob {

    private static final Logger log = LoggerFactory.getLogger(TrainTaskJob.class);

    @Autowired
    private BizTrainTaskConfManager trainTaskConfManager;

    @Autowired
    private UCFeignService ucFeignService;

    @Autowired
    private BizTrainDataStudyLogManager trainDataStudyLogManager;

    @Autowired
    private BizTrainTaskManager trainTaskManager;

    @Autowired
    private BizTrainStudyFileManager studyFileManager;

    @Autowired
    private IUserService userService;

    @Override
    public void executeJob(JobExecutionContext context) {
        JobDataMap jobDataMap = context.getJobDetail().getJobDataMap();
        String id = jobDataMap.getString("id");
        String logId = (String) jobDataMap.get("logId");
        String taskConfId = jobDataMap.getString("taskConfId");
        log.info("定时计划测试正常com.alrania.aqsc.job.TrainTaskJob，taskConfId:{}，id:{}，logId:{}", taskConfId, id, logId);
        // An empty configuration id stops the run with a BaseException before anything is loaded
        // or written.
        if (StringUtil.isEmpty(taskConfId)) {
            log.error("定时计划执行失败:定时器：{}，失败原因：培训配置id为空！", getClass().getName());
            throw new BaseException("定时计划执行失败:，失败原因：培训配置id为空");
        }
        BizTrainTaskConf trainTaskConf = trainTaskConfManager.findById(taskConfId);
        // With no subject materials the method returns before pushStatus is set, so the
        // configuration stays unpushed and nothing is saved.
        if (CollectionUtils.isEmpty(trainTaskConf.getSubjectMaterialList())) return;
        if ("3".equals(trainTaskConf.getTaskType())) {
            transPosition(trainTaskConf);
        }
        if ("4".equals(trainTaskConf.getTaskType())) {
            processStudyLog(trainTaskConf);
        }
        // Set for every configuration that has materials, including one whose user or position
        // list turned out empty and produced no rows.
        trainTaskConf.setPushStatus("1");

        trainTaskConfManager.updateById(trainTaskConf);

    }

    /**
     * Builds one task and one study log per user per material, unlike processStudyLog, which gives
     * each user a single task.
     */
    private void transPosition(BizTrainTaskConf trainTaskConf) {
        List<BizTrainTaskPosition> positionList = trainTaskConf.getPositionList();
        if (CollectionUtils.isEmpty(positionList)) return;
        List<BizTrainTask> trainTasks = Lists.newArrayList();
        List<BizTrainStudyFile> trainStudyFiles = Lists.newArrayList();
        List<BizTrainDataStudyLog> studyLogs = Lists.newArrayList();
        Set<String> notRepeatUserIds = Sets.newHashSet();
        String batchId = UniqueIdUtil.getSuid();
        positionList.forEach(vo -> {
            // Runs before the duplicate check, so every entry, including skipped repeats, carries
            // the configuration's target position when the list is sent in processPosition.
            vo.setTargetPosId(trainTaskConf.getTargetPosId());
            // A user id is recorded only after all of its materials are handled. Example: entries
            // for users A, B, A with two materials give 4 tasks and 4 logs, and the third entry
            // adds nothing.
            if (notRepeatUserIds.contains(vo.getUserId())) return;
            trainTaskConf.getSubjectMaterialList().forEach(material -> {
                // A fresh task with its own id is made for each material, so each log here has a
                // task of its own.
                BizTrainTask trainTask = addTask(trainTaskConf);
                trainTask.setBatchId(batchId);
                trainTask.setUserAccount(vo.getUserAccount());
                trainTask.setUserId(vo.getUserId());
                trainTask.setUserName(vo.getUserName());
                trainTasks.add(trainTask);
                BizTrainDataStudyLog studyLog = new BizTrainDataStudyLog();
                studyLog.setUserId(vo.getUserId());
                studyLog.setUserName(vo.getUserName());
                studyLog.setUserAccount(vo.getUserAccount());
                studyLog.setStatus(0);
                studyLog.setTaskType(trainTask.getTaskType());
                studyLog.setTaskId(trainTask.getId());
                studyLog.setStartDate(trainTask.getTaskStartDate());
                studyLog.setEndDate(trainTask.getTaskEndDate());
                studyLog.setSubjectId(material.getSubjectId());
                studyLog.setSubjectDataId(material.getSubjectDataId());
                studyLog.setSubjectType(material.getSubjectType());
                studyLog.setId(UniqueIdUtil.getSuid());
                // fileInfo holds a JSON array of MaterialFileVo. Each entry becomes a study file
                // tied to this log's id, and the log stores the summed videoTime. Example: files
                // with videoTime 90 and 30 give 120, which DateUtils.hoursMintuteSecond formats
                // for videoDuration.
                if (!StringUtil.isEmpty(material.getFileInfo())) {
                    // An AtomicReference holds the running total because a lambda cannot reassign
                    // a local variable.
                    AtomicReference<Long> videoTime = new AtomicReference<Long>((long) 0);
                    List<MaterialFileVo> fileList = JSONArray.parseArray(material.getFileInfo(), MaterialFileVo.class);
                    fileList.forEach(file -> {
                        BizTrainStudyFile studyFile = new BizTrainStudyFile();
                        studyFile.setFileExt(file.getFileExt());
                        studyFile.setFileId(file.getFileId());
                        studyFile.setFileName(file.getFileName());
                        studyFile.setFileSizes(file.getFileSizes());
                        studyFile.setFileType(file.getFileType());
                        studyFile.setName(file.getName());
                        studyFile.setStudyId(studyLog.getId());
                        studyFile.setName(file.getName());
                        studyFile.setStatus(0);
                        studyFile.setVideoDuration(file.getVideoDuration());
                        studyFile.setVideoTime(file.getVideoTime());
                        videoTime.updateAndGet(v -> v + file.getVideoTime());
                        trainStudyFiles.add(studyFile);
                    });
                    studyLog.setVideoTime(videoTime.get());
                    studyLog.setVideoDuration(DateUtils.hoursMintuteSecond(videoTime.get()));
                }
                studyLogs.add(studyLog);
            });
            notRepeatUserIds.add(vo.getUserId());
        });
        saveTaskInfo(trainTasks, trainStudyFiles, studyLogs);
        // Position updates are sent after saveTaskInfo.
        processPosition(positionList);
    }

    /**
     * Converts the whole position list to a Jackson ArrayNode and sends it in one
     * updateUserPosition call.
     */
    private void processPosition(List<BizTrainTaskPosition> positionList) {
        ArrayNode arrayNode = null;
        try {
            arrayNode = JsonUtil.listToArrayNode(positionList);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ucFeignService.updateUserPosition(arrayNode);
    }

    /**
     * Users come from getUserList, and each distinct user gets exactly one task. addStudyInfo then
     * adds one log per material, all pointing at that task.
     */
    private void processStudyLog(BizTrainTaskConf trainTaskConf) {
        List<IUser> userList = getUserList(trainTaskConf);
        if (CollectionUtils.isEmpty(userList)) return;
        List<BizTrainStudyFile> trainStudyFiles = Lists.newArrayList();
        List<BizTrainDataStudyLog> studyLogs = Lists.newArrayList();
        Set<String> notRepeatUserIds = Sets.newHashSet();
        String batchId = UniqueIdUtil.getSuid();
        List<BizTrainTask> trainTasks = Lists.newArrayList();
        userList.forEach(vo -> {
            // getUserList can return the same user more than once, for example when a user is
            // listed directly and also through a department, so repeats are skipped by user id.
            if (notRepeatUserIds.contains(vo.getUserId())) return;
            BizTrainTask trainTask = addTask(trainTaskConf);
            trainTask.setBatchId(batchId);
            trainTask.setUserAccount(vo.getAccount());
            trainTask.setUserId(vo.getUserId());
            trainTask.setUserName(vo.getUsername());
            trainTasks.add(trainTask);
            addStudyInfo(trainTaskConf, trainTask, trainStudyFiles, studyLogs, vo);
            notRepeatUserIds.add(vo.getUserId());
        });
        saveTaskInfo(trainTasks, trainStudyFiles, studyLogs);
    }

    /**
     * Saves nothing unless there are logs and tasks. Materials without fileInfo (text only) give
     * no study files, so then only the tasks and logs are stored. The three saves are independent:
     * a failed save is only logged, and the later saves still run.
     */
    private void saveTaskInfo(List<BizTrainTask> trainTasks, List<BizTrainStudyFile> trainStudyFiles, List<BizTrainDataStudyLog> studyLogs) {
        if (CollectionUtils.isEmpty(studyLogs)) return;
        if (CollectionUtils.isEmpty(trainTasks)) return;
        // Study logs are written first, then study files, then tasks. Each row already carries the
        // ids it refers to, because those ids are set while the objects are built.
        boolean b = trainDataStudyLogManager.saveBatch(studyLogs);
        if (!b) {
            // trainTasks.get(0) cannot fail here because trainTasks was checked non-empty above,
            // and every task in one call shares the same taskConfId.
            log.error("生成培训任务失败,培训配置id：{}", trainTasks.get(0).getTaskConfId());
        }
        if (!CollectionUtils.isEmpty(trainStudyFiles)) {
            b = studyFileManager.saveBatch(trainStudyFiles);
            if (!b) {
                log.error("生成培训任务失败,培训配置id：{}", trainTasks.get(0).getTaskConfId());
            }
        }
        // Tasks use saveOrUpdateBatch, while logs and files use saveBatch.
        boolean save = trainTaskManager.saveOrUpdateBatch(trainTasks);
        if (!save) {
            log.error("生成培训任务失败,培训配置id：{}", trainTasks.get(0).getTaskConfId());
        }
    }

    /**
     * Copies the configuration's descriptive, date, location, trainer, creator and study-hour
     * fields onto a new task with status "0". Callers must still set the batch and user fields.
     */
    private BizTrainTask addTask(BizTrainTaskConf trainTaskConf) {
        BizTrainTask trainTask = new BizTrainTask();
        trainTask.setTaskConfId(trainTaskConf.getId());
        trainTask.setTaskDescribe(trainTaskConf.getConfDescribe());
        trainTask.setTaskName(trainTaskConf.getConfName());
        trainTask.setTaskType(trainTaskConf.getTaskType());
        trainTask.setTaskStartDate(trainTaskConf.getTaskStartDate());
        trainTask.setTaskEndDate(trainTaskConf.getTaskEndDate());
        trainTask.setTargetPosId(trainTaskConf.getTargetPosId());
        trainTask.setTargetPosName(trainTaskConf.getTargetPosName());
        trainTask.setAddress(trainTaskConf.getAddress());
        trainTask.setContent(trainTaskConf.getContent());
        trainTask.setTrainUserIds(trainTaskConf.getTrainUserIds());
        trainTask.setTrainUserNames(trainTaskConf.getTrainUserNames());
        trainTask.setCreateName(trainTaskConf.getCreateName());
        trainTask.setStatus("0");
        trainTask.setCreateBy(trainTaskConf.getCreateBy());
        trainTask.setCreateCompanyName(trainTaskConf.getCreateCompanyName());
        trainTask.setCreateOrgName(trainTaskConf.getCreateOrgName());
        trainTask.setStudyHour(trainTaskConf.getStudyHour());
        trainTask.setRequiredLearningTime(trainTaskConf.getRequiredLearningTime());
        // The id is assigned here, before anything is saved, so study logs can take it through
        // getId() while they are built.
        trainTask.setId(UniqueIdUtil.getSuid());
        return trainTask;
    }

    /**
     * Appends one study log per subject material to studyLogs, and one study file per fileInfo
     * entry to trainStudyFiles, for the given user and task. Both lists are owned by the caller
     * and shared across users.
     */
    private void addStudyInfo(BizTrainTaskConf trainTaskConf, BizTrainTask trainTask, List<BizTrainStudyFile> trainStudyFiles, List<BizTrainDataStudyLog> studyLogs, IUser vo) {
        trainTaskConf.getSubjectMaterialList().forEach(material -> {
            BizTrainDataStudyLog studyLog = new BizTrainDataStudyLog();
            studyLog.setUserId(vo.getUserId());
            studyLog.setUserName(vo.getUsername());
            studyLog.setUserAccount(vo.getAccount());
            studyLog.setStatus(0);
            studyLog.setTaskType(trainTask.getTaskType());
            studyLog.setTaskId(trainTask.getId());
            studyLog.setStartDate(trainTask.getTaskStartDate());
            studyLog.setEndDate(trainTask.getTaskEndDate());
            studyLog.setSubjectId(material.getSubjectId());
            studyLog.setSubjectDataId(material.getSubjectDataId());
            studyLog.setSubjectType(material.getSubjectType());
            // The log id must exist before the file loop, because each study file stores it as
            // studyId.
            studyLog.setId(UniqueIdUtil.getSuid());
            // A material with an empty fileInfo adds a log with no files and no video time.
            // Otherwise the log gets the sum of the files' videoTime values and its formatted
            // form.
            if (!StringUtil.isEmpty(material.getFileInfo())) {
                AtomicReference<Long> videoTime = new AtomicReference<Long>((long) 0);
                List<MaterialFileVo> fileList = JSONArray.parseArray(material.getFileInfo(), MaterialFileVo.class);
                fileList.forEach(file -> {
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
                    videoTime.updateAndGet(v -> v + file.getVideoTime());
                    trainStudyFiles.add(studyFile);
                });
                studyLog.setVideoTime(videoTime.get());
                String time = DateUtils.hoursMintuteSecond(videoTime.get());
                studyLog.setVideoDuration(time);
            }
            studyLogs.add(studyLog);
        });
    }

    /**
     * Groups the configuration's training objects by objType and looks users up by each group's
     * comma-joined object ids. Lists from all groups are concatenated without removing duplicates,
     * and processStudyLog removes them.
     */
    private List<IUser> getUserList(BizTrainTaskConf trainTaskConf) {
        List<IUser> userList = Lists.newArrayList();
        Map<String, List<BizTrainObject>> map = trainTaskConf.getTrainObjectList().stream().collect(Collectors.groupingBy(BizTrainObject::getObjType));
        // With no training objects the grouping is empty, and an empty list is returned, so
        // processStudyLog saves nothing.
        if (CollectionUtils.isEmpty(map)) return userList;
        map.forEach((type, v) -> {
            List<String> objectIds = v.stream().map(BizTrainObject::getObjId).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(objectIds)) return;
            if ("user".equals(type)) {
                // "user" objects are user ids looked up directly.
                List<IUser> listByUser = userService.getUserByIds(StringUtil.join(objectIds, ","));
                if (!CollectionUtils.isEmpty(listByUser)) userList.addAll(listByUser);
            } else if ("ogn".equals(type) || "dept".equals(type)) {
                List<IUser> listByOrg = userService.getUserListByGroups("org", StringUtil.join(objectIds, ","));
                if (!CollectionUtils.isEmpty(listByOrg)) userList.addAll(listByOrg);
            } else if ("post".equals(type)) {
                // "post" ids are resolved through findByPostIds. A null or empty result from any
                // lookup adds nothing.
                List<IUser> listByOrg = userService.findByPostIds(StringUtils.join(objectIds, ","));
                if (!CollectionUtils.isEmpty(listByOrg)) userList.addAll(listByOrg);
            }
        });
        return userList;
    }
}
