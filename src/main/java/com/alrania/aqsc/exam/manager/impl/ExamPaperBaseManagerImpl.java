/*
 * Manages exam papers. createInfo and updateInfo save a paper with its question settings
 * (processPaperQuestion) and its target objects (processUser). startPaper and addUser turn target
 * objects into per-user exam records through getUserList, then build each record's answer-detail
 * rows on the bmpExecutorService thread. processQuestionList works out the actual questions a
 * paper yields and serves findById, viewPaper and the detail builder. String codes drive the
 * branching: way "1" draws questions at random per setting row, way "2" uses a fixed list stored
 * with the paper, status "1" marks a published paper, and wayType decides whether examinees share
 * one draw or each get their own.
 */
package com.alrania.aqsc.exam.manager.impl;

import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alrania.aqsc.exam.dao.ExamPaperBaseDao;
import com.alrania.aqsc.exam.dao.ExamQuestionsOptionDao;
import com.alrania.aqsc.exam.manager.ExamPaperBaseManager;
import com.alrania.aqsc.exam.manager.ExamPaperObjectManager;
import com.alrania.aqsc.exam.manager.ExamPaperQuestionManager;
import com.alrania.aqsc.exam.manager.ExamPaperQuestionsViewManager;
import com.alrania.aqsc.exam.manager.ExamPaperSettingManager;
import com.alrania.aqsc.exam.manager.ExamQuestionsInfoManager;
import com.alrania.aqsc.exam.manager.ExamQuestionsOptionManager;
import com.alrania.aqsc.exam.manager.ExamUserRecordDetailManager;
import com.alrania.aqsc.exam.manager.ExamUserRecordManager;
import com.alrania.aqsc.exam.model.ExamPaperBase;
import com.alrania.aqsc.exam.model.ExamPaperObject;
import com.alrania.aqsc.exam.model.ExamPaperQuestion;
import com.alrania.aqsc.exam.model.ExamPaperQuestionsView;
import com.alrania.aqsc.exam.model.ExamPaperSetting;
import com.alrania.aqsc.exam.model.ExamQuestionsInfo;
import com.alrania.aqsc.exam.model.ExamQuestionsOption;
import com.alrania.aqsc.exam.model.ExamUserRecord;
import com.alrania.aqsc.exam.model.ExamUserRecordDetail;
import com.alrania.aqsc.exam.vo.ExportExamResultVO;
import com.alrania.aqsc.exam.vo.PaperViewVO;
import com.alrania.aqsc.reports.utils.FillUtils;
import com.alrania.aqsc.special.manager.BizSpecialTopicManager;
import com.alrania.aqsc.special.model.BizSpecialTopic;
import com.alrania.aqsc.train.manager.BizTrainSubjectMaterialManager;
import com.alrania.aqsc.train.manager.BizTrainTaskManager;
import com.alrania.aqsc.train.model.BizTrainSubjectMaterial;
import com.alrania.aqsc.train.vo.UserTrainVo;
import com.alrania.aqsc.vo.QuestionsInfoVo;
import com.alrania.base.context.BaseContext;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.enums.QuestionStateEnum;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.exception.BaseException;
import com.alrania.base.id.IdGenerator;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.util.AppUtil;
import com.alrania.base.util.StringUtil;
import com.alrania.uc.api.model.IUser;
import com.alrania.uc.api.service.IUserService;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * 试卷信息 业务实现类
 */
@Service
public class ExamPaperBaseManagerImpl extends BaseManagerImpl<ExamPaperBaseDao, ExamPaperBase>implements ExamPaperBaseManager{

    /**
     * Holds the per-paper setting rows (question type, requested number, score, or a fixed
     * question id). processPaperQuestion rewrites these rows and processQuestionList reads them.
     */
    @Resource
    private ExamPaperQuestionManager paperQuestionManager;
    @Autowired
    private ExamQuestionsInfoManager questionsInfoManager;
    @Autowired
    private ExamPaperObjectManager paperObjectManager;
    /**
     * Used directly for option deletes and for option reads ordered by key; option inserts go
     * through questionsOptionManager instead.
     */
    @Resource
    private ExamQuestionsOptionDao questionsOptionDao;
    @Resource
    private ExamQuestionsOptionManager questionsOptionManager;
    @Autowired
    private ExamUserRecordDetailManager userRecordDetailManager;
    @Autowired
    private ExamUserRecordManager userRecordManager;
    /**
     * Runs processUserRecordDetail after startPaper and addUser have queued it. That work is off
     * the calling thread, so its failures are only logged.
     */
    @Resource(name = "bmpExecutorService")
    private ExecutorService executorService;
    @Autowired
    private BizSpecialTopicManager specialTopicManager;
    @Autowired
    private ExamPaperSettingManager paperSettingManager;
    /**
     * Supplies the ids given to the questions of a fixed paper before those questions and their
     * options are saved.
     */
    @Autowired
    private IdGenerator idGenerator;
    @Resource
    private BaseContext baseContext;
    @Resource
    private BizTrainTaskManager trainTaskManager;
    /**
     * Holds the previewed questions and scores written by saveView, which processQuestionList uses
     * first when wayType is "1".
     */
    @Resource
    private ExamPaperQuestionsViewManager paperQuestionsViewManager;
    @Resource
    private BizTrainSubjectMaterialManager trainSubjectMaterialManager;

    /**
     * The paper row is inserted first because the question and object rows written next are keyed
     * by its id. processPaperQuestion also sets totalNumber on t, and only the second updateById
     * stores it. Way "1" needs an exam type, a wayType and at least one setting row. Way "2" has
     * its question list checked inside processPaperQuestion.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String createInfo(ExamPaperBase t) {

        if (t.getWay().equals("1")) {
            Assert.hasText(t.getExamType(), "请选择考试类型");
            Assert.hasText(t.getWayType(), "请选择组卷方式");
            Assert.notEmpty(t.getSettingQuestions(), "请选择考试题目信息");
        }
        int insert = baseMapper.insert(t);
        if (insert < 0) {
            return null;
        }

        // 配置试卷题目
        processPaperQuestion(t);
        processUser(t);

        baseMapper.updateById(t);

        return t.getId();
    }

    /**
     * Replaces the paper's target objects rather than merging them: all existing rows for the
     * paper are removed first, so an empty or null settingObjects list leaves the paper with none.
     */
    private void processUser(ExamPaperBase t) {
        LambdaQueryWrapper<ExamPaperObject> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ExamPaperObject::getPaperId,t.getId());
        paperObjectManager.remove(lambdaQueryWrapper);
        if (CollectionUtils.isEmpty(t.getSettingObjects())) {
            return;
        }
        t.getSettingObjects().forEach(detail -> {
            detail.setPaperId(t.getId());
        });
        paperObjectManager.saveBatch(t.getSettingObjects());
    }

    /**
     * 处理试卷组题
     * @param examPaperBase
     */
    private void processPaperQuestion(ExamPaperBase examPaperBase) {
        // Setting rows are rebuilt from the request each time. The old rows for this paper are
        // removed first, so the saveBatch at the end does not duplicate rows on update.
        QueryWrapper<ExamPaperQuestion> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("paper_id_",examPaperBase.getId());
        paperQuestionManager.remove(queryWrapper);

        List<ExamPaperQuestion> questionList = examPaperBase.getSettingQuestions();

        // 固定组卷
        if (examPaperBase.getWay().equals("2")) {

            // The questions and options that the submitted setting rows point to are deleted.
            // examQuestionsInfos are then inserted again with fresh ids, so each save of a fixed
            // paper replaces its whole question set.
            if (!CollectionUtils.isEmpty(questionList)) {

                // 固定组卷先删除题目信息
                List<String> questionIds = questionList.stream().map(ExamPaperQuestion::getQuestionId).collect(Collectors.toList());
                QueryWrapper<ExamQuestionsInfo> infoQueryWrapper = new QueryWrapper<>();
                infoQueryWrapper.in("id_",questionIds);
                questionsInfoManager.remove(infoQueryWrapper);

                QueryWrapper<ExamQuestionsOption> optionQueryWrapper = new QueryWrapper<>();
                optionQueryWrapper.in("question_id_",questionIds);
                questionsOptionDao.delete(optionQueryWrapper);
            }
            // The submitted setting rows point at the questions just deleted; new rows are built below.
            questionList = Lists.newArrayList();

            // This check runs after the old questions were deleted. Because both callers are
            // transactional with rollbackFor Exception, a failure here undoes those deletes too.
            Assert.notEmpty(examPaperBase.getExamQuestionsInfos(),"请配置题目信息");

            List<ExamQuestionsInfo> examQuestionsInfos = examPaperBase.getExamQuestionsInfos();
            // finalQuestionList is the same list object as questionList, so rows added inside the
            // lambda are the ones saved at the end of the method.
            List<ExamPaperQuestion> finalQuestionList = questionList;

            // 题目选项
            List<ExamQuestionsOption> options = Lists.newArrayList();
            // Index i becomes the question's sn and keeps the submitted order. For example, three
            // questions get sn 0, 1 and 2, plus three setting rows pointing at their new ids.
            // Options are linked to the new id before both batches are saved.
            Stream.iterate(0,i->i+1).limit(examQuestionsInfos.size()).forEach(i->{
                ExamQuestionsInfo examQuestionsInfo = examQuestionsInfos.get(i);
                examQuestionsInfo.setId(idGenerator.getSuid());
                examQuestionsInfo.setSn(i);
                ExamPaperQuestion examPaperQuestion = new ExamPaperQuestion();
                examPaperQuestion.setPaperId(examPaperBase.getId());
                examPaperQuestion.setQuestionId(examQuestionsInfo.getId());
                examPaperQuestion.setQuestionType(examQuestionsInfo.getType());
                if (!CollectionUtils.isEmpty(examQuestionsInfo.getOptions())) {
                    examQuestionsInfo.getOptions().forEach(option->{
                        option.setQuestionId(examPaperQuestion.getQuestionId());
                    });
                    options.addAll(examQuestionsInfo.getOptions());
                }
                finalQuestionList.add(examPaperQuestion);
            });

            questionsInfoManager.saveBatch(examQuestionsInfos);
            questionsOptionManager.saveBatch(options);
            // A fixed paper counts one per question, so totalNumber equals the list size.
            examPaperBase.setTotalNumber(examQuestionsInfos.size());
        } else {

            // For a random paper, totalNumber is the sum of the number requested per setting row;
            // rows asking for 5 and 10 questions give 15. sn records each row's position. The
            // AtomicReference lets the lambda add to a running total.
            AtomicReference<Integer> totalNumber = new AtomicReference<>(0);
            List<ExamPaperQuestion> finalQuestionList1 = questionList;
            Stream.iterate(0,i->i+1).limit(questionList.size()).forEach(i->{
                ExamPaperQuestion examPaperQuestion = finalQuestionList1.get(i);
                examPaperQuestion.setPaperId(examPaperBase.getId());
                examPaperQuestion.setSn(i);
                totalNumber.updateAndGet(v -> v + examPaperQuestion.getNumber());
            });

            examPaperBase.setTotalNumber(totalNumber.get());
        }

        // In the fixed branch this is the newly built list; otherwise it is the submitted rows,
        // now carrying paperId and sn.
        paperQuestionManager.saveBatch(questionList);
    }

    /**
     * Follows the same validation and save path as createInfo, but only for an existing paper that
     * is not published (status "1"). A published paper is rejected before anything is written. The
     * second updateById stores the totalNumber recomputed by processPaperQuestion.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updateInfo(ExamPaperBase t) {

        if (t.getWay().equals("1")) {
            Assert.hasText(t.getExamType(), "请选择考试类型");
            Assert.hasText(t.getWayType(), "请选择组卷方式");
            Assert.notEmpty(t.getSettingQuestions(), "请选择考试题目信息");
        }

        ExamPaperBase examPaperBase = baseMapper.selectById(t.getId());
        Assert.notNull(examPaperBase,"试卷不存在");
        // 判断试卷状态
        if (examPaperBase.getStatus().equals("1")) {
            throw new BaseException("已发布的试卷不能进行编辑");
        }

        int count = baseMapper.updateById(t);
        if (count < 0) {
            return null;
        }
        // 配置试卷题目
        processPaperQuestion(t);
        processUser(t);
        baseMapper.updateById(t);
        return t.getId();
    }

    /**
     * Builds the edit view: the resolved questions, the target objects, and the topic and setting
     * names when those ids are set and still resolve. processQuestionList also fills
     * settingQuestions with the pool size per type. For a random paper it may draw a different set
     * on each call.
     */
    @Override
    public ExamPaperBase findById(String id) {
        Assert.hasText(id,"请选择要查看的试卷");
        ExamPaperBase examPaperBase = baseMapper.selectById(id);
        Assert.notNull(examPaperBase,"试卷信息不存在");
        List<ExamQuestionsInfo> questionList = processQuestionList(examPaperBase);
        examPaperBase.setExamQuestionsInfos(questionList);

        LambdaQueryWrapper<ExamPaperObject> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ExamPaperObject::getPaperId,id);
        List<ExamPaperObject> list = paperObjectManager.list(lambdaQueryWrapper);
        examPaperBase.setSettingObjects(list);

        if (!StringUtil.isEmpty(examPaperBase.getTopicId())) {
            BizSpecialTopic topic = specialTopicManager.get(examPaperBase.getTopicId());
            if (null != topic) {
                examPaperBase.setTopicName(topic.getTopicName());
            }
        }

        if (!StringUtil.isEmpty(examPaperBase.getSettingId())) {
            ExamPaperSetting examPaperSetting = paperSettingManager.get(examPaperBase.getSettingId());
            if (null != examPaperSetting) {
                examPaperBase.setSettingName(examPaperSetting.getConfName());
            }
        }
        return examPaperBase;
    }

    /**
     * Returns only the paper and its resolved questions; settingQuestions is also set as a side
     * effect of processQuestionList.
     */
    @Override
    public ExamPaperBase viewPaper(String id) {
        Assert.hasText(id,"请选择要预览的试卷");
        ExamPaperBase examPaperBase = baseMapper.selectById(id);
        Assert.notNull(examPaperBase,"试卷信息不存在");
        List<ExamQuestionsInfo> questionList = processQuestionList(examPaperBase);
        examPaperBase.setExamQuestionsInfos(questionList);
        return examPaperBase;
    }

    /**
     * Reads the questions linked to the paper through questionsInfoManager.findByPaperId and
     * attaches their options ordered by option_key_. A paper with no questions is an error, not an
     * empty result. Questions without options keep whatever options field they already had.
     */
    @Override
    public List<ExamQuestionsInfo> createPaper(ExamPaperBase t) {
        List<ExamQuestionsInfo> questionList = questionsInfoManager.findByPaperId(t.getId());
        if (CollectionUtils.isEmpty(questionList)) {
            throw new BaseException("该问卷没有调查内容");
        }
        List<String> questionIds = questionList.stream().map(ExamQuestionsInfo::getId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(questionIds)) {
            return Lists.newArrayList();
        }

        QueryWrapper<ExamQuestionsOption> optionQueryWrapper = new QueryWrapper<>();
        optionQueryWrapper.in("question_id_",questionIds);
        optionQueryWrapper.orderByAsc("option_key_");
        List<ExamQuestionsOption> examQuestionsOptions = questionsOptionDao.selectList(optionQueryWrapper);
        Map<String, List<ExamQuestionsOption>> map = examQuestionsOptions.stream().collect(Collectors.groupingBy(ExamQuestionsOption::getQuestionId));
        questionList.forEach(question -> {
            if (!map.containsKey(question.getId())) {
                return;
            }
            question.setOptions(map.get(question.getId()));
        });
        return questionList;
    }

    /**
     * Publishes each paper and rebuilds its examinee records from scratch, so starting a paper
     * again discards its earlier records. Ids that match no paper are ignored. The records are
     * read back from the database after processUserRecord, and createUserRecordDetail puts each
     * record's id on its detail rows.
     */
    @Override
    public void startPaper(List<String> ids) {
        // 查询待开始的问卷信息
        QueryWrapper<ExamPaperBase> queryWrapper = new QueryWrapper<>();
        queryWrapper.in("id_",ids);
        List<ExamPaperBase> examPaperBases = baseMapper.selectList(queryWrapper);
        examPaperBases.forEach(examPaperBase -> {

            examPaperBase.setStatus("1");
            updateById(examPaperBase);

            // 删除问卷结果 重置答卷信息
            processUserRecord(examPaperBase);

            QueryWrapper<ExamUserRecord> userRecordQueryWrapper = new QueryWrapper<>();
            userRecordQueryWrapper.eq("paper_id_",examPaperBase.getId());
            List<ExamUserRecord> records = userRecordManager.getBaseMapper().selectList(userRecordQueryWrapper);

            // Each paper gets its own task with its own records and paper captured. startPaper
            // returns before the details exist. An exception is only logged and leaves those
            // records without details and with their earlier status.
            executorService.execute(() -> {
                try {
                    // 创建答题记录详情
                    processUserRecordDetail(records, examPaperBase);
                } catch (Exception e) {
                    log.error("创建考生记录详情失败:{}",e);
                }
            });
        });
    }

    /**
     * 创建考生记录详情
     * @param records
     * @param examPaperBase
     */
    private void processUserRecordDetail(List<ExamUserRecord> records, ExamPaperBase examPaperBase) {
        // Each record moves to the toBeAnswer state. With wayType "2" the question list is
        // resolved again for each record, so on a random paper each examinee gets a separate draw.
        // With wayType "1" all records share the list resolved before the loop. Any other wayType
        // leaves records without details but still updates their status. Statuses are written in
        // one batch after all details.
        List<ExamQuestionsInfo> examQuestionsInfos = processQuestionList(examPaperBase);
        for (ExamUserRecord record : records) {
            record.setStatus(QuestionStateEnum.toBeAnswer.getType());
            if (!StringUtil.isEmpty(examPaperBase.getWayType()) && "2".equals(examPaperBase.getWayType())) {
                examQuestionsInfos = processQuestionList(examPaperBase);
                createUserRecordDetail(record, examQuestionsInfos);
            } else if (!StringUtil.isEmpty(examPaperBase.getWayType()) && "1".equals(examPaperBase.getWayType())) {
                createUserRecordDetail(record, examQuestionsInfos);
            }
        }
        userRecordManager.updateBatchById(records);
    }

    /**
     * 1.重置考生id和姓名
     * 2.组卷方式
     * @param examPaperBase
     */
    private void processUserRecord(ExamPaperBase examPaperBase) {
        //批量删除考生记录
        QueryWrapper<ExamUserRecord> queryWrapper = new QueryWrapper<>();
        // Deletes every record of the paper before building new ones. No records are created when
        // the paper has no target objects, or when it is a fixed paper (way "2") without an
        // objType.
        queryWrapper.eq("paper_id_",examPaperBase.getId());
        userRecordManager.getBaseMapper().delete(queryWrapper);

        LambdaQueryWrapper<ExamPaperObject> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ExamPaperObject::getPaperId,examPaperBase.getId());
        List<ExamPaperObject> list = paperObjectManager.list(lambdaQueryWrapper);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        if ("2".equals(examPaperBase.getWay())
                && StringUtil.isEmpty(examPaperBase.getObjType())) {
            return;
        }
        // Groups target objects by objType so that getUserList makes one lookup per type.
        Map<String, List<ExamPaperObject>> map = list.stream().collect(Collectors.groupingBy(ExamPaperObject::getObjType));
        if (CollectionUtils.isEmpty(map)) {
            return;
        }

        List<IUser> userList = getUserList(map);

        if (CollectionUtils.isEmpty(userList)) {
            return;
        }

        // As in addUser, users without an id and users returned twice (for example one user listed
        // both directly and through a department) are skipped, so each user gets one record.
        Set<String> notRepeatUserIds = Sets.newHashSet();
        List<ExamUserRecord> records = Lists.newArrayList();
        userList.forEach(vo -> {
            if (StringUtil.isEmpty(vo.getUserId()) || !notRepeatUserIds.add(vo.getUserId())) {
                return;
            }
            ExamUserRecord examUserRecord = new ExamUserRecord();
            examUserRecord.setUserId(vo.getUserId());
            examUserRecord.setUserName(vo.getFullname());
            examUserRecord.setPaperId(examPaperBase.getId());
            examUserRecord.setStatus(QuestionStateEnum.notTo.getType());
            records.add(examUserRecord);
        });

        userRecordManager.saveBatch(records);
    }

    /**
     * Builds one detail row per question, copying the question's type, its rightOption as
     * rightKey, and its score. record.getId() must already be set. An empty question list writes
     * nothing.
     */
    private void createUserRecordDetail(ExamUserRecord record, List<ExamQuestionsInfo> examQuestionsInfos) {
        List<ExamUserRecordDetail> details = Lists.newArrayList();
        examQuestionsInfos.forEach(question -> {
            ExamUserRecordDetail userRecordDetail = new ExamUserRecordDetail();
            userRecordDetail.setRecordId(record.getId());
            userRecordDetail.setQuestionId(question.getId());
            userRecordDetail.setQuestionType(question.getType());
            userRecordDetail.setRightKey(question.getRightOption());
            userRecordDetail.setScore(question.getScore());
            details.add(userRecordDetail);
        });

        if (!CollectionUtils.isEmpty(details)) {
            userRecordDetailManager.saveBatch(details);
        }

    }

    /**
     * Marks an existing paper as pushed by setting pushResult to "1"; an unknown id fails the
     * assertion.
     */
    @Override
    public void pushPaper(String id) {
        ExamPaperBase examPaperBase = baseMapper.selectById(id);
        Assert.notNull(examPaperBase,"试卷信息不存在");
        examPaperBase.setPushResult("1");
        updateById(examPaperBase);
    }

    @Override
    public List<QuestionsInfoVo> findByPaperId(String paperId) {
        return baseMapper.findByPaperId(paperId);
    }

    /**
     * Runs the paged query, then fills settingName from one batched lookup of the non-deleted
     * settings referenced by the page rows, instead of one query per row. Rows whose setting is
     * unset, missing or deleted keep settingName unchanged.
     */
    @Override
    public PageList<ExamPaperBase> findByPape(QueryFilter<ExamPaperBase> queryFilter) {
        PageList<ExamPaperBase> query = query(queryFilter);
        List<String> settingIds = query.getRows().stream().map(ExamPaperBase::getSettingId).collect(Collectors.toList());
        Map<String,ExamPaperSetting> settingMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(settingIds)) {
            QueryWrapper<ExamPaperSetting> queryWrapper = new QueryWrapper<>();
            queryWrapper.in("id_",settingIds);
            queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
            List<ExamPaperSetting> list = paperSettingManager.list(queryWrapper);
            settingMap = list.stream().collect(Collectors.toMap(item->item.getId(),item->item));
        }
        Map<String,ExamPaperSetting> finalSettingMap = settingMap;
        // The lambda variable here is a paper row, not a setting.
        query.getRows().stream().forEach(setting -> {
            if (!CollectionUtils.isEmpty(finalSettingMap) && !StringUtil.isEmpty(setting.getSettingId()) && finalSettingMap.containsKey(setting.getSettingId())) {
                ExamPaperSetting examPaperSetting = finalSettingMap.get(setting.getSettingId());
                setting.setSettingName(examPaperSetting.getConfName());
            }
        });
        return query;
    }

    /**
     * 试卷添加考试人员（如果试卷已发布，考生信息需要添加到考试表中）
     * @param t
     */
    @Override
    public boolean addUser(ExamPaperBase t) {
        // Unlike processUser, this appends the submitted target objects without removing earlier
        // ones. Only for a published paper (status "1") are examinee records added at once, with
        // details then built on the executor. Duplicates are skipped within this call only;
        // existing records on the paper are not checked. Returns false when no user is found,
        // though the objects stay saved.
        ExamPaperBase paperBase = baseMapper.selectById(t.getId());
        Assert.notNull(paperBase,"会议信息不存在");
        t.getSettingObjects().forEach(detail -> {
            detail.setPaperId(t.getId());
        });
        boolean b = paperObjectManager.saveBatch(t.getSettingObjects());
        if (b && "1".equals(paperBase.getStatus())) {
            // 更新考试人员
            // 获取参会人员(增量填充考生信息)
            Map<String, List<ExamPaperObject>> map = t.getSettingObjects().stream().collect(Collectors.groupingBy(ExamPaperObject::getObjType));

            if (CollectionUtils.isEmpty(map)) {
                throw new BaseException("请选择要参会的人员信息");
            }

            List<IUser> userList = getUserList(map);
            if (CollectionUtils.isEmpty(userList)) {
                return false;
            }

            Set<String> notRepeatUserIds = Sets.newHashSet();
            List<ExamUserRecord> records = Lists.newArrayList();
            userList.forEach(vo -> {

                if (StringUtil.isEmpty(vo.getUserId())) {
                    return;
                }

                if (notRepeatUserIds.contains(vo.getUserId())) {
                    return;
                }
                ExamUserRecord examUserRecord = new ExamUserRecord();
                examUserRecord.setUserId(vo.getUserId());
                examUserRecord.setUserName(vo.getFullname());
                examUserRecord.setPaperId(paperBase.getId());
                examUserRecord.setStatus(QuestionStateEnum.notTo.getType());
                records.add(examUserRecord);
                notRepeatUserIds.add(vo.getUserId());
            });

            userRecordManager.saveBatch(records);

            // Passes paperBase as loaded from the database, not t, so way and wayType come from
            // the stored paper.
            executorService.execute(() -> {
                try {
                    // 创建答题记录详情（增量需要更新）
                    processUserRecordDetail(records, paperBase);
                } catch (Exception e) {
                    log.error("创建考生记录详情失败:{}",e);
                }
            });

        }
        return b;
    }

    @Override
    public void export(String id, HttpServletResponse response) {
        // Exports one paper's results, limited to records whose b.create_org_id_ is the current
        // org or one of its children. PageBean.WITHOUT_PAGE loads all matches.
        List<ExportExamResultVO> result = new ArrayList<>();

        QueryFilter<ExamUserRecord> queryFilter = QueryFilter.build();
        queryFilter.setPageBean(new PageBean(1, PageBean.WITHOUT_PAGE));
        List<String> currentAndChildOrgIds = baseContext.getCurrentAndChildOrgIds();
        queryFilter.addFilter("b.create_org_id_",currentAndChildOrgIds, QueryOP.IN);
        queryFilter.addFilter("paper_id_",id,QueryOP.EQUAL);
        List<ExamUserRecord> examUserRecords = userRecordManager.userRecordQuery(queryFilter).getRows();

        String fileName = "";
        if (!CollectionUtils.isEmpty(examUserRecords)){
            // The paper name from the first record titles the sheet and names the file. With no
            // records both stay empty, giving a file called 成绩.xlsx with no rows.
            fileName = examUserRecords.get(0).getPaperName();
            List<String> userIds = examUserRecords.stream().map(ExamUserRecord::getUserId).collect(Collectors.toList());
            String userIdsStr = String.join(",", userIds);
            List<UserTrainVo> userTaskInfo = trainTaskManager.getUserTaskInfo(userIdsStr);
            // Training info is grouped by user id and only the first entry per user is used.
            // Records whose user has no training info are left out of the export.
            Map<String, List<UserTrainVo>> userMap = userTaskInfo.stream().collect(Collectors.groupingBy(UserTrainVo::getId));
            for (ExamUserRecord examUserRecord : examUserRecords) {
                if (userMap.containsKey(examUserRecord.getUserId())){
                    UserTrainVo userTrainVo = userMap.get(examUserRecord.getUserId()).get(0);
                    ExportExamResultVO vo = getExportExamResultVO(examUserRecord, userTrainVo);
                    result.add(vo);
                }
            }
        }
        Map<String, Object> map = new HashMap<>(1);
        map.put("list",result);

        map.put("taskName",fileName);
        TemplateExportParams params = new TemplateExportParams("model/exportExamResult.xlsx");
        fileName = fileName + "成绩.xlsx";
        FillUtils.exportExcelWorkbook(fileName, params, map, response);

    }

    /**
     * Replaces the paper's preview. Each submitted question gets the score of the first setting
     * row of its type; a question whose type has a row scored 2 gets 2. Every submitted type must
     * have such a row, because typeMap.get is used without a check. Old views are deleted in the
     * same transaction, so an exception also undoes the delete.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> saveView(PaperViewVO vo) {
        List<ExamPaperQuestionsView> list = new ArrayList<>();
        String paperId = vo.getPaperId();
        QueryWrapper<ExamPaperQuestion> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("paper_id_",paperId);
        List<ExamPaperQuestion> paperQuestions = paperQuestionManager.list(queryWrapper);
        Map<String, List<ExamPaperQuestion>> typeMap = paperQuestions.stream().collect(Collectors.groupingBy(ExamPaperQuestion::getQuestionType));
        for (ExamQuestionsInfo questionsInfo : vo.getExamQuestionsInfos()) {
            ExamPaperQuestion examPaperQuestion = typeMap.get(questionsInfo.getType()).get(0);
            ExamPaperQuestionsView paperQuestionsView = new ExamPaperQuestionsView();
            paperQuestionsView.setPaperId(paperId);
            paperQuestionsView.setQuestionsId(questionsInfo.getId());
            paperQuestionsView.setScore(examPaperQuestion.getScore());
            list.add(paperQuestionsView);
        }
        QueryWrapper<ExamPaperQuestionsView> questionsViewQueryWrapper = new QueryWrapper<>();
        questionsViewQueryWrapper.eq("paper_id_",paperId);
        paperQuestionsViewManager.remove(questionsViewQueryWrapper);
        boolean result = paperQuestionsViewManager.saveBatch(list);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, null);
        }
        return new CommonResult<>();
    }

    /**
     * Department, post and name come from the training info; scores and end time come from the
     * exam record, and endTime is exported as the update time.
     */
    private static ExportExamResultVO getExportExamResultVO(ExamUserRecord examUserRecord, UserTrainVo userTrainVo) {
        ExportExamResultVO vo = new ExportExamResultVO();
        vo.setDeptName(userTrainVo.getOrgName());
        vo.setPostName(userTrainVo.getPositionName());
        vo.setUserName(userTrainVo.getUserName());
        vo.setTotalScore(examUserRecord.getTotalScore());
        vo.setPassSocre(examUserRecord.getPassSocre());
        vo.setUserScore(examUserRecord.getUserScore());
        vo.setUpdateTime(examUserRecord.getEndTime());
        return vo;
    }

    /**
     * Resolves target objects to users by type: user ids directly, ogn and dept through the org
     * group lookup, and post through post ids. Other types are ignored. The IUserService bean is
     * fetched on each call. Results of several types are joined without removing duplicates, which
     * both callers then skip.
     */
    private List<IUser> getUserList(Map<String, List<ExamPaperObject>> map) {
        List<IUser> userList = Lists.newArrayList();
        IUserService userService = AppUtil.getBean(IUserService.class);
        map.forEach((type,v)->{
            List<String> objectIds = v.stream().map(ExamPaperObject::getObjId).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(objectIds)) {
                return;
            }

            if ("user".equals(type)) {
                List<IUser> listByUser = userService.getUserByIds(StringUtil.join(objectIds,","));
                if (!CollectionUtils.isEmpty(listByUser)) {
                    userList.addAll(listByUser);
                }
            } else if ("ogn".equals(type) || "dept".equals(type)) {
                List<IUser> listByOrg = userService.getUserListByGroups("org", StringUtil.join(objectIds,","));
                if (!CollectionUtils.isEmpty(listByOrg)) {
                    userList.addAll(listByOrg);
                }
            } else if ("post".equals(type)){
                List<IUser> listByOrg = userService.findByPostIds(StringUtils.join(objectIds,","));
                if (!CollectionUtils.isEmpty(listByOrg)) {
                    userList.addAll(listByOrg);
                }
            }
        });
        return userList;
    }

    /**
     * 处理问卷题目信息
     * @param examPaperBase
     * @return
     */
    public List<ExamQuestionsInfo> processQuestionList(ExamPaperBase examPaperBase) {

        // 先查询组卷下的题目
        List<ExamPaperQuestion> paperQuestions = paperQuestionManager.findByPaperId(examPaperBase.getId());
        // A paper without setting rows yields an empty list, so the detail builder writes no rows
        // for it.
        if (CollectionUtils.isEmpty(paperQuestions)) {
            return Lists.newArrayList();
        }

        // 查询科目id
        if (StringUtil.isNotEmpty(examPaperBase.getTaskConfId())) {
            // With a training task config, the paper's subjectIds are replaced by the subjects of
            // that config's materials, but only when any are found. This changes examPaperBase,
            // which the filters and random draws below read.
            LambdaQueryWrapper<BizTrainSubjectMaterial> subjectMaterialLambdaQueryWrapper = new LambdaQueryWrapper<>();
            subjectMaterialLambdaQueryWrapper.eq(BizTrainSubjectMaterial::getTaskConfId,examPaperBase.getTaskConfId());
            List<BizTrainSubjectMaterial> list = trainSubjectMaterialManager.list(subjectMaterialLambdaQueryWrapper);
            if (!CollectionUtils.isEmpty(list)) {
                examPaperBase.setSubjectIds(list.stream().map(BizTrainSubjectMaterial::getSubjectId).collect(Collectors.toList()));
            }
        }

        // 公共条件
        QueryWrapper<ExamQuestionsInfo> questionsInfoQueryWrapper = new QueryWrapper<>();
        // Counts the pool of non-deleted questions per type under the same subject and topic
        // filters. Each setting row's totalNumber becomes that count; 40 matching questions of its
        // type give 40.
        questionsInfoQueryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
        if (!CollectionUtils.isEmpty(examPaperBase.getSubjectIds())) {
            questionsInfoQueryWrapper.in("subject_id_", examPaperBase.getSubjectIds());
        }
        if (!StringUtil.isEmpty(examPaperBase.getTopicId())) {
            questionsInfoQueryWrapper.eq("topic_id_", examPaperBase.getTopicId());
        }
        List<ExamQuestionsInfo> questionsInfos = questionsInfoManager.list(questionsInfoQueryWrapper);
        Map<String, List<ExamQuestionsInfo>> questionMap = questionsInfos.stream().collect(Collectors.groupingBy(ExamQuestionsInfo::getType));
        paperQuestions.forEach(settingQuestion -> {
            if (CollectionUtils.isEmpty(questionMap)) {
                return;
            }
            if (questionMap.containsKey(settingQuestion.getQuestionType())) {
                settingQuestion.setTotalNumber(questionMap.get(settingQuestion.getQuestionType()).size());
            }
        });

        examPaperBase.setSettingQuestions(paperQuestions);

        // 组卷方式为1且已保存预览题目时，使用预览题目及其分值
        if ("1".equals(examPaperBase.getWayType())) {
            LambdaQueryWrapper<ExamPaperQuestionsView> viewLambdaQueryWrapper = new LambdaQueryWrapper<>();
            viewLambdaQueryWrapper.eq(ExamPaperQuestionsView::getPaperId,examPaperBase.getId());
            List<ExamPaperQuestionsView> paperQuestionsViews = paperQuestionsViewManager.list(viewLambdaQueryWrapper);
            if (!CollectionUtils.isEmpty(paperQuestionsViews)) {
                List<String> questionsIds = paperQuestionsViews.stream().map(ExamPaperQuestionsView::getQuestionsId).collect(Collectors.toList());
                LambdaQueryWrapper<ExamQuestionsInfo> questionsLambdaQueryWrapper = new LambdaQueryWrapper<>();
                questionsLambdaQueryWrapper.in(ExamQuestionsInfo::getId,questionsIds);
                List<ExamQuestionsInfo> examQuestionsInfos = questionsInfoManager.list(questionsLambdaQueryWrapper);
                Map<String, List<ExamPaperQuestionsView>> viewMap = paperQuestionsViews.stream().collect(Collectors.groupingBy(ExamPaperQuestionsView::getQuestionsId));
                List<String> questionIds = examQuestionsInfos.stream().map(ExamQuestionsInfo::getId).collect(Collectors.toList());
                Map<String, List<ExamQuestionsOption>> map = getQuestionsOptionMap(questionIds);

                examQuestionsInfos.forEach(question -> {
                    // Every question takes its preview score, with or without options.
                    question.setScore(viewMap.get(question.getId()).get(0).getScore());
                    if (!map.containsKey(question.getId())) {
                        return;
                    }
                    question.setOptions(map.get(question.getId()));
                });
                // Sorting by type keeps questions of one type together. List.sort is stable, so
                // the order within a type is kept.
                examQuestionsInfos.sort(Comparator.comparing(ExamQuestionsInfo::getType));
                return examQuestionsInfos;
            }
        }

        List<ExamQuestionsInfo> questionList = Lists.newArrayList();
        List<String> questionIds = Lists.newArrayList();

        // 固定组卷
        if ("2".equals(examPaperBase.getWay())) {
            // A fixed paper loads the stored questions by the ids on its setting rows. Their order
            // within a type is whatever the database returns.
            questionIds = paperQuestions.stream().map(ExamPaperQuestion::getQuestionId).collect(Collectors.toList());
            QueryWrapper<ExamQuestionsInfo> query = new QueryWrapper<>();
            query.in("id_",questionIds);
            questionList = questionsInfoManager.list(query);
            questionIds = paperQuestions.stream().map(ExamPaperQuestion::getQuestionId).collect(Collectors.toList());
        } else if ("1".equals(examPaperBase.getWay())) {
            // 自动组卷
            List<ExamQuestionsInfo> finalQuestionList = questionList;
            paperQuestions.forEach(setting -> {

                // Draws the requested number of questions of this type, limited to the topic and
                // to the row's own subject when it has one (the automatic exam stores it there),
                // else to the paper's subject ids. Each call may return a different set.
                List<String> subjectIds = StringUtil.isEmpty(setting.getSubjectId()) ? examPaperBase.getSubjectIds() : Lists.newArrayList(setting.getSubjectId());
                List<ExamQuestionsInfo> examQuestionsInfos =  questionsInfoManager.randomQuestion(setting.getTopicId(),subjectIds,setting.getQuestionType(),setting.getNumber());

                // 赋值每道题分配的分数
                examQuestionsInfos.forEach(question->question.setScore(setting.getScore()));
                finalQuestionList.addAll(examQuestionsInfos);
            });
            questionIds = finalQuestionList.stream().map(ExamQuestionsInfo::getId).collect(Collectors.toList());
        }
        // A way other than "1" or "2" leaves questionIds empty and returns an empty list, and so
        // does a random draw that finds nothing.
        if (CollectionUtils.isEmpty(questionIds)) {
            return Lists.newArrayList();
        }
        Map<String, List<ExamQuestionsOption>> map = getQuestionsOptionMap(questionIds);
        questionList.forEach(question -> {
            if (!map.containsKey(question.getId())) {
                return;
            }
            question.setOptions(map.get(question.getId()));
        });
        questionList.sort(Comparator.comparing(ExamQuestionsInfo::getType));
        return questionList;
    }

    /**
     * Loads the options for all ids in one query ordered by option_key_. groupingBy keeps
     * encounter order, so each question's options stay sorted by key. Questions without options
     * have no entry, which callers check with containsKey.
     */
    private Map<String, List<ExamQuestionsOption>> getQuestionsOptionMap(List<String> questionIds) {
        QueryWrapper<ExamQuestionsOption> optionQueryWrapper = new QueryWrapper<>();
        optionQueryWrapper.in("question_id_",questionIds);
        optionQueryWrapper.orderByAsc("option_key_");
        List<ExamQuestionsOption> examQuestionsOptions = questionsOptionDao.selectList(optionQueryWrapper);
        return examQuestionsOptions.stream().collect(Collectors.groupingBy(ExamQuestionsOption::getQuestionId));
    }

}
