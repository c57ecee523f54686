/*
 * Runs daily to hand out an exam to users who have finished all their training study. It reads
 * study logs, keeps only users whose every log has status 3, and drops those already recorded as
 * having an exam. It then groups the rest by the organization and department ids taken from their
 * main group path. For each group it builds one paper from that id's subject question counts, and
 * finally creates all the papers and starts them together. Spring ignores the return value of a
 * scheduled run, so the result strings matter only to direct callers.
 */
package com.alrania.aqsc.scheduled;

import com.alrania.aqsc.exam.manager.ExamPaperBaseManager;
import com.alrania.aqsc.exam.manager.ExamQuestionsInfoManager;
import com.alrania.aqsc.exam.manager.ExamUserRecordManager;
import com.alrania.aqsc.exam.model.ExamPaperBase;
import com.alrania.aqsc.exam.model.ExamPaperObject;
import com.alrania.aqsc.exam.model.ExamPaperQuestion;
import com.alrania.aqsc.train.manager.BizTrainDataStudyLogManager;
import com.alrania.aqsc.train.model.BizTrainDataStudyLog;
import com.alrania.aqsc.vo.SubjectQuestionTypeVo;
import com.alrania.base.feign.UCFeignService;
import com.alrania.base.util.AppUtil;
import com.alrania.base.util.BeanUtils;
import com.alrania.base.util.StringUtil;
import com.alrania.uc.api.model.IUser;
import com.alrania.uc.api.service.IUserService;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 考试自动配发的定时任务
 */
@Component
public class ExamScheduled {
    private static final Logger log = LoggerFactory.getLogger(ExamScheduled.class);

    @Resource
    private BizTrainDataStudyLogManager bizTrainDataStudyLogManager;

    @Resource
    private ExamUserRecordManager examUserRecordManager;

    @Resource
    private ExamPaperBaseManager examPaperBaseManager;

    @Resource
    private ExamQuestionsInfoManager examQuestionsInfoManager;

    @Resource
    private IUserService userService;

    /**
     * Marks each exam target object as a single user.
     */
    private static final String OBJ_TYPE = "user";


    /**
     * -0 5 0 * * ? 每天 00:05:00 执行
     * -秒、分钟、小时、日、月、周
     */
    @Scheduled(cron = "0 5 0 * * ?")
    public String examination() {
        log.info("当前时间：" + LocalDateTime.now() + "执行自动派发考试任务");

        // 学习查询所有人员
        List<BizTrainDataStudyLog> studyStatus = bizTrainDataStudyLogManager.getStudyStatus();
        // 获取所有完成学习的人员
        Map<String, List<BizTrainDataStudyLog>> completed = studyStatus.stream().filter(e -> e.getStatus() == 3).collect(Collectors.groupingBy(BizTrainDataStudyLog::getUserId));
        // 获取所有未完成人员
        Map<String, List<BizTrainDataStudyLog>> unfinished = studyStatus.stream().filter(e -> e.getStatus() != 3).collect(Collectors.groupingBy(BizTrainDataStudyLog::getUserId));
        // 对比 完成 与 未完成学习的人员，得到 完成学习人员集合
        List<String> completedUserIds = compareAndUpdateMaps(completed, unfinished);
        // Returns before any remote lookup when no one has completed all their study.
        if (CollectionUtils.isEmpty(completedUserIds)) return "没有需要配发考试的人员";
        // 查询完成学习集合的人员是否已经被派发过
        List<String> isExamUserIds = examUserRecordManager.getIsExamUserIds(completedUserIds);
        // 过滤没有被派发考试的人
        List<String> userIds = completedUserIds.stream().filter(e -> !isExamUserIds.contains(e)).collect(Collectors.toList());
        // Everyone who completed already has an exam record, so nothing is created.
        if (CollectionUtils.isEmpty(userIds)) return "没有需要配发考试的人员";
        // 根据机构id 关联出考试试卷
        List<ExamPaperBase> examPaperBaseList = getExamPaperBaseDefaultByOrg(userIds);
        // 派发考试
        if (CollectionUtils.isNotEmpty(examPaperBaseList)) {
            // Each paper is created first to obtain its id, then all created ids are started in
            // one call.
            List<String> examPaperBaseIds = new ArrayList<>();
            examPaperBaseList.forEach(e -> {
                examPaperBaseIds.add(examPaperBaseManager.createInfo(e));
            });
            examPaperBaseManager.startPaper(examPaperBaseIds);
        }
        log.info("当前时间：" + LocalDateTime.now() + "自动派发考试任务-完成；考试人员：" + userIds);
        return "当前时间：" + LocalDateTime.now() + "自动派发考试任务-完成";
    }

    /**
     * 两个Map的比较 完成学习集合 与 未完成学习集合
     *
     * @param completed
     * @param unfinished
     * @return
     */
    public static List<String> compareAndUpdateMaps(Map<String, List<BizTrainDataStudyLog>> completed, Map<String, List<BizTrainDataStudyLog>> unfinished) {
        // A user counts as completed only if every one of their logs has status 3. Anyone who also
        // has an unfinished log is removed. This mutates completed in place.
        Set<String> keysToRemove = new HashSet<>(completed.keySet());
        // Leaves only users who appear in both maps. For example, completed {a, b} and unfinished
        // {b, c} gives {b}, which is removed, so the result is [a].
        keysToRemove.retainAll(unfinished.keySet());

        for (String key : keysToRemove) {
            completed.remove(key);
        }

        // Copies the keys into a new list so the caller does not hold a live key-set view.
        return new ArrayList<>(completed.keySet());
    }

    /**
     * 按人员所属机构/部门分组，为每个机构组装一份试卷
     */
    private List<ExamPaperBase> getExamPaperBaseDefaultByOrg(List<String> userIds) {
        List<ExamPaperBase> examPaperBaseList = new ArrayList<>();

        // Maps each user id to the org ids used for grouping; users without a main group are left
        // out.
        Map<String, List<String>> userOrgMap = new HashMap<>();
        for (String userId : userIds) {
            UCFeignService service = AppUtil.getBean(UCFeignService.class);
            if (StringUtil.isNotEmpty(userId)) {
                ObjectNode orgObj = service.getMainGroup(userId);
                if (BeanUtils.isNotEmpty(orgObj)) {
                    // The group's dotted path is split, with index 3 taken as the organization and
                    // index 4 as the department. A path with five parts p0.p1.p2.p3.p4 gives [p3,
                    // p4]; a path with at most three parts gives none here.
                    String orgFullId = orgObj.get("path").asText();

                    List<String> currentAndChildOrgIds = new ArrayList<>();
                    List<String> currentFullIds = Arrays.asList(orgFullId.split("\\."));
                    if (currentFullIds.size() > 3) {
                        String orgId = currentFullIds.get(3);
                        currentAndChildOrgIds.add(orgId);
                    }
                    if (currentFullIds.size() > 4) {
                        String deptId = currentFullIds.get(4);
                        currentAndChildOrgIds.add(deptId);
                    }
                    // When the path has at most three parts, every part of the path is used as a
                    // grouping key instead.
                    if (org.springframework.util.CollectionUtils.isEmpty(currentAndChildOrgIds)) {
                        currentAndChildOrgIds.addAll(currentFullIds);
                    }
                    userOrgMap.put(userId, currentAndChildOrgIds);
                }
            }
        }
        // Returns null rather than an empty list; the caller's isNotEmpty check treats null as
        // empty.
        if (userOrgMap.isEmpty()) return null;

        // Inverts the map to org id to users. A user with both an organization and a department id
        // lands in two groups and so receives two papers.
        Map<String, Set<String>> orgUserMap = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : userOrgMap.entrySet()) {
            String userKey = entry.getKey();
            List<String> values = entry.getValue();

            for (String value : values) {
                orgUserMap.computeIfAbsent(value, k -> new HashSet<>()).add(userKey);
            }
        }
        for (Map.Entry<String, Set<String>> orgEntry : orgUserMap.entrySet()) {
            List<SubjectQuestionTypeVo> subjectQuestionCount = examQuestionsInfoManager.getSubjectQuestionCount(orgEntry.getKey());
            // An org with no subject questions produces no paper, so its users get no exam this
            // run.
            if (CollectionUtils.isEmpty(subjectQuestionCount)) continue;
            List<ExamPaperQuestion> settingQuestions = new ArrayList<>();
            int typeCount = subjectQuestionCount.size();
            int countSum = 50;
            // Splits 50 questions evenly by integer division. For example, 3 types give 16 each
            // (48 total), and more than 50 types give 0.
            int average = countSum / typeCount;
            for (SubjectQuestionTypeVo subjectQuestionTypeVo : subjectQuestionCount) {
                ExamPaperQuestion examPaperQuestion = new ExamPaperQuestion();
                // Caps each type at the questions available, for example 10 available with an
                // average of 16 gives 10.
                int count = (subjectQuestionTypeVo.getCount() > average) ? average : subjectQuestionTypeVo.getCount();
                examPaperQuestion.setNumber(count);
                // The score is the type's totalScore as returned, independent of the capped
                // number.
                examPaperQuestion.setScore(subjectQuestionTypeVo.getTotalScore());
                examPaperQuestion.setQuestionType(subjectQuestionTypeVo.getType());
                examPaperQuestion.setSubjectId(subjectQuestionTypeVo.getId());
                settingQuestions.add(examPaperQuestion);
            }
            List<ExamPaperObject> userInfos = getExamUserInfo(orgEntry.getValue());
            ExamPaperBase examPaperBase = new ExamPaperBase();
            examPaperBase.setWay("1");
            examPaperBase.setRevealStatus("0");
            examPaperBase.setName("新人三级培训试卷-" + LocalDate.now());
            examPaperBase.setWayType("1");
            examPaperBase.setExamType("1");
            examPaperBase.setSettingObjects(userInfos);
            examPaperBase.setSettingQuestions(settingQuestions);
            examPaperBase.setSubjectIds(subjectQuestionCount.stream().map(SubjectQuestionTypeVo::getId).collect(Collectors.toList()));
            examPaperBase.setSubjectType("1");
            BigDecimal score = new BigDecimal(0);
            for (ExamPaperQuestion settingQuestion : settingQuestions) {
                score = score.add(settingQuestion.getScore());
            }
            examPaperBase.setTotalScore(score);
            // The pass mark is 60% of the total, truncated by intValue: a total of 99 gives 59.4,
            // stored as 59.
            BigDecimal passSocre = score.multiply(new BigDecimal("0.6"));
            examPaperBase.setPassSocre(passSocre.intValue());
            // Each exam lasts 30 units of time and is open for 30 days from creation.
            examPaperBase.setTimeLength(30L);
            examPaperBase.setStartDate(LocalDateTime.now());
            examPaperBase.setEndDate(LocalDateTime.now().plusDays(30L));
            examPaperBaseList.add(examPaperBase);
        }
        return examPaperBaseList;
    }

    private List<ExamPaperObject> getExamUserInfo(Set<String> userIds) {
        List<ExamPaperObject> userInfoDtoList = new ArrayList<>();
        // The id set is joined into one string for the lookup; only users it returns become exam
        // targets.
        List<IUser> userInfos = userService.getUserByIds(StringUtil.join(userIds));
        userInfos.forEach(e -> {
            ExamPaperObject userInfo = new ExamPaperObject();
            userInfo.setObjType(OBJ_TYPE);
            userInfo.setObjId(e.getUserId());
            userInfo.setObjName(e.getFullname());
            userInfoDtoList.add(userInfo);
        });
        return userInfoDtoList;
    }


}
