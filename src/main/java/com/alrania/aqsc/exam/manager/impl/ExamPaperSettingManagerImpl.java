/*
 * Manages exam configurations together with two child collections: question settings (per-type
 * counts ordered by sn) and setting objects. createInfo and updateInfo save the setting, then
 * replace both child sets through processPaperQuestion and processUser, and write the setting
 * again because processPaperQuestion recomputes questionNum; each call runs in one transaction.
 * findById reassembles a setting with its children, its subject and topic names, and for each
 * question setting the count of available questions of that type. findByPage decorates a page of
 * settings with subject and topic names using two batched lookups.
 */
package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamPaperSettingDao;
import com.alrania.aqsc.exam.dao.ExamSubjectInfoDao;
import com.alrania.aqsc.exam.manager.ExamPaperBaseManager;
import com.alrania.aqsc.exam.manager.ExamPaperSettingManager;
import com.alrania.aqsc.exam.manager.ExamPaperSettingObjectManager;
import com.alrania.aqsc.exam.manager.ExamPaperSettingQuestionManager;
import com.alrania.aqsc.exam.manager.ExamQuestionsInfoManager;
import com.alrania.aqsc.exam.model.ExamPaperSetting;
import com.alrania.aqsc.exam.model.ExamPaperSettingObject;
import com.alrania.aqsc.exam.model.ExamPaperSettingQuestion;
import com.alrania.aqsc.exam.model.ExamQuestionsInfo;
import com.alrania.aqsc.exam.model.ExamSubjectInfo;
import com.alrania.aqsc.special.manager.BizSpecialTopicManager;
import com.alrania.aqsc.special.model.BizSpecialTopic;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.util.StringUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * 考试配置 业务实现模块
 */
@Service
public class ExamPaperSettingManagerImpl extends BaseManagerImpl<ExamPaperSettingDao, ExamPaperSetting> implements ExamPaperSettingManager {
    /**
     * Owns the setting-object rows that processUser replaces and findById reads back.
     */
    @Autowired
    private ExamPaperSettingObjectManager settingObjectManager;
    /**
     * Owns the question-setting rows that processPaperQuestion replaces and findById reads back.
     */
    @Autowired
    private ExamPaperSettingQuestionManager settingQuestionManager;
    @Resource
    private ExamSubjectInfoDao subjectInfoDao;
    @Autowired
    private BizSpecialTopicManager specialTopicManager;
    @Autowired
    private ExamQuestionsInfoManager examQuestionsInfoManager;
    @Autowired
    private ExamPaperBaseManager paperBaseManager;


    @Override
    @Transactional(rollbackFor = Exception.class)
    public String createInfo(ExamPaperSetting t) {
        // The child rows are keyed by t.getId(), so the setting row is inserted before either
        // child set is processed.
        int insert = baseMapper.insert(t);
        if (insert < 0) {
            return null;
        }

        // 处理试卷试题
        processPaperQuestion(t);
        //处理人员
        processUser(t);
        // This second write stores the questionNum that processPaperQuestion just set on t;
        // without it the row keeps the value from the first insert.
        baseMapper.updateById(t);
        return t.getId();
    }

    /**
     * Replace-all: every object row of the setting is removed, then the incoming list, if any, is
     * saved with each settingId pointed at t, so a null or empty list leaves the setting with no
     * objects.
     */
    private void processUser(ExamPaperSetting t) {
        LambdaQueryWrapper<ExamPaperSettingObject> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ExamPaperSettingObject::getSettingId, t.getId());
        settingObjectManager.remove(lambdaQueryWrapper);

        if (CollectionUtils.isEmpty(t.getSettingObjects())) {
            return;
        }
        t.getSettingObjects().forEach(detail -> {
            detail.setSettingId(t.getId());
        });
        settingObjectManager.saveBatch(t.getSettingObjects());
    }

    /**
     * 保存试卷试题
     *
     * @param paperSetting 试卷
     */
    private void processPaperQuestion(ExamPaperSetting paperSetting) {
        QueryWrapper<ExamPaperSettingQuestion> queryWrapper = new QueryWrapper();
        queryWrapper.eq("setting_id_", paperSetting.getId());
        // Old question rows are removed first so an update never keeps stale entries next to the
        // new ones.
        settingQuestionManager.remove(queryWrapper);
        if (CollectionUtils.isEmpty(paperSetting.getSettingQuestions())) {
            // With no question settings the total is reset to 0, and the caller's following
            // updateById persists it.
            paperSetting.setQuestionNum(0);
            return;
        }
        List<ExamPaperSettingQuestion> questionList = paperSetting.getSettingQuestions();
        // The AtomicReference only serves as a mutable holder that the lambda below is allowed to
        // update.
        AtomicReference<Integer> totalNumber = new AtomicReference<>(0);
        // Walking by index makes each row's sn equal its position in the input list, starting at
        // 0.
        Stream.iterate(0, i -> i + 1).limit(questionList.size()).forEach(i -> {
            ExamPaperSettingQuestion settingQuestion = questionList.get(i);
            settingQuestion.setSettingId(paperSetting.getId());
            settingQuestion.setSn(i);
            // questionNum sums the per-row number values rather than counting rows: rows with
            // number 10 and 5 give 15.
            totalNumber.updateAndGet(v -> v + settingQuestion.getNumber());
        });
        settingQuestionManager.saveBatch(questionList);
        paperSetting.setQuestionNum(totalNumber.get());
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updateInfo(ExamPaperSetting t) {

        // Existence is checked before any write, so an unknown id aborts with 配置信息不存在 and nothing
        // is changed.
        ExamPaperSetting examPaperSetting = baseMapper.selectById(t.getId());
        Assert.notNull(examPaperSetting, "配置信息不存在");
        int count = baseMapper.updateById(t);
        // As in createInfo, both child sets are rebuilt and the setting is written a second time
        // to store the recomputed questionNum.
        if (count >= 0) {
            /// 处理试卷试题
            processPaperQuestion(t);
            //处理人员
            processUser(t);
            baseMapper.updateById(t);
            return t.getId();
        }
        return null;
    }

    @Override
    public ExamPaperSetting findById(String id) {
        // Assert throws IllegalArgumentException with the given message, so blank ids and missing
        // rows never reach the child queries.
        Assert.hasText(id, "请选择要查看的配置信息");
        ExamPaperSetting paperSetting = baseMapper.selectById(id);
        Assert.notNull(paperSetting, "配置信息不存在");
        QueryWrapper<ExamPaperSettingQuestion> questionSettingQueryWrapper = new QueryWrapper();
        questionSettingQueryWrapper.eq("setting_id_", id);
        List<ExamPaperSettingQuestion> settingQuestions = settingQuestionManager.list(questionSettingQueryWrapper);
        paperSetting.setSettingQuestions(settingQuestions);
        LambdaQueryWrapper<ExamPaperSettingObject> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ExamPaperSettingObject::getSettingId, id);
        List<ExamPaperSettingObject> list = settingObjectManager.list(lambdaQueryWrapper);
        paperSetting.setSettingObjects(list);

        // The count query starts from all non-deleted questions and narrows by subject and topic
        // only when those ids are set; with neither it counts across every non-deleted question.
        QueryWrapper<ExamQuestionsInfo> questionsInfoQueryWrapper = new QueryWrapper<>();
        questionsInfoQueryWrapper.eq("is_dele_", DelStatusEnum.N.getType());

        if (!StringUtil.isEmpty(paperSetting.getSubjectId())) {
            // 如果是题库题目查询出来名称
            ExamSubjectInfo subjectInfo = subjectInfoDao.selectById(paperSetting.getSubjectId());
            if (null != subjectInfo) {
                paperSetting.setSubjectName(subjectInfo.getName());
            }
            questionsInfoQueryWrapper.eq("subject_id_", paperSetting.getSubjectId());
        }

        if (!StringUtil.isEmpty(paperSetting.getTopicId())) {
            BizSpecialTopic topic = specialTopicManager.get(paperSetting.getTopicId());
            if (null != topic) {
                paperSetting.setTopicName(topic.getTopicName());
            }
            questionsInfoQueryWrapper.eq("topic_id_", paperSetting.getTopicId());
        }
        //查出所有题目
        List<ExamQuestionsInfo> questionsInfos = examQuestionsInfoManager.list(questionsInfoQueryWrapper);

        // Questions are grouped by type so each setting's totalNumber becomes the size of its
        // type's group: 12 type "1" questions give every type "1" setting a totalNumber of 12, and
        // settings whose type has no questions keep totalNumber unchanged.
        Map<String, List<ExamQuestionsInfo>> map = questionsInfos.stream().collect(Collectors.groupingBy(ExamQuestionsInfo::getType));
        settingQuestions.forEach(settingQuestion -> {
            if (CollectionUtils.isEmpty(map)) {
                return;
            }
            if (map.containsKey(settingQuestion.getQuestionType())) {
                settingQuestion.setTotalNumber(map.get(settingQuestion.getQuestionType()).size());
            }
        });
        paperSetting.setSettingQuestions(settingQuestions);
        return paperSetting;
    }

    @Override
    public PageList<ExamPaperSetting> findByPage(QueryFilter<ExamPaperSetting> queryFilter) {

        // The page is fetched first, and names are then filled in place on its rows.
        PageList<ExamPaperSetting> query = query(queryFilter);
        List<String> topicIds = query.getRows().stream().map(ExamPaperSetting::getTopicId).collect(Collectors.toList());
        List<String> subjectIds = query.getRows().stream().map(ExamPaperSetting::getSubjectId).collect(Collectors.toList());
        Map<String, ExamSubjectInfo> subjectInfoMap = Maps.newHashMap();
        // One IN query for subjects and one for topics cover the whole page; only non-deleted
        // records load, so rows pointing at deleted ones keep their name unset.
        if (!CollectionUtils.isEmpty(subjectIds)) {
            QueryWrapper<ExamSubjectInfo> queryWrapper = new QueryWrapper<>();
            queryWrapper.in("id_", subjectIds);
            queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
            List<ExamSubjectInfo> examSubjectInfos = subjectInfoDao.selectList(queryWrapper);
            subjectInfoMap = examSubjectInfos.stream().collect(Collectors.toMap(item -> item.getId(), item -> item));
        }

        Map<String, BizSpecialTopic> topicMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(topicIds)) {
            QueryWrapper<BizSpecialTopic> queryWrapper = new QueryWrapper<>();
            queryWrapper.in("id_", topicIds);
            queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
            List<BizSpecialTopic> list = specialTopicManager.list(queryWrapper);
            topicMap = list.stream().collect(Collectors.toMap(item -> item.getId(), item -> item));
        }

        // Effectively final copies let the lambda below read maps that were reassigned above.
        Map<String, BizSpecialTopic> finalTopicMap = topicMap;
        Map<String, ExamSubjectInfo> finalSubjectInfoMap = subjectInfoMap;
        query.getRows().stream().forEach(setting -> {
            // A row gets a name only when its id is set and matches a loaded record; otherwise its
            // name field is left as it was.
            if (!CollectionUtils.isEmpty(finalTopicMap) && !StringUtil.isEmpty(setting.getTopicId()) && finalTopicMap.containsKey(setting.getTopicId())) {
                BizSpecialTopic bizSpecialTopic = finalTopicMap.get(setting.getTopicId());
                setting.setTopicName(bizSpecialTopic.getTopicName());
            }
            if (!CollectionUtils.isEmpty(finalSubjectInfoMap) && !StringUtil.isEmpty(setting.getSubjectId()) && finalSubjectInfoMap.containsKey(setting.getSubjectId())) {
                ExamSubjectInfo subjectInfo = finalSubjectInfoMap.get(setting.getSubjectId());
                setting.setSubjectName(subjectInfo.getName());
            }
        });

        return query;
    }
}
