/*
 * Manages training configurations and turns them into per-user training tasks. Scheduled
 * configurations (conf type "1") are tied to a Quartz job and trigger. The job is named
 * confName:confCode:schedulerName, and the current tenant id is its group, so changing a name or
 * code means moving the job. Non-scheduled configurations (conf type "2") are saved directly.
 * Every save first derives study and required hours in handleInfo, then replaces the material,
 * train-object and position child rows keyed by the configuration id. Pushing loads a
 * configuration with its children, resolves the target users or transfer positions, builds tasks,
 * study logs and study files in memory, and saves them together.
 */
package com.alrania.aqsc.train.manager.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.exam.ExamInnerMessage;
import com.alrania.aqsc.train.dao.BizTrainTaskConfDao;
import com.alrania.aqsc.train.manager.BizTrainDataStudyLogManager;
import com.alrania.aqsc.train.manager.BizTrainObjectManager;
import com.alrania.aqsc.train.manager.BizTrainStudyFileManager;
import com.alrania.aqsc.train.manager.BizTrainSubjectMaterialManager;
import com.alrania.aqsc.train.manager.BizTrainTaskConfManager;
import com.alrania.aqsc.train.manager.BizTrainTaskManager;
import com.alrania.aqsc.train.manager.BizTrainTaskPositionManager;
import com.alrania.aqsc.train.model.BizTrainDataStudyLog;
import com.alrania.aqsc.train.model.BizTrainObject;
import com.alrania.aqsc.train.model.BizTrainStudyFile;
import com.alrania.aqsc.train.model.BizTrainSubjectMaterial;
import com.alrania.aqsc.train.model.BizTrainTask;
import com.alrania.aqsc.train.model.BizTrainTaskConf;
import com.alrania.aqsc.train.model.BizTrainTaskPosition;
import com.alrania.aqsc.utils.PermissionUtils;
import com.alrania.aqsc.vo.MaterialFileVo;
import com.alrania.base.context.BaseContext;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.enums.TaskTypeEnum;
import com.alrania.base.exception.BaseException;
import com.alrania.base.exception.RequiredException;
import com.alrania.base.feign.UCFeignService;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.util.DateUtils;
import com.alrania.base.util.JsonUtil;
import com.alrania.base.util.StringUtil;
import com.alrania.base.util.UniqueIdUtil;
import com.alrania.base.util.WordUtil;
import com.alrania.file.util.AppFileUtil;
import com.alrania.job.persistence.manager.SchedulerService;
import com.alrania.poi.util.FileDownloadUtil;
import com.alrania.uc.api.impl.model.UserFacade;
import com.alrania.uc.api.model.IUser;
import com.alrania.uc.api.service.IUserService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * 培训配置 服务实现类
 */
@Service
@Slf4j
public class BizTrainTaskConfManagerImpl extends BaseManagerImpl<BizTrainTaskConfDao, BizTrainTaskConf> implements BizTrainTaskConfManager {

    /**
     * Creates, checks and removes jobs and triggers by name; the raw Scheduler below is used for
     * state queries, pause, resume and manual firing.
     */
    @Autowired
    SchedulerService schedulerService;

    /**
     * Its scheduler name is the last part of every job name, and it supplies the trigger state
     * that decides whether an edit or toggle may proceed.
     */
    @Autowired
    Scheduler scheduler;

    /**
     * Gives the tenant id used as the Quartz job and trigger group, plus the current org and admin
     * flag that decide list permissions.
     */
    @Resource
    BaseContext baseContext;

    @Autowired
    private BizTrainObjectManager trainObjectManager;
    @Autowired
    private BizTrainSubjectMaterialManager trainSubjectMaterialManager;
    @Autowired
    private BizTrainTaskPositionManager trainTaskPositionManager;


    /**
     * Holds the per-user task rows; list pages count them per configuration, and pushes save new
     * ones.
     */
    @Autowired
    private BizTrainTaskManager trainTaskManager;

    @Autowired
    private IUserService userService;

    /**
     * Remote user-centre calls: group membership lookup in getUserList, and the position update
     * sent after a transfer push.
     */
    @Autowired
    private UCFeignService ucFeignService;

    @Autowired
    private BizTrainStudyFileManager studyFileManager;

    /**
     * Saves one study log per user and material (plus an extra one for preview tasks), built
     * during a push.
     */
    @Autowired
    private BizTrainDataStudyLogManager trainDataStudyLogManager;
    /**
     * Adds a creator-department restriction to list queries for users who are not admins.
     */
    @Resource
    private PermissionUtils permissionUtils;
    /**
     * Sends the in-app message after a push of task type "2" or "4", once the tasks are saved.
     */
    @Resource
    private ExamInnerMessage examInnerMessage;

    /**
     * Saves a scheduled training configuration (conf type "1"). An existing record can be edited
     * only while its trigger is not in the NORMAL state. Its Quartz job is created on first save,
     * and again when an edit changes the name or code (the old job is removed), and the child rows
     * are written only after the main row is saved.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateInfo(BizTrainTaskConf trainTaskConf) throws SchedulerException {

        trainTaskConf.setConfType("1");
        // Task type "3" is a position transfer, so it needs the people to move and the target
        // position before anything is saved or scheduled.
        if ("3".equals(trainTaskConf.getTaskType())) {
            Assert.notEmpty(trainTaskConf.getPositionList(), "请选择要转岗的人员信息");
            Assert.hasText(trainTaskConf.getTargetPosId(),"请选择要转岗的岗位");
        }
        String storedJobName = null;
        if (StringUtil.isEmpty(trainTaskConf.getId())) {
            // 新增的时候 生成主键
            trainTaskConf.setId(UniqueIdUtil.getSuid());
        } else {
            //修改的时候 检查定时器是不是在执行了
            // The job and its trigger carry the stored name and code, which this edit may change.
            BizTrainTaskConf stored = Optional.ofNullable(baseMapper.selectById(trainTaskConf.getId())).orElse(trainTaskConf);
            // If the stored row is not found, the incoming values are used, so the key matches the
            // job name built below and no rename is detected.
            String jobName = stored.getConfName() + ":" + stored.getConfCode() + ":" + scheduler.getSchedulerName();
            storedJobName = jobName;
            // The trigger is looked up under the tenant group; NORMAL means it is actively
            // scheduled, and any other state (paused, none, ...) lets the edit continue.
            TriggerKey key = new TriggerKey(jobName, baseContext.getCurrentTenantId());
            Trigger.TriggerState state = scheduler.getTriggerState(key);
            if (state == Trigger.TriggerState.NORMAL) {
                throw new BaseException("运行中的培训配置不能进行编辑，请暂停后进行编辑！");
            }
        }
        // 检查编码是不是重复了
        if (checkSameCode(trainTaskConf.getConfCode(), trainTaskConf.getId())) {
            throw new RequiredException("添加培训配置失败，该配置【" + trainTaskConf.getConfCode() + "】在系统中已存在，不能重复！");
        }

        // Built from the incoming values, e.g. name "Safety", code "C01", scheduler "S" gives
        // "Safety:C01:S"; unchanged name and code reuse the existing job.
        String jobName = trainTaskConf.getConfName() + ":" + trainTaskConf.getConfCode() + ":" + scheduler.getSchedulerName();
        boolean jobExists = schedulerService.isJobExists(jobName);

        boolean isSuccess = true;
        // The job carries only the configuration id as data, so the job class reloads everything
        // else from the database when it runs.
        if (!jobExists) {
            String className = trainTaskConf.getPlanClass();
            String description = trainTaskConf.getConfDescribe();
            Map<String, Object> parameter = Maps.newHashMap();
            parameter.put("taskConfId", trainTaskConf.getId());
            CommonResult<String> result = schedulerService.addJob(jobName, className, parameter, description);
            // If the job cannot be added, the method returns false without saving the row or its
            // children.
            isSuccess = result.getState();
        }
        if (isSuccess) {
            // A renamed configuration runs on the job just added; its old job goes, with its trigger.
            if (storedJobName != null && !storedJobName.equals(jobName)) {
                schedulerService.delJob(storedJobName);
            }
            // Hours must be derived before the save so that studyHour and requiredLearningTime are
            // persisted with the row.
            handleInfo(trainTaskConf);
            boolean b = saveOrUpdate(trainTaskConf);
            if (b) {
                //保存 培训计划 配置的主体资料
                processMaterial(trainTaskConf);
                //保存 入场下达 对象
                processTrainObject(trainTaskConf);
                //保存 转岗
                processPosition(trainTaskConf);
            }
            return b;
        }
        return isSuccess;
    }

    /**
     * Saves a non-scheduled configuration (conf type "2") and its child rows; no Quartz job is
     * involved.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean createInfo(BizTrainTaskConf t) {
        t.setConfType("2");
        // Task type "1" allows only one active, pushed non-scheduled configuration; a new one is
        // marked pushed at once, so a second save of this type fails the assertion.
        if ("1".equals(t.getTaskType())) {
            QueryWrapper<BizTrainTaskConf> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("conf_type_", "2");
            queryWrapper.eq("task_type_", t.getTaskType());
            queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
            queryWrapper.eq("push_status_", "1");
            // The id filter applies only when an id is present, so a fresh record is checked
            // against all existing ones.
            queryWrapper.ne(StringUtil.isNotEmpty(t.getId()), "id_", t.getId());
            List<BizTrainTaskConf> list = list(queryWrapper);
            Assert.isTrue(CollectionUtils.isEmpty(list), "新人三级培训任务只需添加一个");
            t.setPushStatus("1");
        }
        handleInfo(t);
        // Task type "2" gets a window starting now and lasting ten minutes, e.g. created at 09:00
        // it ends at 09:10, and its content is set to its name.
        if ("2".equals(t.getTaskType())){
            t.setTaskStartDate(LocalDateTime.now());
            t.setTaskEndDate(t.getTaskStartDate().plusMinutes(10));
            t.setContent(t.getConfName());
        }
        boolean b = save(t);
        if (b) {
            //保存 培训计划 配置的主体资料
            processMaterial(t);
            //保存 入场下达 对象
            processTrainObject(t);
            //保存 转岗
            processPosition(t);
        }
        return b;
    }

    /**
     * Same rules as createInfo for an existing row, except that the task type "2" dates set at
     * creation are kept.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateInfo(BizTrainTaskConf t) {
        t.setConfType("2");
        if ("1".equals(t.getTaskType())) {
            QueryWrapper<BizTrainTaskConf> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("conf_type_", "2");
            queryWrapper.eq("task_type_", t.getTaskType());
            queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
            queryWrapper.eq("push_status_", "1");
            // Unlike createInfo, the id is always excluded, since an update always has one.
            queryWrapper.ne("id_", t.getId());
            List<BizTrainTaskConf> list = list(queryWrapper);
            Assert.isTrue(CollectionUtils.isEmpty(list), "新人三级培训任务只需添加一个");
            t.setPushStatus("1");
        }
        handleInfo(t);
        boolean b = updateById(t);
        if (b) {
            //保存 培训计划 配置的主体资料
            processMaterial(t);
            //保存 入场下达 对象
            processTrainObject(t);
            //保存 转岗
            processPosition(t);
        }
        return b;
    }

    /**
     * Lists configurations with progress counts: personCount is the number of task rows per
     * configuration, and personCompleteCount is those with status "3".
     */
    @Override
    public PageList<BizTrainTaskConf> queryNonTiming(QueryFilter<BizTrainTaskConf> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        Class<BizTrainTaskConf> currentModelClass = currentModelClass();
        // Except in one fixed organization, users who are not admins see only rows limited by the
        // creator-department permission filter.
        if (!(baseContext.getCurrentOrgId().equals("1766017468444450816"))) {
            if (!baseContext.isAdmin()){
                permissionUtils.addPermissionByCreateDeptId(queryFilter);
            }
        }

        IPage<BizTrainTaskConf> result = baseMapper.selectPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, currentModelClass));

        Map<String, List<BizTrainTask>> taskMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(result.getRecords())) {
            List<String> taskConfIds = result.getRecords().stream().map(BizTrainTaskConf::getId).collect(Collectors.toList());
            QueryWrapper<BizTrainTask> optionQueryWrapper = new QueryWrapper<>();
            // One query loads the tasks of every configuration on the page, which are then grouped
            // by configuration id.
            optionQueryWrapper.in("task_conf_id_", taskConfIds);

            List<BizTrainTask> trainTasks = trainTaskManager.list(optionQueryWrapper);
            taskMap = trainTasks.stream().collect(Collectors.groupingBy(BizTrainTask::getTaskConfId));

        }
        Map<String, List<BizTrainTask>> finalTaskMap = taskMap;
        result.getRecords().forEach(taskConf -> {

            // With no tasks at all, every record keeps its counts unset rather than zero.
            if (CollectionUtils.isEmpty(finalTaskMap)){
                return;
            }
            if (finalTaskMap.containsKey(taskConf.getId())) {
                taskConf.setPersonCount(finalTaskMap.get(taskConf.getId()).size());
                // Status "3" counts as complete; tasks built with train type 1 are created with
                // that status, so they count as done at once.
                taskConf.setPersonCompleteCount((int) finalTaskMap.get(taskConf.getId()).stream().filter(e -> "3".equals(e.getStatus())).count());
            }
        });
        return new PageList(result);
    }

    /**
     * Replaces the configuration's position rows. As in processTrainObject and processMaterial, an
     * empty or null list clears them.
     */
    private void processPosition(BizTrainTaskConf trainTaskConf) {
        QueryWrapper<BizTrainTaskPosition> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("task_conf_id_", trainTaskConf.getId());
        trainTaskPositionManager.remove(queryWrapper);
        if (CollectionUtils.isEmpty(trainTaskConf.getPositionList())) {
            return;
        }

        trainTaskConf.getPositionList().forEach(trainTaskPosition -> {
            trainTaskPosition.setTaskConfId(trainTaskConf.getId());
        });
        trainTaskPositionManager.saveBatch(trainTaskConf.getPositionList());
    }

    /**
     * Replaces the configuration's train-object rows (the users, orgs, posts or groups a push
     * targets); the old rows are always removed first.
     */
    private void processTrainObject(BizTrainTaskConf trainTaskConf) {
        QueryWrapper<BizTrainObject> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("task_conf_id_", trainTaskConf.getId());
        trainObjectManager.remove(queryWrapper);
        if (CollectionUtils.isEmpty(trainTaskConf.getTrainObjectList())) {
            return;
        }
        trainTaskConf.getTrainObjectList().forEach(bizTrainObject -> {
            bizTrainObject.setTaskConfId(trainTaskConf.getId());
        });
        trainObjectManager.saveBatch(trainTaskConf.getTrainObjectList());
    }


    /**
     * Replaces the configuration's material rows, whose fileInfo JSON later drives hour totals,
     * study logs and study files.
     */
    private void processMaterial(BizTrainTaskConf trainTaskConf) {
        QueryWrapper<BizTrainSubjectMaterial> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("task_conf_id_", trainTaskConf.getId());
        trainSubjectMaterialManager.remove(queryWrapper);
        if (CollectionUtils.isEmpty(trainTaskConf.getSubjectMaterialList())) {
            return;
        }
        trainTaskConf.getSubjectMaterialList().forEach(material -> {
            material.setTaskConfId(trainTaskConf.getId());
        });
        trainSubjectMaterialManager.saveBatch(trainTaskConf.getSubjectMaterialList());
    }

    /**
     * 验证编码是否相同
     *
     * @param code
     */
    private boolean checkSameCode(String code, String id) {
        // An empty code fails here, so every save path through saveOrUpdateInfo needs a code.
        Assert.hasText(code, "培训配置编码不能为空。");
        QueryWrapper<BizTrainTaskConf> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("conf_code_", code);
        // Counts deleted rows too, since no delete-status filter is added, so a code stays taken
        // until the row is physically gone.
        queryWrapper.ne(StringUtil.isNotEmpty(id), "ID_", id);
        int num = baseMapper.selectCount(queryWrapper);
        return num != 0;
    }

    /**
     * Removes a configuration and, for scheduled ones, its Quartz trigger and job; child rows are
     * left as they are.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean deleteTrainTaskConfById(String id) throws SchedulerException {
        if (null == scheduler) {
            return false;
        }
        Assert.hasText(id, "请选择要操作的培训配置");
        BizTrainTaskConf trainTaskConf = baseMapper.selectById(id);
        Assert.notNull(trainTaskConf, "培训配置不存在");
        boolean deleteStatus = removeById(id);
        if (!deleteStatus) {
            return deleteStatus;
        }
        // Conf type "2" has no job or trigger, so deleting the row is enough.
        if ("2".equals(trainTaskConf.getConfType())) {
            return true;
        }
        String jobName = trainTaskConf.getConfName() + ":" + trainTaskConf.getConfCode() + ":" + scheduler.getSchedulerName();

        // The trigger is removed before the job, and each removal is only tried when it exists, so
        // a half-created schedule is also cleared.
        boolean rtn = schedulerService.isTriggerExists(jobName);
        if (rtn) {
            schedulerService.delTrigger(jobName);
        }
        boolean isExist = schedulerService.isJobExists(jobName);
        if (isExist) {
            schedulerService.delJob(jobName);
        }
        return true;
    }

    /**
     * Starts, pauses or resumes the schedule of one configuration, depending on whether a trigger
     * exists and its current state.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean toggleTriggerRun(String id) throws Exception {
        if (null == scheduler) {
            return false;
        }
        Assert.hasText(id, "请选择要操作的培训配置");
        BizTrainTaskConf trainTaskConf = baseMapper.selectById(id);
        Assert.notNull(trainTaskConf, "培训配置不存在");

        String jobName = trainTaskConf.getConfName() + ":" + trainTaskConf.getConfCode() + ":" + scheduler.getSchedulerName();

        TriggerKey key = new TriggerKey(jobName, baseContext.getCurrentTenantId());
        Trigger.TriggerState state = scheduler.getTriggerState(key);

        boolean rtn = schedulerService.isTriggerExists(jobName);

        // First start: a trigger is created from the plan type and interval, passed as JSON such
        // as {"type":..,"timeInterval":..}, with the job name as both job and trigger name.
        if (!rtn) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", trainTaskConf.getPlanType());
            jsonObject.put("timeInterval", trainTaskConf.getPlanInterval());
            schedulerService.addTrigger(jobName, jobName, JSON.toJSONString(jsonObject));
        } else {
            // PAUSED becomes running and NORMAL becomes paused; any other state (for example
            // BLOCKED or ERROR) is left unchanged and true is still returned.
            if (state == Trigger.TriggerState.PAUSED) {
                scheduler.resumeTrigger(key);
            } else if (state == Trigger.TriggerState.NORMAL) {
                scheduler.pauseTrigger(key);
            }
        }
        return true;
    }

    /**
     * Fires the configuration's job once, now, whatever its trigger state, and marks the
     * configuration as pushed.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean executeJob(String id) throws SchedulerException {
        if (null == scheduler) {
            return false;
        }
        Assert.hasText(id, "请选择要操作的培训配置");
        BizTrainTaskConf trainTaskConf = baseMapper.selectById(id);
        Assert.notNull(trainTaskConf, "培训配置不存在");

        String jobName = trainTaskConf.getConfName() + ":" + trainTaskConf.getConfCode() + ":" + scheduler.getSchedulerName();

        // The job key uses the same name and tenant group as the trigger, so it finds the job made
        // in saveOrUpdateInfo.
        JobKey key = new JobKey(jobName, baseContext.getCurrentTenantId());
        scheduler.triggerJob(key);
        trainTaskConf.setPushStatus("1");
        updateById(trainTaskConf);
        return true;
    }

    /**
     * Loads a configuration with its live trigger state and its material, train-object and
     * position lists; push depends on these lists being filled.
     */
    @Override
    public BizTrainTaskConf findById(String id) {
        Assert.hasText(id, "请选择要操作的培训配置");
        BizTrainTaskConf trainTaskConf = baseMapper.selectById(id);
        Assert.notNull(trainTaskConf, "培训配置不存在");
        try {
            String jobName = trainTaskConf.getConfName() + ":" + trainTaskConf.getConfCode() + ":" + scheduler.getSchedulerName();
            TriggerKey key = new TriggerKey(jobName, baseContext.getCurrentTenantId());
            // Quartz reports NONE when no trigger exists, so an unscheduled configuration shows
            // "NONE"; on a scheduler error the status stays unset.
            Trigger.TriggerState state = scheduler.getTriggerState(key);
            trainTaskConf.setTaskStatus(state.name());
        } catch (SchedulerException e) {
            e.printStackTrace();
        }
        QueryWrapper<BizTrainSubjectMaterial> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("task_conf_id_", trainTaskConf.getId());
        List<BizTrainSubjectMaterial> trainSubjectMaterials = trainSubjectMaterialManager.list(queryWrapper);
        trainTaskConf.setSubjectMaterialList(trainSubjectMaterials);
        QueryWrapper<BizTrainObject> trainObjectQueryWrapper = new QueryWrapper<>();
        trainObjectQueryWrapper.eq("task_conf_id_", trainTaskConf.getId());
        List<BizTrainObject> list = trainObjectManager.list(trainObjectQueryWrapper);
        trainTaskConf.setTrainObjectList(list);
        QueryWrapper<BizTrainTaskPosition> trainTaskPositionQueryWrapper = new QueryWrapper<>();
        trainTaskPositionQueryWrapper.eq("task_conf_id_", trainTaskConf.getId());
        List<BizTrainTaskPosition> positionList = trainTaskPositionManager.list(trainTaskPositionQueryWrapper);
        trainTaskConf.setPositionList(positionList);
        return trainTaskConf;
    }

    /**
     * Pages configurations without the permission filter and adds each row's trigger state, as
     * findById does.
     */
    @Override
    public PageList<BizTrainTaskConf> findByPage(QueryFilter<BizTrainTaskConf> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        Class<BizTrainTaskConf> currentModelClass = currentModelClass();
        IPage<BizTrainTaskConf> result = baseMapper.selectPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, currentModelClass));
        result.getRecords().forEach(taskConf -> {
            // A scheduler error for one row is printed and leaves only that row's status unset;
            // the rest of the page is still filled.
            try {
                String jobName = taskConf.getConfName() + ":" + taskConf.getConfCode() + ":" + scheduler.getSchedulerName();
                TriggerKey key = new TriggerKey(jobName, baseContext.getCurrentTenantId());
                Trigger.TriggerState state = scheduler.getTriggerState(key);
                taskConf.setTaskStatus(state.name());
            } catch (SchedulerException e) {
                e.printStackTrace();
            }
        });

        return new PageList<>(result);
    }

    /**
     * Generates the tasks of a non-scheduled configuration: type "3" moves people to a new
     * position, and types "2" and "4" create study tasks for the resolved users and then message
     * them.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean push(String id) {
        Assert.hasText(id, "请选择要查看的任务ID");
        // findById is used rather than selectById because the pushes below iterate the material,
        // train-object and position lists it attaches.
        BizTrainTaskConf trainTaskConf = findById(id);
        Assert.notNull(trainTaskConf, "培训信息不存在");
        // Without materials, only task type "2" may still be pushed; anything else returns false
        // before the push status changes.
        if (CollectionUtils.isEmpty(trainTaskConf.getSubjectMaterialList())) {
            if (!"2".equals(trainTaskConf.getTaskType())) {
                return false;
            }
        }
        trainTaskConf.setPushStatus("1");
        // The push status is saved before the tasks are built; since the method is transactional,
        // an exception while building rolls this back too.
        updateById(trainTaskConf);
        //人员转岗
        if ("3".equals(trainTaskConf.getTaskType())) {
            transPosition(trainTaskConf);
        }

        // Types "2" and "4" resolve users from the train objects; type "1" only gets its push
        // status set here.
        if ("4".equals(trainTaskConf.getTaskType()) || "2".equals(trainTaskConf.getTaskType())) {
            processStudyLog(trainTaskConf);
        }
        if ("4".equals(trainTaskConf.getTaskType()) || "2".equals(trainTaskConf.getTaskType())) {
            examInnerMessage.sendMessage(trainTaskConf);
        }

        return true;
    }

    /**
     * Pages configurations with the same permission rule as queryNonTiming and fills personCount
     * only.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public PageList<BizTrainTaskConf> taskPage(QueryFilter<BizTrainTaskConf> queryFilter) {
        if (!(baseContext.getCurrentOrgId().equals("1766017468444450816"))) {
            if (!baseContext.isAdmin()) {
                permissionUtils.addPermissionByCreateDeptId(queryFilter);
            }
        }
        // query applies the filter's own paging, so exportTaskList can ask for every row through a
        // page bean without paging.
        PageList<BizTrainTaskConf> query = query(queryFilter);
        if (!CollectionUtils.isEmpty(query.getRows())) {
            List<String> taskConfIds = query.getRows().stream().map(BizTrainTaskConf::getId).collect(Collectors.toList());
            QueryWrapper<BizTrainTask> optionQueryWrapper = new QueryWrapper<>();
            optionQueryWrapper.in("task_conf_id_", taskConfIds);
            List<BizTrainTask> trainTasks = trainTaskManager.list(optionQueryWrapper);
            Map<String, List<BizTrainTask>> taskMap = trainTasks.stream().collect(Collectors.groupingBy(BizTrainTask::getTaskConfId));

            for (BizTrainTaskConf taskConf : query.getRows()) {
                // Configurations without tasks keep personCount unset.
                if (taskMap.containsKey(taskConf.getId())) {
                    taskConf.setPersonCount(taskMap.get(taskConf.getId()).size());
                }
            }
        }
        return query;
    }

    /**
     * Exports every matching configuration as a Word document built from the "traskList.ftl"
     * template and streams it to the response.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportTaskList(QueryFilter<BizTrainTaskConf> queryFilter, HttpServletResponse response) throws Exception {
        // Page 1 without paging makes taskPage return all matching rows for the export.
        queryFilter.setPageBean(new PageBean(1, PageBean.WITHOUT_PAGE));
        PageList<BizTrainTaskConf> result = this.taskPage(queryFilter);

        // An empty result stops the export with an error, not an empty document.
        if (CollectionUtils.isEmpty(result.getRows())) {
            throw new BaseException("你选择的用户没有档案信息");
        }
        // Rows are numbered from 1 for the template, and the task type code is replaced by its
        // readable description in the objects being exported.
        Stream.iterate(0, i -> i + 1).limit(result.getRows().size())
                .forEach(index -> {
                    BizTrainTaskConf taskConf = result.getRows().get(index);
                    taskConf.setTaskType(TaskTypeEnum.getDesc(taskConf.getTaskType()));
                    taskConf.setIndex(index + 1);
                });
        JSONObject dataMap = new JSONObject();
        dataMap.put("taskList", result.getRows());
        Random r = new Random();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        // File names look like 培训记录台帐_yyyyMMdd_N.doc, with N from 0 to 99, e.g.
        // ..._20240105_42.doc.
        String sb = sdf1.format(new Date()) + "_" + r.nextInt(100);
        String fileOnlyName = "培训记录台帐_" + sb + ".doc";
        fileOnlyName = new String(fileOnlyName.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        String ftlPath = AppFileUtil.createFilePath("ftl", fileOnlyName);
        WordUtil.createWord(response, dataMap, "traskList.ftl", ftlPath, fileOnlyName);

        // Both failure kinds are turned into the same BaseException carrying the original message.
        try {
            FileDownloadUtil.fileDownload(response, new File(ftlPath), fileOnlyName);
        } catch (FileNotFoundException e) {
            throw new BaseException("导出失败：" + e.getMessage());
        } catch (Exception e) {
            throw new BaseException("导出失败：" + e.getMessage());
        }

    }

    /**
     * Builds one task per distinct user for a type "2" or "4" push, with study logs and files per
     * material, then saves them all.
     */
    private void processStudyLog(BizTrainTaskConf trainTaskConf) {
        List<IUser> userList = getUserList(trainTaskConf);
        if (CollectionUtils.isEmpty(userList)) {
            return;
        }
        List<BizTrainStudyFile> trainStudyFiles = Lists.newArrayList();
        List<BizTrainDataStudyLog> studyLogs = Lists.newArrayList();
        // The same user can come from several train objects, e.g. listed directly and also through
        // a department; only the first occurrence gets a task.
        Set<String> notRepeatUserIds = Sets.newHashSet();
        // One batch id is shared by all tasks created in this push.
        String batchId = UniqueIdUtil.getSuid();
        List<BizTrainTask> trainTasks = Lists.newArrayList();

        userList.forEach(vo -> {
            if (notRepeatUserIds.contains(vo.getUserId())) {
                return;
            }
            AtomicReference<Long> videoTimeSum = new AtomicReference<>(0L);
            // The task's video time is the sum over all materials and files, e.g. files of 300 s
            // and 600 s give 900 s, which becomes the study time when train type is 1.
            trainTaskConf.getSubjectMaterialList().forEach(e -> {
                if (!StringUtil.isEmpty(e.getFileInfo())) {
                    List<MaterialFileVo> fileList = JSONArray.parseArray(e.getFileInfo(), MaterialFileVo.class);
                    fileList.forEach(file -> {
                        videoTimeSum.updateAndGet(v -> v + file.getVideoTime());
                    });
                }
            });
            BizTrainTask trainTask = addTask(trainTaskConf, videoTimeSum.get());
            trainTask.setBatchId(batchId);
            trainTask.setUserAccount(vo.getAccount());
            trainTask.setUserId(vo.getUserId());
            trainTask.setUserName(vo.getFullname());
            addStudyInfo(trainTaskConf, trainTask, trainStudyFiles, studyLogs, vo);
            trainTasks.add(trainTask);
            // 添加到非重复
            notRepeatUserIds.add(vo.getUserId());
        });
        // Preview tasks (type "2") get no saved study files, only tasks and logs.
        boolean isPre = "2".equals(trainTaskConf.getTaskType());
        saveTaskInfo(trainTasks, trainStudyFiles, studyLogs, isPre);
    }

    /**
     * Handles a transfer push: each listed person gets one task and one study log per material,
     * and the new positions are then sent to the user centre.
     */
    private void transPosition(BizTrainTaskConf trainTaskConf) {
        List<BizTrainTaskPosition> positionList = trainTaskConf.getPositionList();
        if (CollectionUtils.isEmpty(positionList)) {
            return;
        }
        List<BizTrainTask> trainTasks = Lists.newArrayList();
        List<BizTrainStudyFile> trainStudyFiles = Lists.newArrayList();
        List<BizTrainDataStudyLog> studyLogs = Lists.newArrayList();
        Set<String> notRepeatUserIds = Sets.newHashSet();
        String batchId = UniqueIdUtil.getSuid();

        positionList.forEach(vo -> {
            // The target position is set on every entry, duplicates included, before the duplicate
            // check, because the whole list is sent on afterwards.
            vo.setTargetPosId(trainTaskConf.getTargetPosId());
            if (notRepeatUserIds.contains(vo.getUserId())) {
                return;
            }
            trainTaskConf.getSubjectMaterialList().forEach(material -> {
                // Unlike processStudyLog, the video time is summed per material, since each
                // material has its own task here.
                AtomicReference<Long> videoTimeSum = new AtomicReference<>(0L);
                if (!StringUtil.isEmpty(material.getFileInfo())) {
                    List<MaterialFileVo> fileList = JSONArray.parseArray(material.getFileInfo(), MaterialFileVo.class);
                    fileList.forEach(e -> {
                        videoTimeSum.updateAndGet(v -> v + e.getVideoTime());
                    });
                }
                // Each task gets a fresh id, and the log below points to it, so the person's task
                // count equals the number of materials.
                BizTrainTask trainTask = addTask(trainTaskConf, videoTimeSum.get());
                trainTask.setBatchId(batchId);
                trainTask.setUserAccount(vo.getUserAccount());
                trainTask.setUserId(vo.getUserId());
                trainTask.setUserName(vo.getUserName());

                trainTasks.add(trainTask);
                BizTrainDataStudyLog studyLog = new BizTrainDataStudyLog();
                studyLog.setUserId(vo.getUserId());
                studyLog.setUserName(vo.getUserName());
                studyLog.setUserAccount(vo.getUserAccount());
                // Status 0 is the initial study state; train type 1 below marks the log finished
                // (status 3) and signed at once.
                studyLog.setStatus(0);
                studyLog.setTaskType(trainTask.getTaskType());
                studyLog.setTaskId(trainTask.getId());
                studyLog.setStartDate(trainTask.getTaskStartDate());
                studyLog.setEndDate(trainTask.getTaskEndDate());
                studyLog.setSubjectId(material.getSubjectId());
                studyLog.setSubjectDataId(material.getSubjectDataId());
                studyLog.setSubjectType(material.getSubjectType());
                studyLog.setId(UniqueIdUtil.getSuid());
                if (!StringUtil.isEmpty(material.getFileInfo())) {
                    AtomicReference<Long> videoTime = new AtomicReference<>(0L);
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
                        // The log's video time is the sum of its own files, e.g. two files of 120
                        // s give 120+120 = 240 s.
                        videoTime.updateAndGet(v -> v + file.getVideoTime());
                        trainStudyFiles.add(studyFile);
                    });
                    studyLog.setVideoTime(videoTime.get());
                    studyLog.setVideoDuration(DateUtils.hoursMintuteSecond(videoTime.get()));
                }
                if (trainTaskConf.getTrainType() == 1) {
                    studyLog.setStudyTime(studyLog.getVideoTime());
                    studyLog.setStudyDuration(studyLog.getVideoDuration());
                    studyLog.setSignStatus("1");
                    studyLog.setStatus(3);
                    studyLog.setStudyStartDate(studyLog.getStartDate());
                    studyLog.setStudyEndDate(studyLog.getEndDate());
                }
                studyLogs.add(studyLog);
            });
            //添加到非重复
            notRepeatUserIds.add(vo.getUserId());
        });
        boolean isPre = "2".equals(trainTaskConf.getTaskType());
        // Tasks are saved before the position update, so the new positions are only sent after the
        // task rows have been written.
        saveTaskInfo(trainTasks, trainStudyFiles, studyLogs, isPre);


        processPosition(positionList);

    }

    /**
     * Converts the positions to a JSON array and hands them to the user centre to update each
     * user's position; a conversion error is only printed.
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
     * Nothing is saved if there are no logs or no tasks. Materials without files (text only) give
     * no study files, so then only the tasks and logs are saved. A failed batch is only logged, so
     * the rows saved earlier are kept.
     */
    private void saveTaskInfo(List<BizTrainTask> trainTasks, List<BizTrainStudyFile> trainStudyFiles, List<BizTrainDataStudyLog> studyLogs, Boolean isPre) {
        if (CollectionUtils.isEmpty(studyLogs)) {
            return;
        }
        if (CollectionUtils.isEmpty(trainTasks)) {
            return;
        }
        // Logs are saved first, then files, then tasks; each failure is reported with the
        // configuration id of the first task, as all tasks here share one configuration.
        boolean b = trainDataStudyLogManager.saveBatch(studyLogs);
        if (!b) {
            log.error("生成培训任务失败,培训配置id：{}", trainTasks.get(0).getTaskConfId());
        }
        //预习任务 不创建  个人学习文件
        if (!isPre && !CollectionUtils.isEmpty(trainStudyFiles)) {
            b = studyFileManager.saveBatch(trainStudyFiles);
            if (!b) {
                log.error("生成培训任务失败,培训配置id：{}", trainTasks.get(0).getTaskConfId());
            }
        }
        // saveOrUpdateBatch is used for tasks, while logs and files are plain inserts.
        boolean save = trainTaskManager.saveOrUpdateBatch(trainTasks);
        if (!save) {
            log.error("生成培训任务失败,培训配置id：{}", trainTasks.get(0).getTaskConfId());
        }

    }

    /**
     * Copies the configuration's descriptive fields onto a new task with a fresh id and initial
     * status "0"; the caller sets the user and batch.
     */
    private BizTrainTask addTask(BizTrainTaskConf trainTaskConf, Long videoTimeSum) {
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
        trainTask.setId(UniqueIdUtil.getSuid());
        // Train type 1 creates the task already completed (status "3"), with start and finish
        // taken from the configuration and study time equal to the video time.
        if (trainTaskConf.getTrainType() == 1) {
            trainTask.setStatus("3");
            trainTask.setFinishTime(trainTaskConf.getTaskEndDate());
            trainTask.setStartTime(trainTaskConf.getTaskStartDate());
            trainTask.setStudyTime(videoTimeSum);
            // Seconds become HH:mm:ss, e.g. 3725 s gives hour 1, minute (3725 % 3600) / 60 = 2,
            // second 3725 - 3600 - 120 = 5, i.e. "01:02:05".
            int hour = (int) (videoTimeSum / 3600);
            int minute = (int) (videoTimeSum % 3600) / 60;
            int second = (int) (videoTimeSum - hour * 3600 - minute * 60);
            String time = String.format("%02d:%02d:%02d", hour, minute, second);
            trainTask.setStudyDuration(time);

        }
        return trainTask;
    }

    /**
     * Adds one study log per material for one user and task, with a study file per file in the
     * material's fileInfo, into the lists the caller saves.
     */
    private void addStudyInfo(BizTrainTaskConf trainTaskConf, BizTrainTask trainTask, List<BizTrainStudyFile> trainStudyFiles, List<BizTrainDataStudyLog> studyLogs, IUser vo) {
        trainTaskConf.getSubjectMaterialList().forEach(material -> {
            BizTrainDataStudyLog studyLog1 = new BizTrainDataStudyLog();
            studyLog1.setUserId(vo.getUserId());
            studyLog1.setUserName(vo.getUsername());
            studyLog1.setUserAccount(vo.getAccount());
            studyLog1.setStatus(0);
            studyLog1.setTaskType(trainTask.getTaskType());
            studyLog1.setTaskId(trainTask.getId());
            studyLog1.setStartDate(trainTask.getTaskStartDate());
            studyLog1.setEndDate(trainTask.getTaskEndDate());
            studyLog1.setSubjectId(material.getSubjectId());
            studyLog1.setSubjectDataId(material.getSubjectDataId());
            studyLog1.setSubjectType(material.getSubjectType());
            studyLog1.setId(UniqueIdUtil.getSuid());
            // Materials without fileInfo produce a log with no video time and no study files.
            if (!StringUtil.isEmpty(material.getFileInfo())) {
                AtomicReference<Long> videoTime = new AtomicReference<>(0L);
                List<MaterialFileVo> fileList = JSONArray.parseArray(material.getFileInfo(), MaterialFileVo.class);
                fileList.forEach(file -> {
                    BizTrainStudyFile studyFile = new BizTrainStudyFile();
                    studyFile.setFileExt(file.getFileExt());
                    studyFile.setFileId(file.getFileId());
                    studyFile.setFileName(file.getFileName());
                    studyFile.setFileSizes(file.getFileSizes());
                    studyFile.setFileType(file.getFileType());
                    studyFile.setStudyId(studyLog1.getId());
                    studyFile.setStatus(0);

                    studyFile.setName(file.getName());
                    studyFile.setVideoDuration(file.getVideoDuration());
                    studyFile.setVideoTime(file.getVideoTime());
                    videoTime.updateAndGet(v -> v + file.getVideoTime());
                    trainStudyFiles.add(studyFile);
                });
                studyLog1.setVideoTime(videoTime.get());
                // Same HH:mm:ss split as in addTask, e.g. 59 s gives "00:00:59"; hours above 99
                // print with more digits.
                int hour = (int) (videoTime.get() / 3600);
                int minute = (int) (videoTime.get() % 3600) / 60;
                int second = (int) (videoTime.get() - hour * 3600 - minute * 60);
                String time = String.format("%02d:%02d:%02d", hour, minute, second);
                studyLog1.setVideoDuration(time);
            }
            // Train type 1 copies the video time into the study time and marks the log signed and
            // finished, as in transPosition.
            if (trainTaskConf.getTrainType() == 1) {
                studyLog1.setStudyTime(studyLog1.getVideoTime());
                studyLog1.setStudyDuration(studyLog1.getVideoDuration());
                studyLog1.setSignStatus("1");
                studyLog1.setStatus(3);
                studyLog1.setStudyStartDate(studyLog1.getStartDate());
                studyLog1.setStudyEndDate(studyLog1.getEndDate());
            }
            studyLogs.add(studyLog1);
        });
        // Preview tasks (type "2") get one extra log per user that is already signed and finished
        // (status 3), with no subject fields.
        if ("2".equals(trainTaskConf.getTaskType())) {
            BizTrainDataStudyLog studyLog = new BizTrainDataStudyLog();
            studyLog.setUserId(vo.getUserId());
            studyLog.setUserName(vo.getUsername());
            studyLog.setUserAccount(vo.getAccount());
            studyLog.setTaskType(trainTask.getTaskType());
            studyLog.setTaskId(trainTask.getId());
            studyLog.setStartDate(trainTask.getTaskStartDate());
            studyLog.setEndDate(trainTask.getTaskEndDate());
            studyLog.setStudyTime(studyLog.getVideoTime());
            studyLog.setStudyDuration(studyLog.getVideoDuration());
            studyLog.setSignStatus("1");
            studyLog.setStatus(3);
            studyLog.setStudyStartDate(studyLog.getStartDate());
            studyLog.setStudyEndDate(studyLog.getEndDate());
            studyLogs.add(studyLog);
        }
    }

    /**
     * Resolves the users targeted by the configuration's train objects, grouped by object type;
     * the result can contain duplicates, which callers skip by user id.
     */
    @Override
    public List<IUser> getUserList(BizTrainTaskConf trainTaskConf) {
        List<IUser> userList = Lists.newArrayList();
        // A configuration with no train objects yields an empty map and so an empty user list.
        Map<String, List<BizTrainObject>> map = trainTaskConf.getTrainObjectList().stream().collect(Collectors.groupingBy(BizTrainObject::getObjType));
        if (CollectionUtils.isEmpty(map)) {
            return userList;
        }
        map.forEach((type, v) -> {
            List<String> objectIds = v.stream().map(BizTrainObject::getObjId).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(objectIds)) {
                return;
            }
            // "user" ids are looked up directly; "ogn" and "dept" are both looked up as "org"
            // groups; "post" looks up by post id.
            if ("user".equals(type)) {
                List<IUser> listByUser = userService.getUserByIds(StringUtil.join(objectIds, ","));
                if (!CollectionUtils.isEmpty(listByUser)) {
                    userList.addAll(listByUser);
                }
            } else if ("ogn".equals(type) || "dept".equals(type)) {
                List<IUser> listByOrg = userService.getUserListByGroups("org", StringUtil.join(objectIds, ","));
                if (!CollectionUtils.isEmpty(listByOrg)) {
                    userList.addAll(listByOrg);
                }

            } else if ("post".equals(type)) {
                List<IUser> listByOrg = userService.findByPostIds(StringUtils.join(objectIds, ","));
                if (!CollectionUtils.isEmpty(listByOrg)) {
                    userList.addAll(listByOrg);
                }

            } else if ("group".equals(type)) {
                // Group members come from the user centre as JSON and are converted to UserFacade;
                // a conversion error aborts the whole resolution as an unchecked exception.
                List<ObjectNode> groupUsers = ucFeignService.getGroupUsers(objectIds.get(0));
                if (!CollectionUtils.isEmpty(groupUsers)) {
                    for (ObjectNode groupUser : groupUsers) {
                        UserFacade userFacade;
                        try {
                            userFacade = JsonUtil.toBean(groupUser, UserFacade.class);
                            userList.add(userFacade);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }

                    }
                }
            }
            // Object types other than the four handled above add no users.
            return;
        });
        return userList;
    }

    /**
     * 处理时间问题
     *
     * @param t
     */
    private void handleInfo(BizTrainTaskConf t) {
        // studyMinutes must be set, as it is divided without a null check; e.g. 90 minutes gives
        // 90 / 60 = 1.5000 hours at four decimals, rounding half up.
        BigDecimal studyMinutes = t.getStudyMinutes();
        BigDecimal hours = studyMinutes.divide(new BigDecimal(60), 4, RoundingMode.HALF_UP);
        t.setStudyHour(hours);
        // Without materials, the required learning time equals the study hours.
        if (CollectionUtils.isEmpty(t.getSubjectMaterialList())) {
            t.setRequiredLearningTime(hours);
        } else {
            AtomicReference<Long> requiredLearningTime = new AtomicReference<>(0L);
            t.getSubjectMaterialList().forEach(e -> {
                if (!StringUtil.isEmpty(e.getFileInfo())) {
                    List<MaterialFileVo> fileList = JSONArray.parseArray(e.getFileInfo(), MaterialFileVo.class);
                    fileList.forEach(file -> {
                        // Otherwise it is the sum of every file's required learning seconds, e.g.
                        // 1800 + 3600 = 5400 s.
                        requiredLearningTime.updateAndGet(v -> v + file.getRequiredLearningTime());
                    });
                }
            });
            BigDecimal secondsBigDecimal = new BigDecimal(requiredLearningTime.get());
            // The seconds are converted to hours at four decimals, e.g. 5400 / 3600 = 1.5000, and
            // replace the value derived from studyMinutes.
            BigDecimal requiredLearningHour = secondsBigDecimal.divide(new BigDecimal(3600), 4, RoundingMode.HALF_UP);
            t.setRequiredLearningTime(requiredLearningHour);
        }

    }
}
