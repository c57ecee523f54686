/*
 * Tracks a learner's progress through study files and rolls it up into the study record and
 * training task that own each file, with Redis holding live session data. A progress report enters
 * through updateInfo, either directly or from delStudyTask when a session's Redis entry is
 * consumed. updateInfo saves the file's clamped study time, page and status. processStudyStatus
 * and processTaskStatus then add the file's increase to the record and task totals and may mark
 * them finished. recordStudyInfo writes the per-websocket entry that delStudyTask later reads, and
 * updateStatus pushes status 2 from a file up to its record and task.
 */
package com.alrania.aqsc.train.manager.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.train.dao.BizTrainStudyFileDao;
import com.alrania.aqsc.train.manager.BizStudyLogManager;
import com.alrania.aqsc.train.manager.BizTrainDataStudyLogManager;
import com.alrania.aqsc.train.manager.BizTrainStudyFileManager;
import com.alrania.aqsc.train.manager.BizTrainTaskManager;
import com.alrania.aqsc.train.model.BizStudyLog;
import com.alrania.aqsc.train.model.BizTrainDataStudyLog;
import com.alrania.aqsc.train.model.BizTrainStudyFile;
import com.alrania.aqsc.train.model.BizTrainTask;
import com.alrania.base.constants.CodePrefix;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.util.DateUtils;
import com.alrania.redis.util.RedisUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * 学习资料Manager接口实现类
 */
@Service
public class BizTrainStudyFileManagerImpl extends BaseManagerImpl<BizTrainStudyFileDao, BizTrainStudyFile> implements BizTrainStudyFileManager {

    private static final Logger log = LoggerFactory.getLogger(BizTrainStudyFileManagerImpl.class);

    /**
     * Study records, fetched by a file's studyId and listed by task id when a task's video time is
     * summed.
     */
    @Autowired
    private BizTrainDataStudyLogManager trainDataStudyLogManager;
    @Autowired
    private BizTrainTaskManager taskManager;
    @Autowired
    private BizStudyLogManager studyLogManager;
    @Autowired
    private RedisUtil redisUtil;

    /**
     * 根据学习记录id获取学习资料信息
     *
     * @param studyId
     * @return
     */
    @Override
    public List<BizTrainStudyFile> getStudyFiles(String studyId) {
        // Results come back highest status first, so files at status 3 come before unfinished
        // ones.
        LambdaQueryWrapper<BizTrainStudyFile> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BizTrainStudyFile::getStudyId, studyId);
        queryWrapper.orderByDesc(BizTrainStudyFile::getStatus);
        return list(queryWrapper);
    }

    /**
     * 共 update bizTrainStudyFile studyLog
     * 更新学习时长 页码
     *
     * @param t
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateInfo(BizTrainStudyFile t, BizStudyLog bizStudyLog) {
        // Loads the stored row; t supplies only the id, the study time and the page, and the
        // loaded row is changed in place and saved whole.
        BizTrainStudyFile bizTrainStudyFile = this.get(t.getId());
        Assert.notNull(bizTrainStudyFile, "学习资料不存在");
        // The file's time before this report; the record and the task take only the increase.
        long studiedBefore = bizTrainStudyFile.getStudyTime() == null ? 0L : bizTrainStudyFile.getStudyTime();
        bizTrainStudyFile.setStudyTime(t.getStudyTime());
        if (null == bizTrainStudyFile.getStudyTime()) {
            bizTrainStudyFile.setStudyTime(0L);
        }
        // A finished file is left as it is: returning here skips saving the file, both roll-ups
        // and the session log, so the time copied in above is not written back.
        if (3 == bizTrainStudyFile.getStatus()) {
            return false;
        }
        // For example, a report of 700 s on a 600 s video stores 600.
        if (bizTrainStudyFile.getVideoTime() < t.getStudyTime()) {
            bizTrainStudyFile.setStudyTime(bizTrainStudyFile.getVideoTime());
        }


        // The file's studyId is the id of its study record, whose taskId names the task; if either
        // is absent, Assert throws and the transaction rolls back.
        BizTrainDataStudyLog bizTrainDataStudyLog = trainDataStudyLogManager.get(bizTrainStudyFile.getStudyId());
        Assert.notNull(bizTrainDataStudyLog, "培训任务不存在");

        BizTrainTask trainTask = taskManager.get(bizTrainDataStudyLog.getTaskId());
        Assert.notNull(trainTask, "培训任务不存在");
        // The first report on an untouched file moves it from 0 to 1; a file at 2 keeps 2 unless
        // it reaches its video time.
        if (0 == bizTrainStudyFile.getStatus()) {
            bizTrainStudyFile.setStatus(1);
        }
        // Status 3 is set once the study time, clamped to the video time above, reaches the video
        // time; a reported time above it finishes the file as well.
        if (bizTrainStudyFile.getVideoTime().equals(bizTrainStudyFile.getStudyTime())) {
            bizTrainStudyFile.setStatus(3);
        }
        bizTrainStudyFile.setPresentPage(t.getPresentPage());
        // Seconds from the start time kept by recordStudyInfo until now; for example, 10:00:00 to
        // 10:05:00 gives 300. The value is clamped to the video time further down.
        long learningTime = bizStudyLog == null ? 0L : Duration.between(bizStudyLog.getLearningStartTime(), LocalDateTime.now()).getSeconds();
        // The reported time is stored clamped to the video time, and the duration follows it.
        bizTrainStudyFile.setStudyTime(Math.min(t.getStudyTime(), bizTrainStudyFile.getVideoTime()));
        bizTrainStudyFile.setStudyDuration(DateUtils.hoursMintuteSecond(bizTrainStudyFile.getStudyTime()));
        // The file is saved before the roll-ups, so the re-query in processStudyStatus sees its
        // new status within this transaction.
        boolean update = this.updateById(bizTrainStudyFile);
        processStudyStatus(bizTrainStudyFile, bizTrainDataStudyLog, studiedBefore);
        // Marks an unstarted task as begun. In this method the task is written only by
        // processTaskStatus, which may raise the status to 3.
        if ("0".equals(trainTask.getStatus())) {
            trainTask.setStatus("1");
        }
        processTaskStatus(bizTrainStudyFile, trainTask, studiedBefore);
        // POST /dataStudy passes no session log: only the progress above is saved.
        if (bizStudyLog == null) return update;
        // The session log is filled after both roll-ups, so its study and task statuses reflect
        // any completion reached by this report.
        bizStudyLog.setUserId(bizTrainDataStudyLog.getUserId());
        bizStudyLog.setUserAccount(bizTrainDataStudyLog.getUserAccount());
        bizStudyLog.setUserName(bizTrainDataStudyLog.getUserName());
        bizStudyLog.setLearningEndTime(LocalDateTime.now());
        bizStudyLog.setStudyStatus(bizTrainDataStudyLog.getStatus());
        bizStudyLog.setTaskStatus(trainTask.getStatus());
        bizStudyLog.setFileType(bizTrainStudyFile.getFileType());
        bizStudyLog.setTotalTime(bizTrainStudyFile.getVideoTime());
        if (learningTime > bizTrainStudyFile.getVideoTime()) {
            learningTime = bizTrainStudyFile.getVideoTime();
        }
        bizStudyLog.setLearningTime(learningTime);
        studyLogManager.save(bizStudyLog);
        return update;
    }

    /**
     * Adds this report's gain to the task total, decides completion and saves the task; it returns
     * without saving anything when the task has no study records. For example, a stored total of
     * 600, a file time of 120 before and 300 now give 780.
     */
    private void processTaskStatus(BizTrainStudyFile bizTrainStudyFile, BizTrainTask trainTask, long studiedBefore) {
        if (null == trainTask.getStudyTime()) {
            trainTask.setStudyTime(0L);
        }
        if (null == bizTrainStudyFile.getStudyTime()) {
            bizTrainStudyFile.setStudyTime(0L);
        }
        // Only the file's increase since its last report (its time then was studiedBefore) is added
        // to the task's stored total. The sum is capped at the task's total video time below.
        Long studyTime = trainTask.getStudyTime() + bizTrainStudyFile.getStudyTime() - studiedBefore;
        QueryWrapper<BizTrainDataStudyLog> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("task_id_", trainTask.getId());
        List<BizTrainDataStudyLog> studyLogs = trainDataStudyLogManager.list(queryWrapper);

        if (CollectionUtils.isEmpty(studyLogs)) {
            return;
        }
        // AtomicReference serves as a mutable holder the lambda can update; the sum over all of
        // the task's records becomes the task's video time.
        AtomicReference<Long> videoTime = new AtomicReference<>(0L);

        studyLogs.forEach(studyLog -> {
            videoTime.updateAndGet(v -> v + studyLog.getVideoTime());
        });
        trainTask.setVideoTime(videoTime.get());
        if ("2".equals(trainTask.getTaskType())) {
            // A type "2" task completes once the accumulated study time reaches the summed video
            // time of all its study records. Any other type completes once study hours × 3600
            // seconds is reached, e.g. 1.5 h needs 5400 s.
            if (videoTime.get().longValue() <= studyTime.doubleValue()) {
                trainTask.setStatus("3");
                trainTask.setFinishTime(LocalDateTime.now());
            }
        } else {
            double needStudyTime = trainTask.getStudyHour().doubleValue() * 60 * 60;
            if (needStudyTime <= studyTime) {
                trainTask.setStatus("3");
                trainTask.setFinishTime(LocalDateTime.now());
            }

        }
        if (null == trainTask.getStudyTime()) {
            trainTask.setStudyTime(0L);
        }
        // The cap comes after the completion test, so completion is judged on the uncapped sum.
        if (studyTime >= trainTask.getVideoTime()) {
            studyTime = trainTask.getVideoTime();
        }
        trainTask.setStudyTime(studyTime);
        trainTask.setStudyDuration(DateUtils.hoursMintuteSecond(studyTime));
        // The start time is stamped on the first report that gets this far and is kept after that.
        if (null == trainTask.getStartTime()) {
            trainTask.setStartTime(LocalDateTime.now());
        }
        taskManager.updateById(trainTask);
    }

    /**
     * 学习记录
     *
     * @param bizTrainStudyFile
     * @param bizTrainDataStudyLog
     */
    private void processStudyStatus(BizTrainStudyFile bizTrainStudyFile, BizTrainDataStudyLog bizTrainDataStudyLog, long studiedBefore) {
        // The first report on a record marks it started and stamps its start date.
        if (0 == bizTrainDataStudyLog.getStatus()) {
            bizTrainDataStudyLog.setStatus(1);
            bizTrainDataStudyLog.setStudyStartDate(LocalDateTime.now());
        }
        List<BizTrainStudyFile> studyFiles = getStudyFiles(bizTrainStudyFile.getStudyId());
        // Counts the record's files not at status 3. A count of zero marks the whole record
        // finished and stamps its end date.
        AtomicReference<Integer> count = new AtomicReference<>(0);
        studyFiles.forEach(studyFile -> {
            if (3 != studyFile.getStatus()) {
                count.getAndSet(count.get() + 1);
            }
        });
        if (count.get() == 0) {
            bizTrainDataStudyLog.setStatus(3);
            bizTrainDataStudyLog.setStudyEndDate(LocalDateTime.now());
        }
        if (null == bizTrainDataStudyLog.getStudyTime()) {
            bizTrainDataStudyLog.setStudyTime(0L);
        }
        // As with the task, the file's increase since its last report is added to the record's
        // stored total, which is then capped at the record's video time.
        long studyTime = bizTrainDataStudyLog.getStudyTime() + bizTrainStudyFile.getStudyTime() - studiedBefore;
        // For example, a stored total of 900 plus a gain of 180 on a record with 1000 s of video
        // gives 1080, which is capped to 1000.
        if (studyTime >= bizTrainDataStudyLog.getVideoTime()) {
            studyTime = bizTrainDataStudyLog.getVideoTime();
        }
        bizTrainDataStudyLog.setStudyTime(studyTime);
        bizTrainDataStudyLog.setStudyDuration(DateUtils.hoursMintuteSecond(studyTime));
        trainDataStudyLogManager.updateById(bizTrainDataStudyLog);

    }

    /**
     * 关闭连接 更新学习资料 学习状态
     *
     * @param studyFileId
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateStatus(String studyFileId) {
        BizTrainStudyFile bizTrainStudyFile = this.get(studyFileId);
        Assert.notNull(bizTrainStudyFile, "学习资料不存在");
        // A finished file stays at 3. Otherwise status 2 is pushed up to the record and then the
        // task, stopping if the file update fails or at the first level that is missing or already
        // at 3.
        if (3 == bizTrainStudyFile.getStatus()) {
            return;
        }
        bizTrainStudyFile.setStatus(2);
        boolean update = this.updateById(bizTrainStudyFile);
        if (!update) {
            return;
        }
        BizTrainDataStudyLog bizTrainDataStudyLog = trainDataStudyLogManager.get(bizTrainStudyFile.getStudyId());
        if (null == bizTrainDataStudyLog || 3 == bizTrainDataStudyLog.getStatus()) {
            return;
        }
        bizTrainDataStudyLog.setStatus(2);
        trainDataStudyLogManager.updateById(bizTrainDataStudyLog);

        BizTrainTask trainTask = taskManager.get(bizTrainDataStudyLog.getTaskId());
        if (null == trainTask || "3".equals(trainTask.getStatus())) {
            return;
        }
        trainTask.setStatus("2");
        taskManager.updateById(trainTask);
    }

    private void createStudyTask(String studyFileId, Long timeLength) {
        String key = CodePrefix.STUDY_TASK_KEY.getKey() + ":" + studyFileId;
        redisUtil.set(key, studyFileId, timeLength.longValue());
    }

    @Override
    public void recordStudyInfo(BizStudyLog studyLog, Long timeLength) {

        // Entries are kept per websocket session. A later call keeps the learning start time of
        // the stored entry, so time is measured from when the session began; if the stored entry
        // has no start time, studyLog keeps the one it arrived with.
        String key = CodePrefix.STUDY_TASK_FILE_KEY.getKey() + ":" + studyLog.getWebsocketId();
        Object o = redisUtil.get(key);
        if (null == o) {
            studyLog.setLearningStartTime(LocalDateTime.now());
        } else {
            BizStudyLog bizStudyLog = JSONObject.parseObject(o.toString(), BizStudyLog.class);
            if (null != bizStudyLog && null != bizStudyLog.getLearningStartTime()) {
                studyLog.setLearningStartTime(bizStudyLog.getLearningStartTime());
            }
        }
        String info = JSON.toJSONString(studyLog);
        // Each call rewrites the entry and resets its expiry. If the entry expires before
        // delStudyTask runs, the expiry listener saves the session's progress from the copy.
        redisUtil.set(key, info, timeLength.longValue());
        // The copy is written without a time length and is deleted together with the main entry in
        // delStudyTask.
        redisUtil.set(key + STUDY_INFO_COPY, info);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delStudyTask(String websocketId) {
        log.info("学习websocketId：{}", websocketId);
        String key = CodePrefix.STUDY_TASK_FILE_KEY.getKey() + ":" + websocketId;
        // With no session entry under this key, nothing is saved.
        Object o = redisUtil.get(key);
        if (null == o) {
            return;
        }
        BizStudyLog bizStudyLog = JSONObject.parseObject(o.toString(), BizStudyLog.class);
        // A partial file holding only the id, the study time and the page is enough, because
        // updateInfo loads the stored row and copies just these values onto it.
        BizTrainStudyFile bizTrainStudyFile = new BizTrainStudyFile();
        bizTrainStudyFile.setId(bizStudyLog.getStudyFileId());
        bizTrainStudyFile.setStudyTime(bizStudyLog.getStudyTime());
        bizTrainStudyFile.setPresentPage(bizStudyLog.getPresentPage());
        this.updateInfo(bizTrainStudyFile, bizStudyLog);
        // Both keys are deleted only after updateInfo returns; if it throws, both entries stay in
        // Redis and the database changes roll back.
        redisUtil.del(key, key + STUDY_INFO_COPY);
    }

}
