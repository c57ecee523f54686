/*
 * Serves training tasks: paged lists that add each task's summed study and video time from its
 * study logs, saving a task together with its materials, train objects and positions, finishing a
 * task, and several exports. For the per-user ledgers, processTrainList and getUserTaskInfo merge
 * mapper rows, org and user-extend data into one view object per user, and the export methods
 * render each through a Word template, either as one download or zipped. processTrainList reads
 * its study content from getDataMap, which relies on myPage reading a "userId" filter and on the
 * subject tree from the study log manager. getBrief builds this year's and all-time counts for
 * each top-level organization, and getBriefExport fills an Excel template with them and sends the
 * result as a PDF.
 */
package com.alrania.aqsc.train.manager.impl;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.exam.manager.ExamFreshmanSubjectManager;
import com.alrania.aqsc.exam.model.ExamFreshmanSubject;
import com.alrania.aqsc.train.dao.BizTrainTaskDao;
import com.alrania.aqsc.train.manager.BizStudyLogManager;
import com.alrania.aqsc.train.manager.BizTrainDataStudyLogManager;
import com.alrania.aqsc.train.manager.BizTrainObjectManager;
import com.alrania.aqsc.train.manager.BizTrainStudyFileManager;
import com.alrania.aqsc.train.manager.BizTrainSubjectMaterialManager;
import com.alrania.aqsc.train.manager.BizTrainTaskManager;
import com.alrania.aqsc.train.manager.BizTrainTaskPositionManager;
import com.alrania.aqsc.train.model.BizTrainDataStudyLog;
import com.alrania.aqsc.train.model.BizTrainObject;
import com.alrania.aqsc.train.model.BizTrainStudyFile;
import com.alrania.aqsc.train.model.BizTrainSubjectMaterial;
import com.alrania.aqsc.train.model.BizTrainTask;
import com.alrania.aqsc.train.model.BizTrainTaskPosition;
import com.alrania.aqsc.train.vo.StudyCountVO;
import com.alrania.aqsc.train.vo.StudyLogTreeVO;
import com.alrania.aqsc.train.vo.ThreeLevelTrainVo;
import com.alrania.aqsc.train.vo.TrainTaskBriefVO;
import com.alrania.aqsc.train.vo.UserExtendVO;
import com.alrania.aqsc.train.vo.UserOrgVo;
import com.alrania.aqsc.train.vo.UserTrainVo;
import com.alrania.aqsc.utils.ExcelToPdfUtil;
import com.alrania.base.entity.BaseTreeModel;
import com.alrania.base.enums.TaskTypeEnum;
import com.alrania.base.exception.BaseException;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.util.DateUtils;
import com.alrania.base.util.HttpUtil;
import com.alrania.base.util.StringUtil;
import com.alrania.base.util.UniqueIdUtil;
import com.alrania.base.util.WordUtil;
import com.alrania.base.util.ZipUtil;
import com.alrania.file.util.AppFileUtil;
import com.alrania.poi.util.FileDownloadUtil;
import com.alrania.uc.api.impl.util.ContextUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 业务实现类
 * </p>
 *
 */
@Service
public class BizTrainTaskManagerImpl extends BaseManagerImpl<BizTrainTaskDao, BizTrainTask> implements BizTrainTaskManager {

    private static final Logger log = LoggerFactory.getLogger(BizTrainTaskManagerImpl.class);

    /**
     * Source of the study log rows that are summed per task in the page methods, rewritten by
     * finishTask, and asked for the organization list and study counts in getBrief.
     */
    @Autowired
    private BizTrainDataStudyLogManager trainDataStudyLogManager;

    @Autowired
    private BizTrainObjectManager trainObjectManager;

    @Autowired
    private BizTrainSubjectMaterialManager trainSubjectMaterialManager;

    @Autowired
    private BizTrainTaskPositionManager trainTaskPositionManager;

    /**
     * Study file rows, found by study log id and updated only in finishTask.
     */
    @Autowired
    private BizTrainStudyFileManager studyFileManager;

    /**
     * Gives the subject tree of a task, which getDataMap walks to sort study logs into company,
     * department and post content.
     */
    @Resource
    private BizStudyLogManager studyLogManager;

    /**
     * Used by getDataMap for a paged study log query by task id. The page methods and getBrief use
     * the field above instead.
     */
    @Resource
    private BizTrainDataStudyLogManager dataStudyLogManager;

    /**
     * All subjects are loaded from here in getDataMap, and a tree node's subject decides, by
     * parent and level, whether its logs count as company or department content.
     */
    @Resource
    private ExamFreshmanSubjectManager examFreshmanSubjectManager;

    /**
     * Keys of the inner map that getDataMap builds for each user, read back in processTrainList to
     * fill the three content fields.
     */
    private final static String COMPANY = "company";
    private final static String DEPARTMENT = "department";
    private final static String POST = "post";

    @Override
    public PageList<BizTrainTask> findByPage(QueryFilter<BizTrainTask> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        IPage<BizTrainTask> result = this.baseMapper.findByPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, currentModelClass()));
        Map<String, List<BizTrainDataStudyLog>> studyLogMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(result.getRecords())) {
            // The ids of the loaded page scope the log query, so logs of tasks outside the page
            // are never read.
            List<String> taskIds = result.getRecords().stream().map(BizTrainTask::getId).collect(Collectors.toList());
            QueryWrapper<BizTrainDataStudyLog> optionQueryWrapper = new QueryWrapper();
            optionQueryWrapper.in("task_id_", taskIds);
            optionQueryWrapper.eq("user_id_", ContextUtil.getCurrentUserId());
            List<BizTrainDataStudyLog> studyLogs = trainDataStudyLogManager.list(optionQueryWrapper);
            // Grouping by task id lets each task find its own logs below without a further query.
            studyLogMap = studyLogs.stream().collect(Collectors.groupingBy(BizTrainDataStudyLog::getTaskId));
        }

        // The lambda needs an effectively final reference, and studyLogMap is reassigned above.
        Map<String, List<BizTrainDataStudyLog>> finalStudyLogMap = studyLogMap;
        result.getRecords().forEach(task -> {
            // With no logs at all, every task keeps the time fields the mapper returned and
            // nothing is set.
            if (CollectionUtils.isEmpty(finalStudyLogMap)) {
                return;
            }

            if (finalStudyLogMap.containsKey(task.getId())) {
                List<BizTrainDataStudyLog> logs = finalStudyLogMap.get(task.getId());
                long videoTime = 0L;
                long studyTime = 0L;
                for (BizTrainDataStudyLog study : logs) {
                    // A null time is written back as 0 onto the log object itself before summing,
                    // so the additions below never unbox a null.
                    if (null == study.getStudyTime()) {
                        study.setStudyTime(0L);
                    }

                    if (null == study.getVideoTime()) {
                        study.setVideoTime(0L);
                    }

                    // For two logs with video times 600 and null, the second becomes 0 and the
                    // task's videoTime is 600.
                    videoTime += study.getVideoTime();
                    studyTime += study.getStudyTime();
                }

                task.setVideoDuration(DateUtils.hoursMintuteSecond(videoTime));
                task.setVideoTime(videoTime);
                task.setStudyTime(studyTime);
                task.setStudyDuration(DateUtils.hoursMintuteSecond(studyTime));
            }
        });
        return new PageList<>(result);
    }

    @Override
    public PageList<BizTrainTask> myPage(QueryFilter<BizTrainTask> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        IPage<BizTrainTask> result = this.baseMapper.myPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, currentModelClass()));
        Map<String, List<BizTrainDataStudyLog>> studyLogMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(result.getRecords())) {
            List<String> taskIds = result.getRecords().stream().map(BizTrainTask::getId).collect(Collectors.toList());
            QueryWrapper<BizTrainDataStudyLog> optionQueryWrapper = new QueryWrapper();
            optionQueryWrapper.in("task_id_", taskIds);
            List<String> userIds = new ArrayList<>();
            // The values of the userId filter, a String or a Collection, are the user ids. When
            // there is none, the current user's logs are used instead.
            queryFilter.getQuerys().forEach(queryField -> {
                if (!"userId".equals(queryField.getProperty())) {
                    return;
                }
                // The collection is added unchecked, so its elements are taken as string ids as
                // they are.
                if (queryField.getValue() instanceof Collection){
                    userIds.addAll((Collection<? extends String>) queryField.getValue());
                } else if (queryField.getValue() instanceof String) {
                    String strValue = (String) queryField.getValue();
                    userIds.add(strValue);
                }
            });
            // An empty list would otherwise give an IN clause with no values, so the current user
            // stands in for it.
            if (CollectionUtils.isEmpty(userIds)){
                optionQueryWrapper.eq("user_id_", ContextUtil.getCurrentUserId());
            } else {
                optionQueryWrapper.in("user_id_", userIds);
            }
            List<BizTrainDataStudyLog> studyLogs = trainDataStudyLogManager.list(optionQueryWrapper);
            studyLogMap = studyLogs.stream().collect(Collectors.groupingBy(BizTrainDataStudyLog::getTaskId));
        }

        Map<String, List<BizTrainDataStudyLog>> finalStudyLogMap = studyLogMap;
        result.getRecords().forEach(task -> {
            if (CollectionUtils.isEmpty(finalStudyLogMap)) {
                return;
            }

            // Tasks without a log in the chosen users' set keep their mapper values, as in
            // findByPage.
            if (finalStudyLogMap.containsKey(task.getId())) {
                List<BizTrainDataStudyLog> logs = finalStudyLogMap.get(task.getId());
                long videoTime = 0L;
                long studyTime = 0L;
                for (BizTrainDataStudyLog study : logs) {
                    if (null == study.getStudyTime()) {
                        study.setStudyTime(0L);
                    }

                    if (null == study.getVideoTime()) {
                        study.setVideoTime(0L);
                    }

                    videoTime += study.getVideoTime();
                    studyTime += study.getStudyTime();
                }

                task.setVideoDuration(DateUtils.hoursMintuteSecond(videoTime));
                task.setVideoTime(videoTime);
                task.setStudyTime(studyTime);
                task.setStudyDuration(DateUtils.hoursMintuteSecond(studyTime));
            }
        });
        return new PageList<>(result);
    }

    @Override
    public BizTrainTask findById(String id) {
        BizTrainTask trainTask = get(id);
        // Spring's Assert throws IllegalArgumentException with the message when the task is
        // missing, so the lines below never see null.
        Assert.notNull(trainTask, "培训任务不存在");

        QueryWrapper<BizTrainDataStudyLog> optionQueryWrapper = new QueryWrapper();
        optionQueryWrapper.in("task_id_", id);
        List<BizTrainDataStudyLog> studyLogs = trainDataStudyLogManager.list(optionQueryWrapper);
        Map<String, List<BizTrainDataStudyLog>> studyLogMap = studyLogs.stream().collect(Collectors.groupingBy(BizTrainDataStudyLog::getTaskId));

        // A task without logs gets null here, and then both totals stay 0 and are still written to
        // the task.
        List<BizTrainDataStudyLog> logs = studyLogMap.get(id);
        long videoTime = 0L;
        long studyTime = 0L;
        if (logs != null) {
            for (BizTrainDataStudyLog study : logs) {
                if (null == study.getStudyTime()) {
                    study.setStudyTime(0L);
                }

                if (null == study.getVideoTime()) {
                    study.setVideoTime(0L);
                }

                videoTime += study.getVideoTime();
                studyTime += study.getStudyTime();
            }
        }

        trainTask.setVideoDuration(DateUtils.hoursMintuteSecond(videoTime));
        trainTask.setVideoTime(videoTime);
        trainTask.setStudyTime(studyTime);
        trainTask.setStudyDuration(DateUtils.hoursMintuteSecond(studyTime));
        return trainTask;
    }

    @Override
    public PageList<BizTrainTask> taskPage(QueryFilter<BizTrainTask> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        IPage<BizTrainTask> result = this.baseMapper.taskPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, currentModelClass()));
        return new PageList<>(result);
    }

    @Override
    public void exportTaskList(QueryFilter<BizTrainTask> queryFilter, HttpServletResponse response) {
        // WITHOUT_PAGE replaces whatever page the caller sent, so the document holds all matching
        // rows, not one page.
        queryFilter.setPageBean(new PageBean(1, PageBean.WITHOUT_PAGE));
        IPage<BizTrainTask> result = this.baseMapper.taskPage(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass()));
        // An empty result stops the export with a BaseException before any file is made.
        if (CollectionUtils.isEmpty(result.getRecords())) {
            throw new BaseException("你选择的用户没有档案信息");
        }

        // Rows get a 1-based index in query order and their task type code is swapped for its
        // TaskTypeEnum description, so the template prints text, not codes.
        Stream.iterate(0, i -> i + 1).limit(result.getRecords().size()).forEach(index -> {
            BizTrainTask trainTask = result.getRecords().get(index);
            trainTask.setTaskType(TaskTypeEnum.getDesc(trainTask.getTaskType()));
            trainTask.setIndex(String.valueOf(index + 1));
        });
        JSONObject dataMap = new JSONObject();
        dataMap.put("taskList", result.getRecords());

        Random r = new Random();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        // The name ends with today's date as yyyyMMdd and a random number from 0 to 99.
        String sb = sdf1.format(new Date()) + "_" + r.nextInt(100);
        String fileOnlyName = "培训记录台帐_" + sb + ".doc";
        //设置字符集
        fileOnlyName = new String(fileOnlyName.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        String ftlPath = AppFileUtil.createFilePath("ftl", fileOnlyName);
        // createWord writes the document to ftlPath, and that same file is then streamed to the
        // response.
        WordUtil.createWord(response, dataMap, "traskList.ftl", ftlPath, fileOnlyName);

        try {
            // Both catch branches wrap the failure into a BaseException that carries its message.
            FileDownloadUtil.fileDownload(response, new File(ftlPath), fileOnlyName);
        } catch (FileNotFoundException e) {
            throw new BaseException("导出失败：" + e.getMessage());
        } catch (Exception e) {
            throw new BaseException("导出失败：" + e.getMessage());
        }
    }

    @Override
    public void threeLevelTaskList(String userIds, HttpServletResponse response) {
        List<ThreeLevelTrainVo> result = processTrainList(userIds);
        if (CollectionUtils.isEmpty(result)) {
            throw new BaseException("你选择的用户没有档案信息");
        }

        // A new unique folder under "ftl" keeps this call's documents apart from other exports,
        // and it is the folder that gets zipped below.
        String fileId = UniqueIdUtil.getSuid();
        String path = AppFileUtil.createFileMkdirs("ftl" + File.separator + fileId);
        if (CollectionUtils.isEmpty(result)) {
            return;
        }

        // One user gives a bare .doc download, and two or more give a zip, so the response type
        // depends on how many users have training rows.
        if (result.size() == 1) {
            ThreeLevelTrainVo threeLevelTrainVo = result.get(0);
            JSONObject dataMap = new JSONObject();
            dataMap.put("vo", threeLevelTrainVo);
            String fileOnlyName = "三级安全教育培训台帐_" + threeLevelTrainVo.getUserName() + ".doc";
            String ftlPath = AppFileUtil.createFilePath("ftl" + File.separator + fileId, fileOnlyName);
            WordUtil.createWord(response, dataMap, "threeLevel.ftl", ftlPath, fileOnlyName);
            try {
                FileDownloadUtil.fileDownload(response, new File(ftlPath), fileOnlyName);
            } catch (FileNotFoundException e) {
                throw new BaseException("导出失败：" + e.getMessage());
            } catch (Exception e) {
                throw new BaseException("导出失败：" + e.getMessage());
            }
        } else {
            // Each user's file is named after the user name, and every document goes into the same
            // folder.
            result.forEach(threeLevelTrainVo -> {
                JSONObject dataMap = new JSONObject();
                dataMap.put("vo", threeLevelTrainVo);
                String fileOnlyName = "三级安全教育培训台帐_" + threeLevelTrainVo.getUserName() + ".doc";
                //设置字符集
                fileOnlyName = new String(fileOnlyName.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                String ftlPath = AppFileUtil.createFilePath("ftl" + File.separator + fileId, fileOnlyName);
                WordUtil.createWord(response, dataMap, "threeLevel.ftl", ftlPath, fileOnlyName);
            });

            // The archive is read below from the folder path plus ".zip" and sent as
            // "三级安全教育培训台帐.zip".
            ZipUtil.zip(path, true);
            try {
                FileDownloadUtil.fileDownload(response, new File(path + ".zip"), "三级安全教育培训台帐.zip");
            } catch (FileNotFoundException e) {
                throw new BaseException("导出失败：" + e.getMessage());
            } catch (Exception e) {
                throw new BaseException("导出失败：" + e.getMessage());
            }
        }
    }

    @Override
    public List<ThreeLevelTrainVo> processTrainList(String userIds) {
        // Blank input fails here with IllegalArgumentException, before any query runs.
        Assert.hasText(userIds, "请选择要导出台帐的用户");
        // Ids are split on commas only and are not trimmed, so "a,b" gives two ids while "a, b"
        // gives "a" and " b".
        List<String> userIdList = Arrays.asList(userIds.split(","));
        List<ThreeLevelTrainVo> list = Lists.newArrayList();
        List<ThreeLevelTrainVo> trainVos = this.baseMapper.getTrainVos(userIdList);
        if (CollectionUtils.isEmpty(trainVos)) {
            return list;
        }

        List<UserOrgVo> userOrgvos = this.baseMapper.getUserOrgVos(userIdList);
        Map<String, List<UserOrgVo>> userOrgvoMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(userOrgvos)) {
            userOrgvoMap = userOrgvos.stream().collect(Collectors.groupingBy(UserOrgVo::getUserId));
        }
        // 工种信息处理
        List<UserExtendVO> userExtendVo = this.baseMapper.getUserExtend(userIdList);
        Map<String, List<UserExtendVO>> userParamsMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(userExtendVo)) {
            userParamsMap = userExtendVo.stream().collect(Collectors.groupingBy(UserExtendVO::getUserId));
        }
        // Only the first training row of each user is kept and enriched below, and the others in
        // the group are ignored.
        Map<String, List<ThreeLevelTrainVo>> trainvoMap = trainVos.stream().collect(Collectors.groupingBy(ThreeLevelTrainVo::getUserId));
        Map<String, List<UserOrgVo>> finalUserOrgvoMap = userOrgvoMap;
        Map<String, List<UserExtendVO>> finalUserParamsMap = userParamsMap;
        // getDataMap runs once for all users before the loop and then serves every user from its
        // result.
        Map<String, Map<String, List<BizTrainDataStudyLog>>> dataMap = getDataMap(userIdList);
        trainvoMap.forEach((userId, listVo) -> {
            if (CollectionUtils.isEmpty(listVo)) {
                return;
            }

            ThreeLevelTrainVo threeLevelTrainVo = listVo.get(0);
            if (finalUserOrgvoMap.containsKey(userId)) {
                List<UserOrgVo> userOrgVos = finalUserOrgvoMap.get(userId);
                // All of the user's org names are joined with commas into orgName, in the order
                // the mapper returned them.
                String orgName = userOrgVos.stream().map(UserOrgVo::getOrgName).collect(Collectors.joining(",", "", ""));
                threeLevelTrainVo.setOrgName(orgName);

                // Company is always the first org row, and department and post take a fixed
                // position only when the list is long enough, otherwise the last row.
                threeLevelTrainVo.setCompanyName(!userOrgVos.isEmpty() ? userOrgVos.get(0).getOrgName() : "");
                // For 3 rows, department is row 1 and post is row 2, the last one. For 2 rows both
                // are row 1. For 1 row all three are row 0.
                threeLevelTrainVo.setDeptName(userOrgVos.size() > 2 ? userOrgVos.get(1).getOrgName() : !userOrgVos.isEmpty() ? userOrgVos.get(userOrgVos.size() - 1).getOrgName() : "");
                threeLevelTrainVo.setPostName(userOrgVos.size() > 3 ? userOrgVos.get(2).getOrgName() : !userOrgVos.isEmpty() ? userOrgVos.get(userOrgVos.size() - 1).getOrgName() : "");
            }

            if (finalUserParamsMap.containsKey(userId)) {
                List<UserExtendVO> paramsVos = finalUserParamsMap.get(userId);
                // When a user has several extend rows, each one overwrites the same fields, so the
                // last row wins. Age is only set from rows that have a birthday.
                paramsVos.forEach(params -> {
                    if (params.getBirthday() != null) {
                        // Age is in whole years from the birthday to today: someone born on the
                        // same day one year ago and a day more is 1, and turns 2 on the next
                        // anniversary.
                        int years = params.getBirthday().until(LocalDate.now()).getYears();
                        threeLevelTrainVo.setAge(String.valueOf(years));
                    }
                    threeLevelTrainVo.setWork(params.getWorkType());
                    threeLevelTrainVo.setWorkTime(params.getHireDate());
                });
            }

            // 设置学习数据内容
            if (dataMap.containsKey(userId)) {
                // The inner map may hold null under a key, because getDataMap puts in whatever the
                // subject lookup returns, so each list is checked before content is built.
                List<BizTrainDataStudyLog> companyDataStudyLogs = dataMap.get(userId).get(COMPANY);
                if (companyDataStudyLogs != null) {
                    threeLevelTrainVo.setCompanyContent(buildTrainingContent(companyDataStudyLogs));
                }
                List<BizTrainDataStudyLog> deptDataStudyLogs = dataMap.get(userId).get(DEPARTMENT);
                if (deptDataStudyLogs != null) {
                    threeLevelTrainVo.setDeptContent(buildTrainingContent(deptDataStudyLogs));
                }
                List<BizTrainDataStudyLog> postDataStudyLogs = dataMap.get(userId).get(POST);
                if (postDataStudyLogs != null) {
                    threeLevelTrainVo.setPostContent(buildTrainingContent(postDataStudyLogs));
                }
            }

            // Study time is in seconds and is shown as hours with up to two decimals: 5400 gives
            // "1.5", 4000 gives "1.11", 3600 gives "1".
            double hours = (double) threeLevelTrainVo.getStudyTime() / 3600;
            DecimalFormat df = new DecimalFormat("#.##");
            String formattedHours = df.format(hours);
            threeLevelTrainVo.setStudyHour(formattedHours);
            threeLevelTrainVo.setStudyDate(LocalDate.from(threeLevelTrainVo.getTaskStartDate()));
            threeLevelTrainVo.setTrainUserNames(" ");
            list.add(threeLevelTrainVo);
        });
        return list;
    }

    @Override
    public void selectUserTaskList(String userIds, HttpServletResponse response) {
        List<UserTrainVo> result = getUserTaskInfo(userIds);
        if (CollectionUtils.isEmpty(result)) {
            throw new BaseException("你选择的用户没有档案信息");
        }

        String fileId = UniqueIdUtil.getSuid();
        String path = AppFileUtil.createFileMkdirs("ftl" + File.separator + fileId);
        if (CollectionUtils.isEmpty(result)) {
            return;
        }

        if (result.size() == 1) {
            UserTrainVo userTrainVo = result.get(0);
            // getTotal adds a total row to the user's task list before rendering, so the template
            // shows the summed required hours as the last line.
            getTotal(userTrainVo.getTaskList());
            JSONObject dataMap = new JSONObject();
            dataMap.put("vo", userTrainVo);
            String fileOnlyName = "培训记录档案台帐_" + userTrainVo.getUserName() + ".doc";
            String ftlPath = AppFileUtil.createFilePath("ftl" + File.separator + fileId, fileOnlyName);
            WordUtil.createWord(response, dataMap, "taskRecord.ftl", ftlPath, fileOnlyName);

            try {
                FileDownloadUtil.fileDownload(response, new File(ftlPath), fileOnlyName);
            } catch (FileNotFoundException e) {
                throw new BaseException("导出失败：" + e.getMessage());
            } catch (Exception e) {
                throw new BaseException("导出失败：" + e.getMessage());
            }
        } else {
            result.forEach(userTrainVo -> {
                getTotal(userTrainVo.getTaskList());
                JSONObject dataMap = new JSONObject();
                dataMap.put("vo", userTrainVo);
                String fileOnlyName = "培训记录档案台帐_" + userTrainVo.getUserName() + ".doc";
                // Files share the unique folder, and that folder is zipped and downloaded as
                // "培训记录档案台帐.zip" below.
                String ftlPath = AppFileUtil.createFilePath("ftl" + File.separator + fileId, fileOnlyName);
                WordUtil.createWord(response, dataMap, "taskRecord.ftl", ftlPath, fileOnlyName);
            });

            ZipUtil.zip(path, true);
            try {
                FileDownloadUtil.fileDownload(response, new File(path + ".zip"), "培训记录档案台帐.zip");
            } catch (FileNotFoundException e) {
                throw new BaseException("导出失败：" + e.getMessage());
            } catch (Exception e) {
                throw new BaseException("导出失败：" + e.getMessage());
            }
        }
    }

    @Override
    public List<UserTrainVo> getUserTaskInfo(String userIds) {
        Assert.hasText(userIds, "请选择要导出台帐的用户");
        List<String> userIdList = Arrays.asList(userIds.split(","));
        List<UserTrainVo> list = Lists.newArrayList();
        List<UserTrainVo> trainVos = this.baseMapper.getUserTrainVos(userIdList);
        if (CollectionUtils.isEmpty(trainVos)) {
            // With no user rows it returns a new empty list, and no task or org query runs.
            return list;
        }

        QueryFilter<BizTrainTask> queryFilter = QueryFilter.build();
        // All tasks come back in one unpaged myPage query, and are then split per user below.
        queryFilter.setPageBean(new PageBean(1, PageBean.WITHOUT_PAGE));
        queryFilter.addFilter("user_id_", userIdList, QueryOP.IN);
        IPage<BizTrainTask> result = this.baseMapper.myPage(convert2IPage(queryFilter.getPageBean()),
                convert2Wrapper(queryFilter, currentModelClass()));
        // Numbering runs over the whole result before the split, so one user's tasks keep their
        // global positions: if user A has rows 1 and 3, A's list shows 1 and 3.
        Stream.iterate(0, i -> i + 1).limit(result.getRecords().size()).forEach(index -> {
            BizTrainTask trainTask = result.getRecords().get(index);
            trainTask.setTaskType(TaskTypeEnum.getDesc(trainTask.getTaskType()));
            trainTask.setIndex(String.valueOf(index + 1));
        });

        Map<String, List<BizTrainTask>> taskMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(result.getRecords())) {
            // Tasks without a user id are dropped, because groupingBy throws on a null key and
            // such rows could not be matched to a user anyway.
            taskMap = result.getRecords().stream().filter(e -> StringUtil.isNotEmpty(e.getUserId())).collect(Collectors.groupingBy(BizTrainTask::getUserId));
        }

        List<UserExtendVO> userExtendVo = this.baseMapper.getUserExtend(userIdList);
        Map<String, List<UserExtendVO>> userParamsMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(userExtendVo)) {
            userParamsMap = userExtendVo.stream().collect(Collectors.groupingBy(UserExtendVO::getUserId));
        }
        List<UserOrgVo> userOrgvos = this.baseMapper.getUserOrgAndPositionInfo(userIdList);
        Map<String, List<UserOrgVo>> userOrgvoMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(userOrgvos)) {
            userOrgvoMap = userOrgvos.stream().collect(Collectors.groupingBy(UserOrgVo::getUserId));
        }
        Map<String, List<UserOrgVo>> finalUserOrgvoMap = userOrgvoMap;
        Map<String, List<BizTrainTask>> finalTaskMap = taskMap;
        Map<String, List<UserExtendVO>> finalUserParamsMap = userParamsMap;
        trainVos.forEach(userTrainVo -> {
            // Each view object's id is the user id, the key that all three maps are grouped by.
            String userId = userTrainVo.getId();
            if (finalUserOrgvoMap.containsKey(userId)) {
                List<UserOrgVo> userOrgVos = finalUserOrgvoMap.get(userId);
                // Empty org names are filtered out before joining, so no stray commas appear.
                // Positions are joined the same way, but only set when at least one is present.
                List<UserOrgVo> orgNameList = userOrgVos.stream().filter(e -> StringUtil.isNotEmpty(e.getOrgName())).collect(Collectors.toList());
                String orgName = orgNameList.stream().map(UserOrgVo::getOrgName).collect(Collectors.joining(",", "", ""));
                userTrainVo.setOrgName(orgName);

                List<UserOrgVo> positionNameList = userOrgVos.stream().filter(e -> StringUtil.isNotEmpty(e.getPositionName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(positionNameList)) {
                    String positionName = positionNameList.stream().map(UserOrgVo::getPositionName).collect(Collectors.joining(",", "", ""));
                    userTrainVo.setPositionName(positionName);
                }
            }

            if (finalTaskMap.containsKey(userId)) {
                List<BizTrainTask> trainTasks = finalTaskMap.get(userId);
                userTrainVo.setTaskList(trainTasks);
            }

            if (finalUserParamsMap.containsKey(userId)) {
                List<UserExtendVO> paramsVos = finalUserParamsMap.get(userId);
                // Each extend row overwrites the same fields, so with several rows the last one
                // wins.
                paramsVos.forEach(params -> {
                    userTrainVo.setBirthday(params.getBirthday());
                    userTrainVo.setEducation(params.getDiploma());
                    userTrainVo.setEntryDate(params.getHireDate());
                    userTrainVo.setIdCard(params.getIdNumber());
                    userTrainVo.setProfessional(params.getJobTitle());
                    userTrainVo.setWorkType(params.getWorkType());
                    userTrainVo.setSkills(params.getSkills());
                    userTrainVo.setWorkExperience(params.getWorkExperience());
                });
            }
        });
        // The returned list is the mapper's list with the fields set in place; the empty list
        // above is only returned when there are no user rows.
        return trainVos;
    }

    @Override
    public boolean createInfo(BizTrainTask t) {
        boolean b = save(t);
        if (b) {
            // 保存培训材料
            processMaterial(t);
            processTrainObject(t);
            processPosition(t);
        }
        return b;
    }

    /**
     * Replaces the task's position rows, each stamped with the task id in task_conf_id_ before the
     * batch save, so getTask can find them again.
     */
    private void processPosition(BizTrainTask trainTask) {
        QueryWrapper<BizTrainTaskPosition> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("task_conf_id_", trainTask.getId());
        // Positions are replaced as a whole: old rows for the task are removed before the new list
        // is saved. As with materials and train objects, an empty list leaves none.
        trainTaskPositionManager.remove(queryWrapper);
        if (CollectionUtils.isEmpty(trainTask.getPositionList())) {
            return;
        }

        trainTask.getPositionList().forEach(trainTaskPosition -> {
            trainTaskPosition.setTaskConfId(trainTask.getId());
        });
        trainTaskPositionManager.saveBatch(trainTask.getPositionList());
    }

    /**
     * Replaces the task's train objects the same way: every row with this task_conf_id_ is
     * removed, and the rows in the task's list, if any, are saved with the task id set.
     */
    private void processTrainObject(BizTrainTask trainTask) {
        QueryWrapper<BizTrainObject> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("task_conf_id_", trainTask.getId());
        trainObjectManager.remove(queryWrapper);
        if (CollectionUtils.isEmpty(trainTask.getTrainObjectList())) {
            return;
        }

        trainTask.getTrainObjectList().forEach(bizTrainObject -> {
            bizTrainObject.setTaskConfId(trainTask.getId());
        });
        trainObjectManager.saveBatch(trainTask.getTrainObjectList());
    }

    /**
     * Replaces the task's subject materials: existing rows for the task are removed first, so an
     * empty or null list leaves the task with no materials.
     */
    private void processMaterial(BizTrainTask trainTask) {
        QueryWrapper<BizTrainSubjectMaterial> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("task_conf_id_", trainTask.getId());
        trainSubjectMaterialManager.remove(queryWrapper);
        if (CollectionUtils.isEmpty(trainTask.getSubjectMaterialList())) {
            return;
        }

        trainTask.getSubjectMaterialList().forEach(material -> {
            material.setTaskConfId(trainTask.getId());
        });
        trainSubjectMaterialManager.saveBatch(trainTask.getSubjectMaterialList());
    }

    @Override
    public boolean updateInfo(BizTrainTask t) {
        boolean b = updateById(t);
        if (b) {
            // 保存培训材料
            processMaterial(t);
            processTrainObject(t);
            processPosition(t);
        }
        return b;
    }

    @Override
    public BizTrainTask getTask(String id) {
        Assert.hasText(id, "请选择要查看的任务ID");
        BizTrainTask trainTask = this.baseMapper.selectById(id);
        Assert.notNull(trainTask, "培训任务不存在");

        QueryWrapper<BizTrainSubjectMaterial> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("task_conf_id_", trainTask.getId());
        List<BizTrainSubjectMaterial> trainSubjectMaterials = trainSubjectMaterialManager.list(queryWrapper);
        trainTask.setSubjectMaterialList(trainSubjectMaterials);

        QueryWrapper<BizTrainObject> trainObjectQueryWrapper = new QueryWrapper<>();
        trainObjectQueryWrapper.eq("task_conf_id_", trainTask.getId());
        List<BizTrainObject> list = trainObjectManager.list(trainObjectQueryWrapper);
        trainTask.setTrainObjectList(list);

        QueryWrapper<BizTrainTaskPosition> trainTaskPositionQueryWrapper = new QueryWrapper<>();
        trainTaskPositionQueryWrapper.eq("task_conf_id_", trainTask.getId());
        List<BizTrainTaskPosition> positionList = trainTaskPositionManager.list(trainTaskPositionQueryWrapper);
        trainTask.setPositionList(positionList);
        return trainTask;
    }

    @Override
    public boolean finishTask(String taskId) {
        Assert.hasText(taskId, "请选择要完成的任务");
        BizTrainTask task = get(taskId);
        Assert.notNull(task, "培训任务不存在");
        task.setStatus("3");
        boolean update = updateById(task);
        // When the task update fails, false is returned and the logs and files stay as they were.
        if (!update) {
            return false;
        }

        QueryWrapper<BizTrainDataStudyLog> optionQueryWrapper = new QueryWrapper();
        optionQueryWrapper.in("task_id_", taskId);
        List<BizTrainDataStudyLog> studyLogs = trainDataStudyLogManager.list(optionQueryWrapper);
        if (!CollectionUtils.isEmpty(studyLogs)) {
            studyLogs.forEach(studyLog -> {
                studyLog.setStatus(3);
                // Study time is set to the log's full video time, so after finishing each log
                // counts as fully watched, and its duration text is derived from that value.
                studyLog.setStudyTime(studyLog.getVideoTime());
                studyLog.setStudyDuration(DateUtils.hoursMintuteSecond(studyLog.getStudyTime()));
            });
            trainDataStudyLogManager.updateBatchById(studyLogs);
            List<String> studyIds = studyLogs.stream().map(BizTrainDataStudyLog::getId).collect(Collectors.toList());

            QueryWrapper<BizTrainStudyFile> queryWrapper = new QueryWrapper<>();
            // Files are found by the ids of the study logs just updated, so the second step covers
            // exactly the files of this task's logs.
            queryWrapper.in("study_id_", studyIds);
            List<BizTrainStudyFile> list = studyFileManager.list(queryWrapper);
            if (!CollectionUtils.isEmpty(list)) {
                list.forEach(file -> {
                    file.setStatus(3);
                    file.setStudyTime(file.getVideoTime());
                    file.setStudyDuration(DateUtils.hoursMintuteSecond(file.getStudyTime()));
                });
                studyFileManager.updateBatchById(list);
            }
        }
        return update;
    }

    @Override
    public List<TrainTaskBriefVO> getBrief(String endTime) {
        List<TrainTaskBriefVO> vo = new ArrayList<>();
        // 查询区域一级目录
        List<JSONObject> centreOrg = trainDataStudyLogManager.getCentreOrg();

        int year = LocalDate.now().getYear();
        // Year start as text, for example "2024-01-01" when the current year is 2024, used as the
        // lower bound of the yearly count.
        String startTime = year + "-01-01";
        // 根据选择日期来查询
        List<StudyCountVO> studyCount = trainDataStudyLogManager.getStudyCount(startTime, endTime);
        // 累计值
        List<StudyCountVO> studyCountAll = trainDataStudyLogManager.getStudyCount("1997-01-01", endTime);
        // Every organization gets a row, even one without counts, so the brief always lists all of
        // them.
        for (JSONObject jsonObject : centreOrg) {
            TrainTaskBriefVO trainTaskBriefVo = new TrainTaskBriefVO();
            trainTaskBriefVo.setOrgId(jsonObject.getString("id"));
            trainTaskBriefVo.setOrgName(jsonObject.getString("name"));
            vo.add(trainTaskBriefVo);
        }

        // When nothing was counted at all, up to the end time, the loops and the rate formatting
        // are skipped. The rate fields then keep their unformatted initial values.
        if (!CollectionUtils.isEmpty(studyCountAll)) {
            //统计完成
            for (TrainTaskBriefVO trainTaskBriefVO : vo) {
                for (StudyCountVO studyCountVO : studyCount) {
                    // Matching is a substring test on the count row's path, so a row belongs to
                    // every organization whose id appears anywhere in that path.
                    if (studyCountVO.getPathId().contains(trainTaskBriefVO.getOrgId())) {
                        trainTaskBriefVO.setTrainNumber(trainTaskBriefVO.getTrainNumber() + studyCountVO.getTrainNumber());
                        trainTaskBriefVO.setAveragePerHours(trainTaskBriefVO.getAveragePerHours() + studyCountVO.getTollHours());
                        //培训人次
                        trainTaskBriefVO.setTrainManTime(trainTaskBriefVO.getTrainManTime() + studyCountVO.getTrainManTime());
                        //入厂培训率
                        int entrance = studyCountVO.getStudyStatus() == 0 ? 0 : 1;
                        // The entrance rate field serves as an integer counter here, one per
                        // matching row with non-zero study status, and Integer.parseInt needs it
                        // to hold an integer string until the percentage step below.
                        trainTaskBriefVO.setEntranceTrainRate(String.valueOf(Integer.parseInt(trainTaskBriefVO.getEntranceTrainRate()) + entrance));
                        // Task number is set, not summed, so the last matching count row decides
                        // it.
                        trainTaskBriefVO.setTaskNumber(studyCountVO.getTaskNumber());
                        trainTaskBriefVO.setExamPass(trainTaskBriefVO.getExamPass() + studyCountVO.getExamPass());
                        trainTaskBriefVO.setExamPassAll(trainTaskBriefVO.getExamPassAll() + studyCountVO.getExamPassAll());
                    }
                }

                for (StudyCountVO countVO : studyCountAll) {
                    if (countVO.getPathId().contains(trainTaskBriefVO.getOrgId())) {
                        trainTaskBriefVO.setTotalTrainNumber(trainTaskBriefVO.getTotalTrainNumber() + countVO.getTrainNumber());
                        trainTaskBriefVO.setTotalAveragePerHours(trainTaskBriefVO.getTotalAveragePerHours() + countVO.getTollHours());
                        //培训人次
                        trainTaskBriefVO.setTotalTrainManTime(trainTaskBriefVO.getTotalTrainManTime() + countVO.getTrainManTime());
                        //入厂培训率
                        int entrance = countVO.getStudyStatus() == 0 ? 0 : 1;
                        // Same counting as above over the all-time rows, into the total fields.
                        trainTaskBriefVO.setTotalEntranceTrainRate(String.valueOf(Integer.parseInt(trainTaskBriefVO.getTotalEntranceTrainRate()) + entrance));
                        trainTaskBriefVO.setTotalTaskNumber(countVO.getTaskNumber());
                        trainTaskBriefVO.setTotalExamPass(trainTaskBriefVO.getTotalExamPass() + countVO.getExamPass());
                        trainTaskBriefVO.setTotalExamPassAll(trainTaskBriefVO.getTotalExamPassAll() + countVO.getExamPassAll());
                    }
                }
            }

            // 计算入厂培训率、每人每时与考试通过率
            for (TrainTaskBriefVO trainTaskBriefVO : vo) {
                if ("0".equals(trainTaskBriefVO.getEntranceTrainRate())) {
                    trainTaskBriefVO.setEntranceTrainRate("0%");
                } else {
                    // The counter is divided by the train number and rounded to two decimals in
                    // percent: 3 entrance rows over 4 trainees gives 0.75, then 7500 / 100.0 and
                    // "75.0%".
                    double rate = (double) Integer.parseInt(trainTaskBriefVO.getEntranceTrainRate()) / trainTaskBriefVO.getTrainNumber();
                    Double result = Math.round(rate * 10000) / 100.0;
                    trainTaskBriefVO.setEntranceTrainRate(result + "%");
                }

                // 今年的
                // 每人每时 = 总培训时间(秒) / 培训人数，换算为小时
                double hours = (double) trainTaskBriefVO.getAveragePerHours() / trainTaskBriefVO.getTrainNumber() / 3600;
                // Summed seconds over trainees, in hours, rounded to two decimals: 36000 seconds
                // for 5 trainees gives 7200 seconds, 2.0 hours.
                Double hoursResult = (double) Math.round(hours * 100) / 100;
                trainTaskBriefVO.setAveragePerHours(hoursResult);

                if (trainTaskBriefVO.getExamPassAll() == 0) {
                    trainTaskBriefVO.setExamPassRate("0%");
                } else {
                    // Pass rate uses the same percent rounding: 7 passes of 8 gives 0.875 and
                    // "87.5%". With no exam takers it is "0%".
                    double pass = (double) trainTaskBriefVO.getExamPass() / trainTaskBriefVO.getExamPassAll();
                    Double passRate = Math.round(pass * 10000) / 100.0;
                    trainTaskBriefVO.setExamPassRate(passRate + "%");
                }

                if ("0".equals(trainTaskBriefVO.getTotalEntranceTrainRate())) {
                    trainTaskBriefVO.setTotalEntranceTrainRate("0%");
                } else {
                    // The all-time counter is turned into a percentage over the total train
                    // number, as for this year.
                    double totalRate = (double) Integer.parseInt(trainTaskBriefVO.getTotalEntranceTrainRate()) / trainTaskBriefVO.getTotalTrainNumber();
                    Double totalResult = Math.round(totalRate * 10000) / 100.0;
                    trainTaskBriefVO.setTotalEntranceTrainRate(totalResult + "%");
                }

                // 累计
                double totalHours = (double) trainTaskBriefVO.getTotalAveragePerHours() / trainTaskBriefVO.getTotalTrainNumber() / 3600;
                // All-time hours per trainee use the same seconds-to-hours rounding as this year's
                // value.
                Double totalHoursResult = ((double) Math.round(totalHours * 100)) / 100;
                trainTaskBriefVO.setTotalAveragePerHours(totalHoursResult);
                if (trainTaskBriefVO.getTotalExamPassAll() == 0) {
                    trainTaskBriefVO.setTotalExamPassRate("0%");
                } else {
                    double passTotal = (double) trainTaskBriefVO.getTotalExamPass() / trainTaskBriefVO.getTotalExamPassAll();
                    Double passRateTotal = Math.round(passTotal * 10000) / 100.0;
                    trainTaskBriefVO.setTotalExamPassRate(passRateTotal + "%");
                }
            }
        }

        // Rows are sorted by organization id as strings, so "10" comes before "9".
        vo.sort(Comparator.comparing(TrainTaskBriefVO::getOrgId));
        return vo;
    }

    @Override
    public void getBriefExport(String endTime, HttpServletResponse response) {
        List<TrainTaskBriefVO> brief = getBrief(endTime);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("countTime", endTime);
        map.put("list", brief);
        TemplateExportParams params = new TemplateExportParams("model/briefExportModel.xlsx");
        String fileName = "安全培训情况统计简报-" + endTime;
        File tempPdfFile = null;
        File tempExcelFile = null;
        OutputStream os = null;
        Workbook workbook;
        try {
            // 1.poi 根据模板填充生成Workbook的内容数据
            // 创建临时Pdf文件
            tempPdfFile = File.createTempFile(fileName, ".pdf");
            // 创建临时excel文件
            tempExcelFile = File.createTempFile(fileName, ".xlsx");
            //创建文件输出流
            os = Files.newOutputStream(tempExcelFile.toPath());
            // ExcelExportUtil fills the template with the map, and the "countTime" and "list" keys
            // are the names the template reads.
            workbook = ExcelExportUtil.exportExcel(params, map);
            //2.写入到临时Excel文件中
            workbook.write(os);
            //3.转化为Pdf文件
            ExcelToPdfUtil.excelToPdf(tempExcelFile.getPath(), tempPdfFile.getPath());
            //4.下载文件
            HttpUtil.downLoadFile(response, tempPdfFile.getPath(), fileName + ".pdf");
        } catch (Exception e) {
            // Any failure in creating, writing, converting or downloading becomes a BaseException
            // with the cause's message.
            throw new BaseException("导出失败：" + e.getMessage());
        } finally {
            // The stream is closed only in finally. A close failure is rethrown, as are errors in
            // the try.
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    throw new RuntimeException("文件流关闭失败！");
                }
            }
            // Both temporary files are deleted whatever the outcome, so no PDF or Excel copies
            // remain after the call.
            if (tempPdfFile != null) {
                //删除临时Pdf文件
                tempPdfFile.delete();
            }
            if (tempExcelFile != null) {
                //删除临时excel文件
                tempExcelFile.delete();
            }
        }
    }

    /**
     * Adds a row with index "总计" to the end of the list, holding the sum of all non-null required
     * learning times: 2.5, null and 1.5 give 4.0. The list passed in is changed, so it must accept
     * additions.
     */
    private void getTotal(List<BizTrainTask> list) {
        BizTrainTask trainTask = new BizTrainTask();
        trainTask.setIndex("总计");
        BigDecimal totalHour = list.stream().filter(e -> e.getRequiredLearningTime() != null).map(BizTrainTask::getRequiredLearningTime).reduce(BigDecimal.ZERO, BigDecimal::add);
        trainTask.setRequiredLearningTime(totalHour);
        list.add(trainTask);
    }

    /**
     * Builds, for each user, a map from COMPANY, DEPARTMENT and POST to that user's study logs. It
     * finds the user's tasks through myPage, then sorts the task's logs by where their subject
     * sits in the task's subject tree.
     */
    private Map<String, Map<String, List<BizTrainDataStudyLog>>> getDataMap(List<String> userIdList) {
        Map<String, Map<String, List<BizTrainDataStudyLog>>> map = new HashMap<>();
        QueryFilter<BizTrainTask> queryFilter = QueryFilter.build();
        queryFilter.setPageBean(new PageBean(1, PageBean.WITHOUT_PAGE));
        // myPage also takes the "userId" values as the user ids for its study log query.
        queryFilter.addFilter("userId", userIdList, QueryOP.IN);
        // Only tasks whose taskType is "1" are taken, so users without such a task have no entry
        // in the result.
        queryFilter.addFilter("taskType", "1", QueryOP.EQUAL);
        // 查询用户的任务
        PageList<BizTrainTask> bizTrainTaskPageList = myPage(queryFilter);
        List<BizTrainTask> trainTasks = bizTrainTaskPageList.getRows();
        if (!CollectionUtils.isEmpty(trainTasks)) {
            // Grouping by user id fails on a null user id, so every returned task must carry one.
            Map<String, List<BizTrainTask>> userTasks = trainTasks.stream().collect(Collectors.groupingBy(BizTrainTask::getUserId));
            for (Map.Entry<String, List<BizTrainTask>> entry : userTasks.entrySet()) {
                Map<String, List<BizTrainDataStudyLog>> dataMap = Maps.newHashMap();
                // 同一个用户的任务
                String taskId = entry.getValue().get(0).getId();
                // Only the first task in each user's group is read, so a user with several
                // matching tasks gets content from that task alone.
                QueryFilter<BizTrainDataStudyLog> studyLogQueryFilter = QueryFilter.build();
                studyLogQueryFilter.setPageBean(new PageBean(1, PageBean.WITHOUT_PAGE));
                studyLogQueryFilter.addFilter("task_id_", taskId, QueryOP.EQUAL);
                // The task's logs are grouped by subject id so each tree node can pick up its own
                // logs.
                List<BizTrainDataStudyLog> dataStudyLogs = dataStudyLogManager.findByPage(studyLogQueryFilter).getRows();
                Map<String, List<BizTrainDataStudyLog>> dataStudyMap = dataStudyLogs.stream()
                        .collect(Collectors.groupingBy(BizTrainDataStudyLog::getSubjectId));
                // Only the top level of the tree is walked, except for children of the node with
                // id "1", which are gathered as post content.
                List<StudyLogTreeVO> tree = studyLogManager.getTree(taskId).getValue();
                // All subjects are loaded and keyed by id. Ids are unique, so each group holds one
                // subject, and get(0) is enough.
                Map<String, List<ExamFreshmanSubject>> subjectMap = examFreshmanSubjectManager.getAll().stream().collect(Collectors.groupingBy(BaseTreeModel::getId));
                for (StudyLogTreeVO treeVO : tree) {
                    if (subjectMap.containsKey(treeVO.getId())) {
                        // 只会有一个，可能是一级科目
                        ExamFreshmanSubject subject = subjectMap.get(treeVO.getId()).get(0);
                        // A subject with no parent and level "1" counts as company content, and
                        // any other known subject as department content. A later node under the
                        // same key replaces the earlier list.
                        if (StringUtil.isEmpty(subject.getParentId()) && "1".equals(subject.getLevel())) {
                            dataMap.put(COMPANY, dataStudyMap.get(treeVO.getId()));
                        } else {
                            // The list put here can be null when the subject has no logs, which is
                            // why processTrainList checks for null.
                            dataMap.put(DEPARTMENT, dataStudyMap.get(treeVO.getId()));
                        }
                    } else {
                        // Nodes that are not subjects are used only when their id is "1", and
                        // others are skipped.
                        if ("1".equals(treeVO.getId())) {
                            List<StudyLogTreeVO> postList = treeVO.getChildren();
                            if (!CollectionUtils.isEmpty(postList)) {
                                // An empty list is put first so computeIfPresent finds the key and
                                // each child's logs are appended to it in tree order.
                                dataMap.put(POST, new ArrayList<>());
                                for (StudyLogTreeVO studyLogTreeVO : postList) {
                                    dataMap.computeIfPresent(POST, (k, v) -> {
                                        // A child without logs in dataStudyMap adds nothing.
                                        v.addAll(dataStudyMap.getOrDefault(studyLogTreeVO.getId(), Collections.emptyList()));
                                        return v;
                                    });
                                }
                            }
                        }
                    }
                }
                // The user's inner map is stored even when no node matched, and it is then empty.
                map.put(entry.getKey(), dataMap);
            }
        }
        return map;
    }

    /**
     * Numbers each log's data name and ends it with a semicolon and a WordprocessingML line break,
     * so that each log gets its own line in the Word template: logs "A" and "B" give
     * "(1)A;<w:br/>(2)B;<w:br/>", and an empty list gives "".
     */
    private String buildTrainingContent(List<BizTrainDataStudyLog> dataStudyLogs) {
        StringBuilder content = new StringBuilder();
        int index = 1;
        for (BizTrainDataStudyLog dataStudyLog : dataStudyLogs) {
            content.append("(").append(index).append(")").append(dataStudyLog.getDataName()).append(";<w:br/>");
            index++;
        }
        return content.toString();
    }
}
