/*
 * Runs a user's exam or survey record through its life: listing assigned papers with derived
 * schedule and answer states, starting an attempt, taking submitted answers, scoring them, and
 * reporting results or survey statistics. startExam puts the record in test. For way "1" papers it
 * also stores a Redis key whose expiry bounds the attempt. submitAnswer merges per-option answers
 * into one string per question. For exam papers it scores them through calculateScore, which
 * updates answer details, the user's error-question list and a history snapshot; for surveys it
 * only stores the choices.
 */
package com.alrania.aqsc.exam.manager.impl;

import com.alibaba.fastjson.JSON;
import com.alrania.aqsc.exam.dao.ExamQuestionsOptionDao;
import com.alrania.aqsc.exam.dao.ExamUserRecordDao;
import com.alrania.aqsc.exam.manager.ExamPaperBaseManager;
import com.alrania.aqsc.exam.manager.ExamPaperErrorQuestionManager;
import com.alrania.aqsc.exam.manager.ExamUserHistoryRecordManager;
import com.alrania.aqsc.exam.manager.ExamUserRecordDetailManager;
import com.alrania.aqsc.exam.manager.ExamUserRecordManager;
import com.alrania.aqsc.exam.model.ExamPaperBase;
import com.alrania.aqsc.exam.model.ExamPaperErrorQuestion;
import com.alrania.aqsc.exam.model.ExamQuestionsOption;
import com.alrania.aqsc.exam.model.ExamUserHistoryRecord;
import com.alrania.aqsc.exam.model.ExamUserRecord;
import com.alrania.aqsc.exam.model.ExamUserRecordDetail;
import com.alrania.aqsc.vo.ExamReqVo;
import com.alrania.aqsc.vo.MyExamInfoVo;
import com.alrania.aqsc.vo.PaperResultVo;
import com.alrania.aqsc.vo.QuestionOptionReqVo;
import com.alrania.aqsc.vo.QuestionsInfoVo;
import com.alrania.aqsc.vo.SubjectQuestionTypeVo;
import com.alrania.aqsc.vo.SubmitAnswerReqVo;
import com.alrania.aqsc.vo.UserInfoVo;
import com.alrania.base.constants.CodePrefix;
import com.alrania.base.enums.PaperStatusEnum;
import com.alrania.base.enums.QuestionStateEnum;
import com.alrania.base.enums.QuestionTypeEnum;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.query.FieldRelation;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.util.time.DateUtil;
import com.alrania.redis.util.RedisUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * Record rows are read and written through baseMapper, the ExamUserRecordDao supplied by
 * BaseManagerImpl. Papers, questions, options, details and error questions come from the injected
 * managers and DAO below.
 */
@Service
public class ExamUserRecordManagerImpl extends BaseManagerImpl<ExamUserRecordDao, ExamUserRecord> implements ExamUserRecordManager {

    private static final Logger log = LoggerFactory.getLogger(ExamUserRecordManagerImpl.class);

    /**
     * Bean of the interface this class implements. getById, updateById and getQuestionList are
     * called through it rather than on this, so those calls go through the container's bean.
     */
    @Autowired
    private ExamUserRecordManager userRecordManager;

    @Autowired
    private ExamPaperBaseManager paperBaseManager;

    @Autowired
    private ExamUserRecordDetailManager userRecordDetailManager;

    /**
     * Options are queried directly with MyBatis-Plus wrappers, filtered by question id and ordered
     * by option key.
     */
    @Resource
    private ExamQuestionsOptionDao questionsOptionDao;

    @Autowired
    private ExamPaperErrorQuestionManager errorQuestionManager;

    @Autowired
    private ExamUserHistoryRecordManager userHistoryRecordManager;

    /**
     * Stores the per-record timer keys that createUserTask writes and getBalanceAwswerTime checks.
     */
    @Autowired
    private RedisUtil redisUtil;

    @Override
    public ExamPaperBase findByMyRecord(String id) {
        Assert.hasText(id, "请选择考试id");
        ExamUserRecord examUserRecord = userRecordManager.getBaseMapper().selectById(id);
        Assert.notNull(examUserRecord, "考试任务不存在，请联系管理员");
        ExamPaperBase examPaperBase = paperBaseManager.get(examUserRecord.getPaperId());
        if(null == examPaperBase) {
            return new ExamPaperBase();
        }
        return examPaperBase;
    }

    @Override
    public PageList<ExamUserRecord> myPaper(QueryFilter<ExamUserRecord> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        // The status filter value is captured in an AtomicReference because the lambda cannot
        // assign a local. A null filter value becomes the string "null" through the concatenation.
        AtomicReference<String> recordStatus = new AtomicReference<>();
        queryFilter.getQuerys().forEach(queryField -> {
            if("s.status_".equals(queryField.getProperty())) {
                recordStatus.set(queryField.getValue() + "");
            }

        });
        // A request for completed records replaces the plain status filter with an OR group named
        // "status". That group matches papers whose end date has passed or records already marked
        // completed. Any other request, including none, limits the page to papers whose end date
        // is now or later.
        if(QuestionStateEnum.haveTest.getType().equals(recordStatus.get())) {
            queryFilter.getQuerys().removeIf(s -> "s.status_".equals(s.getProperty()));
            queryFilter.addFilter("b.end_date_", LocalDateTime.now(), QueryOP.LESS, FieldRelation.OR, "status");
            queryFilter.addFilter("s.status_", QuestionStateEnum.haveTest.getType(), QueryOP.EQUAL, FieldRelation.OR, "status");
        } else {
            queryFilter.addFilter("b.end_date_", LocalDateTime.now(), QueryOP.GREAT_EQUAL);
        }
        IPage<ExamUserRecord> result = baseMapper.myPaper(
                this.convert2IPage(pageBean),
                this.convert2Wrapper(queryFilter, currentModelClass())
        );
        // Display state is derived per row from the current time: in test when isDateLittle(now,
        // endDate) holds, otherwise finished.
        result.getRecords().forEach(userRecord -> {
            boolean beforeEnd = DateUtil.isDateLittle(LocalDateTime.now(), userRecord.getEndDate());
            if(beforeEnd) {
                userRecord.setPaperStatus(PaperStatusEnum.inTets.getType());
            } else {
                userRecord.setPaperStatus(PaperStatusEnum.finish.getType());
            }
            // When isDateLittle(now, startDate) holds, not released overrides the end-date result,
            // so the start check wins.
            boolean beforeStart = DateUtil.isDateLittle(LocalDateTime.now(), userRecord.getStartDate());
            if(beforeStart) {
                userRecord.setPaperStatus(PaperStatusEnum.notRelease.getType());
            }
            // An untaken record on a paper still open is shown as waiting to be answered. Only the
            // returned object changes; nothing is saved.
            if(QuestionStateEnum.notTo.getType().equals(userRecord.getStatus()) && beforeEnd) {
                userRecord.setStatus(QuestionStateEnum.toBeAnswer.getType());
            }

        });
        return new PageList<>(result);
    }

    @Override
    public MyExamInfoVo getUserRecord(String id) {
        ExamUserRecord examUserRecord = userRecordManager.getById(id);
        Assert.notNull(examUserRecord, "考试任务不存在，请联系管理员");
        ExamPaperBase examPaperBase = Optional.ofNullable(paperBaseManager.get(examUserRecord.getPaperId())).orElseGet(ExamPaperBase::new);
        // pushResult defaults to "1" when the paper is missing, so details are still loaded in
        // that case. Otherwise the paper's own flag decides.
        String pushResult = "1";
        if(null != examPaperBase.getId()) {
            pushResult = examPaperBase.getPushResult();
        }
        ExamReqVo reqVo = new ExamReqVo();
        reqVo.setRecordId(id);
        List<QuestionsInfoVo> questionList = userRecordManager.getQuestionList(reqVo);
        // A record with no questions returns an empty view, without any record or paper fields
        // copied.
        if(CollectionUtils.isEmpty(questionList)) {
            return new MyExamInfoVo();
        }
        List<String> questionIds = questionList.stream().map(QuestionsInfoVo::getQuestionId).collect(Collectors.toList());
        QueryWrapper<ExamQuestionsOption> optionQueryWrapper = new QueryWrapper<>();
        optionQueryWrapper.in("question_id_", questionIds);
        // Ordering by option key before groupingBy keeps each question's option list in key order,
        // because groupingBy collects in encounter order.
        optionQueryWrapper.orderByAsc("option_key_");
        List<ExamQuestionsOption> examQuestionsOptions = questionsOptionDao.selectList(optionQueryWrapper);
        Map<String, List<ExamUserRecordDetail>>  questionMap = Maps.newHashMap();
        // 需要公开记录的进行记录查询
        if("1".equals(pushResult)) {
            QueryWrapper<ExamUserRecordDetail> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("record_id_", id);
            List<ExamUserRecordDetail> details = userRecordDetailManager.list(queryWrapper);
            // Details are grouped by question id so processWjUserRecord can look up each
            // question's answers in one step.
            Map<String, List<ExamUserRecordDetail>> map = details.stream().collect(Collectors.groupingBy(ExamUserRecordDetail::getQuestionId));
            map.forEach((k, v) -> {
                questionMap.put(k, v);
            });
        }
        Map<String, List<ExamQuestionsOption>> map = examQuestionsOptions.stream().collect(Collectors.groupingBy(ExamQuestionsOption::getQuestionId));
        String finalPushResult = pushResult;
        questionList.forEach(question -> {
            // An empty result means the question was not answered, so its actual score is forced
            // to zero.
            if(StringUtils.isEmpty(question.getResult())) {
                question.setActualScore(BigDecimal.ZERO);
            }
            if(map.containsKey(question.getQuestionId())) {
                question.setOptions(map.get(question.getQuestionId()));
            }
            // 问卷调查
            if("2".equals(examPaperBase.getWay())) {
                // Only survey papers (way "2") get tallies. Exam papers return options and results
                // as stored.
                processWjUserRecord(questionMap, finalPushResult, question);
            }
        });
        MyExamInfoVo myExamInfoVo = new MyExamInfoVo();
        BeanUtils.copyProperties(examUserRecord, myExamInfoVo);
        reqVo.setRecordId(examUserRecord.getId());
        myExamInfoVo.setQuestionsInfoVos(questionList);
        myExamInfoVo.setPushResult(examPaperBase.getPushResult());
        myExamInfoVo.setRecordId(examUserRecord.getId());
        myExamInfoVo.setAnswerTime(examUserRecord.getAnswerTime());
        myExamInfoVo.setEndTime(examUserRecord.getEndTime());
        myExamInfoVo.setPaperName(examPaperBase.getName());
        myExamInfoVo.setPassSocre(examPaperBase.getPassSocre());
        myExamInfoVo.setUserSocre(examUserRecord.getUserScore());
        myExamInfoVo.setTotalScore(examPaperBase.getTotalScore());
        // With reveal status "1", the user's id and name are blanked in the returned view.
        if("1".equals(examPaperBase.getRevealStatus())) {
            myExamInfoVo.setUserId(null);
            myExamInfoVo.setUserName(null);
        }
        return myExamInfoVo;
    }

    /**
     * Adds tallies to one question, and only when results are published and the question has
     * details. Short answers collect the non-empty texts into ideas. Other types group details by
     * their full result string. Each option then counts how many distinct result strings contain
     * its key. Example: results "A" and "A,C" give option A a count of 2 and C a count of 1.
     */
    private void processWjUserRecord(Map<String, List<ExamUserRecordDetail>> questionMap, String finalPushResult, QuestionsInfoVo question) {
        if("1".equals(finalPushResult)) {
            List<ExamUserRecordDetail> details = questionMap.get(question.getQuestionId());
            if(CollectionUtils.isEmpty(details)) {
                return;
            }
            if (QuestionTypeEnum.shortAnswer.getType().equals(question.getType())) {
                List<String> ideas = details.stream().filter(s -> !StringUtils.isEmpty(s.getResult())).map(ExamUserRecordDetail::getResult).collect(Collectors.toList());
                question.setIdeas(ideas);
            } else {
                Map<String, List<ExamUserRecordDetail>> optionMap = details.stream().filter(s -> !StringUtils.isEmpty(s.getResult()))
                        .collect(Collectors.groupingBy(ExamUserRecordDetail::getResult));
                if(!CollectionUtils.isEmpty(question.getOptions())) {
                    question.getOptions().forEach(option -> {
                        AtomicReference<Integer> userCount = new AtomicReference<>(0);
                        optionMap.forEach((k ,v) -> {
                            // contains is a substring test on the comma-joined answer, so a key
                            // matches any answer string that includes it.
                            if(k.contains(option.getOptionKey())) {
                                userCount.getAndSet(userCount.get() + 1);
                            }
                        });
                        option.setUserCount(userCount.get());
                    });
                }
            }
        }
    }

    @Override
    public List<UserInfoVo> findByPaperId(String paperId) {
        return baseMapper.findByPaperId(paperId);
    }

    @Override
    public MyExamInfoVo statistics(String paperId) {
        Assert.hasText(paperId, "请选择要查看的问卷调查");
        ExamPaperBase paperBase = paperBaseManager.get(paperId);
        List<QuestionsInfoVo> questionList = paperBaseManager.findByPaperId(paperId);
        if(CollectionUtils.isEmpty(questionList)) {
            return new MyExamInfoVo();
        }
        List<String> questionIds = questionList.stream().map(QuestionsInfoVo::getQuestionId).collect(Collectors.toList());
        QueryWrapper<ExamQuestionsOption> optionQueryWrapper = new QueryWrapper<>();
        optionQueryWrapper.in("question_id_", questionIds);
        optionQueryWrapper.orderByAsc("option_key_");
        List<ExamQuestionsOption> examQuestionsOptions = questionsOptionDao.selectList(optionQueryWrapper);
        Map<String, List<ExamUserRecordDetail>>  questionMap = Maps.newHashMap();
        List<ExamUserRecordDetail> details = userRecordDetailManager.findByPaperId(paperId);
        Map<String, List<ExamUserRecordDetail>> map = details.stream().collect(Collectors.groupingBy(ExamUserRecordDetail::getQuestionId));
        map.forEach((k, v) -> {
            questionMap.put(k, v);
        });
        // Options are grouped per question as in getUserRecord, so each list keeps option-key
        // order.
        Map<String, List<ExamQuestionsOption>> questionOptionMap = examQuestionsOptions.stream().collect(Collectors.groupingBy(ExamQuestionsOption::getQuestionId));
        questionList.forEach(question -> {
            if(questionOptionMap.containsKey(question.getQuestionId())) {
                question.setOptions(questionOptionMap.get(question.getQuestionId()));
            }
            List<ExamUserRecordDetail> optionDetails = questionMap.get(question.getQuestionId());
            // Questions nobody answered keep their options, with no counts or ideas set.
            if(CollectionUtils.isEmpty(optionDetails)) {
                return;
             }
            if(QuestionTypeEnum.shortAnswer.getType().equals(question.getType())) {

                List<String> ideas = optionDetails.stream().filter(s -> !StringUtils.isEmpty(s.getResult())).map(ExamUserRecordDetail::getResult).collect(Collectors.toList());
                question.setIdeas(ideas);
            } else {
                // Blank results are filtered out before grouping, so unanswered details never add
                // to any option.
                Map<String, List<ExamUserRecordDetail>> optionMap = optionDetails.stream().filter(s -> !StringUtils.isEmpty(s.getResult())).collect(Collectors.groupingBy(ExamUserRecordDetail::getResult));
                if(!CollectionUtils.isEmpty(question.getOptions())) {
                    question.getOptions().forEach(option -> {
                        AtomicReference<Integer> userCount = new AtomicReference<>(0);
                        optionMap.forEach((k ,v) -> {
                            if(k.contains(option.getOptionKey())) {
                                // Here each matching result string adds the size of its group, so
                                // the count is the number of answers that include the key.
                                // Example: "A" twice and "A,C" once give A 3 and C 1.
                                userCount.getAndSet(userCount.get() + v.size());
                            }
                        });
                        option.setUserCount(userCount.get());
                    });
                }
            }
        });
        // Only paper name, publish flag and questions are filled. Record-level fields stay empty.
        MyExamInfoVo myExamInfoVo = new MyExamInfoVo();
        myExamInfoVo.setPaperName(paperBase.getName());
        myExamInfoVo.setPushResult(paperBase.getPushResult());
        myExamInfoVo.setQuestionsInfoVos(questionList);
        return myExamInfoVo;
    }

    @Override
    public PageList<ExamUserRecord> userRecordQuery(QueryFilter<ExamUserRecord> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        AtomicReference<String> paperStatus = new AtomicReference<>();
        queryFilter.getQuerys().forEach(queryField -> {
            if("paperStatus".equals(queryField.getProperty())) {
                paperStatus.set(queryField.getValue() + "");
            }

        });
        // Not released means the start is after now. In test means the start is before now and the
        // end is now or later. Finished means the end is before now. Any other value adds no date
        // condition.
        if(PaperStatusEnum.notRelease.getType().equals(paperStatus.get())) {
            queryFilter.addFilter("b.start_date_", LocalDateTime.now(), QueryOP.GREAT, FieldRelation.AND);
        } else if (PaperStatusEnum.inTets.getType().equals(paperStatus.get())) {
            queryFilter.addFilter("b.start_date_", LocalDateTime.now(), QueryOP.LESS, FieldRelation.AND);
            queryFilter.addFilter("b.end_date_", LocalDateTime.now(), QueryOP.GREAT_EQUAL, FieldRelation.AND);
        } else if (PaperStatusEnum.finish.getType().equals(paperStatus.get())) {
            queryFilter.addFilter("b.end_date_", LocalDateTime.now(), QueryOP.LESS, FieldRelation.AND);
        }
        // paperStatus is not a column, so it is removed before the wrapper is built. When none was
        // sent, there is nothing to remove.
        if(!StringUtils.isEmpty(paperStatus.get())) {
            queryFilter.getQuerys().removeIf(s -> "paperStatus".equals(s.getProperty()));
        }
        IPage<ExamUserRecord> result = baseMapper.myPaper(
                this.convert2IPage(pageBean),
                this.convert2Wrapper(queryFilter, currentModelClass())
        );
        // The counter is held in an AtomicReference so the forEach lambda can increment it.
        AtomicReference<Integer> ranking = new AtomicReference<>(0);
        result.getRecords().forEach(userRecord -> {

            boolean beforeEnd = DateUtil.isDateLittle(LocalDateTime.now(), userRecord.getEndDate());
            if(beforeEnd) {
                userRecord.setPaperStatus(PaperStatusEnum.inTets.getType());
            } else {
                userRecord.setPaperStatus(PaperStatusEnum.finish.getType());
            }
            boolean beforeStart = DateUtil.isDateLittle(LocalDateTime.now(), userRecord.getStartDate());
            if(beforeStart) {
                userRecord.setPaperStatus(PaperStatusEnum.notRelease.getType());
            }
            if(QuestionStateEnum.notTo.getType().equals(userRecord.getStatus()) && beforeEnd) {
                userRecord.setStatus(QuestionStateEnum.toBeAnswer.getType());
            }
            // 排名 = 当前页内序号 + 前面各页的记录数
            ranking.set(ranking.get() + 1);
            // Example: page 3 with page size 10, the second row gets 2 + 2 * 10 = 22. Ranks follow
            // whatever order the mapper returns.
            userRecord.setRanking(ranking.get() + (pageBean.getPage() - 1) * pageBean.getPageSize());

        });
        return new PageList<>(result);
    }

    @Override
    public PageList<ExamUserRecord> orgRecordQuery(QueryFilter<ExamUserRecord> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        // Passes the filter unchanged to the DAO's orgRecordQuery, with no status derivation or
        // ranking.
        IPage<ExamUserRecord> result = baseMapper.orgRecordQuery(
                this.convert2IPage(pageBean),
                this.convert2Wrapper(queryFilter, currentModelClass())
        );
        return new PageList<>(result);
    }

    /**
     *  到时间后，没有提交的，默认提交
     *
     * @param recordId void
     */
    @Override
    public void autoSubmit(String recordId) {
        ExamUserRecord record = baseMapper.selectById(recordId);
        // Only a record still in test is closed. A missing, untaken or already submitted record is
        // left as it is, so a repeated call changes nothing. Answers are not scored here; only
        // status, end time and answer time change.
        if(null != record && QuestionStateEnum.inTest.getType().equals(record.getStatus())) {
            record.setStatus(QuestionStateEnum.haveTest.getType());
            record.setEndTime(LocalDateTime.now());
            // Elapsed milliseconds since the stored start time, read in the system zone to match
            // how LocalDateTime.now() produced it. startExam sets that start time before a record
            // can be in test.
            long time = System.currentTimeMillis() -record.getStartTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            // Formatting the elapsed count as a UTC clock time renders it as a duration: 3,725,000
            // ms gives "01:02:05". Spans of 24 hours or more wrap, because HH only runs from 00 to
            // 23.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            String answerTime = formatter.format(time);
            record.setAnswerTime(answerTime);
            baseMapper.updateById(record);
            log.info("考试超时，自动提交试卷,考生：{},考试记录id：{}", record.getUserName(), record.getId());
        }
    }

    @Override
    public void errorSubmitAnswer(SubmitAnswerReqVo reqVo) {
        List<QuestionOptionReqVo> options = reqVo.getQuestionOptionList();
        Map<String ,String> userOptionNumber = Maps.newHashMap();
        options.forEach(option -> {
           if(userOptionNumber.containsKey(option.getQuestionId())) {
               userOptionNumber.put(option.getQuestionId(), userOptionNumber.get(option.getQuestionId()) + "," +option.getResult());
           } else {
               userOptionNumber.put(option.getQuestionId(),option.getResult());
           }
        });

    }

    @Override
    public Integer getPassPaperCount(String userId) {
        return baseMapper.getPassPaperCount(userId);
    }

    @Override
    public PaperResultVo paperResult(SubmitAnswerReqVo vo) {
        ExamUserRecord examUserRecord = userRecordManager.getById(vo.getRecordId());
        Assert.notNull(examUserRecord, "考试记录不存在，请联系管理员");
        ExamPaperBase examPaperBase = paperBaseManager.get(examUserRecord.getPaperId());
        // A deleted paper fails with a RuntimeException rather than returning a partial result.
        if(null == examPaperBase) {
            throw new RuntimeException("当前试卷已删除，不能进行考试");
        }
        PaperResultVo infoVo = new PaperResultVo();
        infoVo.setTotalNumber(examPaperBase.getTotalNumber());
        infoVo.setTotalScore(examPaperBase.getTotalScore());
        infoVo.setPaperName(examPaperBase.getName());
        infoVo.setPassSocre(examPaperBase.getPassSocre());
        infoVo.setAnswerTime(examUserRecord.getAnswerTime());
        infoVo.setUserName(examUserRecord.getUserName());
        infoVo.setUserId(examUserRecord.getUserId());
        infoVo.setEndTime(examUserRecord.getEndTime());
        infoVo.setUserScore(examUserRecord.getUserScore());
        // Qualified is "1" only when a score exists and reaches the pass mark. With pass 60, a
        // score of 60 gives "1"; 59.5 or no score gives "0".
        if(null != infoVo.getUserScore() && infoVo.getUserScore().doubleValue() >= infoVo.getPassSocre().doubleValue()) {
            infoVo.setQualifiedStatus("1");
        } else {
            infoVo.setQualifiedStatus("0");
        }
        QueryWrapper<ExamUserRecordDetail> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("record_id_", vo.getRecordId());
        List<ExamUserRecordDetail> details = userRecordDetailManager.list(queryWrapper);
        // A record with no details fails with a RuntimeException.
        if(CollectionUtils.isEmpty(details)) {
            throw new RuntimeException("试卷信息发生错误");
        }
        List<SubjectQuestionTypeVo> questionTypeVos = Lists.newArrayList();
        Map<String, List<ExamUserRecordDetail>> map = details.stream().collect(Collectors.groupingBy(ExamUserRecordDetail::getQuestionType));
        AtomicReference<Long> correctCount = new AtomicReference<>(0L);
        AtomicReference<Long> errorCount = new AtomicReference<>(0L);
        // Per type, the user score sums the scores of details marked right ("1"), and the total
        // score adds those marked wrong ("0"). Unmarked details are counted but add to neither.
        // Example: one each of right 5, wrong 5 and unmarked 5 gives user 5, total 10, count 3.
        map.forEach((k, v) -> {
            SubjectQuestionTypeVo subjectQuestionTypeVo = new SubjectQuestionTypeVo();
            subjectQuestionTypeVo.setType(k);
            subjectQuestionTypeVo.setCount(v.size());
            Optional<BigDecimal> correctScore = v.stream().filter(d -> "1".equals(d.getIsRight())).map(ExamUserRecordDetail::getScore).collect(Collectors.reducing(BigDecimal::add));
            Optional<BigDecimal> errorScore = v.stream().filter(d -> "0".equals(d.getIsRight())).map(ExamUserRecordDetail::getScore).collect(Collectors.reducing(BigDecimal::add));
            correctCount.updateAndGet(v1 -> v1 + v.stream().filter(d -> "1".equals(d.getIsRight())).collect(Collectors.counting()));
            // The error count takes every detail not marked right, so unanswered details count as
            // errors even though their score stays out of the total.
            errorCount.updateAndGet(v1 -> v1 + v.stream().filter(d -> !"1".equals(d.getIsRight())).collect(Collectors.counting()));
            // Reducing an empty stream yields an empty Optional, which is why zero is substituted.
            if(!correctScore.isPresent()) {
                subjectQuestionTypeVo.setUserScore(BigDecimal.ZERO);
            } else {
                subjectQuestionTypeVo.setUserScore(correctScore.get());
            }
            if(!errorScore.isPresent()) {
                subjectQuestionTypeVo.setTotalScore(subjectQuestionTypeVo.getUserScore().add(BigDecimal.ZERO));
            } else {
                subjectQuestionTypeVo.setTotalScore(subjectQuestionTypeVo.getUserScore().add(errorScore.get()));
            }
            questionTypeVos.add(subjectQuestionTypeVo);
        });
        infoVo.setErrorCount(errorCount.get());
        infoVo.setCorrectCount(correctCount.get());
        infoVo.setQuestionTypeVoList(questionTypeVos);

        return infoVo;
    }

    @Override
    public MyExamInfoVo paperPointOut(ExamReqVo reqVo) {
        Assert.hasText(reqVo.getRecordId(), "考试试卷id不能为空");
        ExamUserRecord examUserRecord = userRecordManager.getById(reqVo.getRecordId());
        Assert.notNull(examUserRecord, "考试记录不存在，请联系管理员");
        ExamPaperBase examPaperBase = paperBaseManager.get(examUserRecord.getPaperId());
        if(null == examPaperBase) {
            throw new RuntimeException("当前试卷已删除，不能进行考试");
        }
        MyExamInfoVo myExamInfoVo = new MyExamInfoVo();
        BeanUtils.copyProperties(examUserRecord, myExamInfoVo);
        myExamInfoVo.setTotalNumber(examPaperBase.getTotalNumber());
        myExamInfoVo.setTotalScore(examPaperBase.getTotalScore());
        myExamInfoVo.setPaperName(examPaperBase.getName());
        myExamInfoVo.setPassSocre(examPaperBase.getPassSocre());
        return myExamInfoVo;
    }

    @Override
    public List<String> getIsExamUserIds(List<String> userIds) {
        return baseMapper.getIsExamUserIds(userIds);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public MyExamInfoVo startExam(ExamReqVo reqVo) {
        Assert.hasText(reqVo.getRecordId(), "考试试卷id不能为空");
        ExamUserRecord examUserRecord = userRecordManager.getById(reqVo.getRecordId());
        Assert.notNull(examUserRecord, "考试记录不存在，请联系管理员");
        ExamPaperBase examPaperBase = paperBaseManager.get(examUserRecord.getPaperId());
        if(null == examPaperBase) {
            throw new RuntimeException("当前试卷已删除，不能进行考试");
        }
        // A completed record is not restarted. The caller gets the review view from getUserRecord
        // instead.
        if(QuestionStateEnum.haveTest.getType().equals(examUserRecord.getStatus())) {
            return getUserRecord(reqVo.getRecordId());
        }
        MyExamInfoVo myExamInfoVo = new MyExamInfoVo();
        BeanUtils.copyProperties(examUserRecord, myExamInfoVo);
        myExamInfoVo.setTotalNumber(examPaperBase.getTotalNumber());
        myExamInfoVo.setTotalScore(examPaperBase.getTotalScore());
        myExamInfoVo.setPaperName(examPaperBase.getName());
        myExamInfoVo.setPassSocre(examPaperBase.getPassSocre());
        reqVo.setRecordId(examUserRecord.getId());
        // A first visit stamps the start time. For exam papers, processTimeLength then decides
        // whether to keep it or reset it.
        if(null == examUserRecord.getStartTime()) {
            examUserRecord.setStartTime(LocalDateTime.now());
        }
        // 考试
        if("1".equals(examPaperBase.getWay())) {
            // processTimeLength reads the stored status, so it must run before the status is
            // forced to in test below.
            processTimeLength(examUserRecord, examPaperBase, myExamInfoVo, reqVo);
        }
        // Every paper type leaves here in the in-test state. The record is saved before the
        // question list is read.
        examUserRecord.setStatus(QuestionStateEnum.inTest.getType());
        userRecordManager.updateById(examUserRecord);
        List<QuestionsInfoVo> questionList = userRecordManager.getQuestionList(reqVo);
        if(CollectionUtils.isEmpty(questionList)) {
            // Throwing here rolls back the status update made in this transaction.
            throw new RuntimeException("当前试卷没有题目信息");
        }
        List<String> questionIds = questionList.stream().map(QuestionsInfoVo::getQuestionId).collect(Collectors.toList());
        QueryWrapper<ExamQuestionsOption> optionQueryWrapper = new QueryWrapper<>();
        optionQueryWrapper.in("question_id_", questionIds);
        optionQueryWrapper.orderByAsc("option_key_");
        List<ExamQuestionsOption> examQuestionsOptions = questionsOptionDao.selectList(optionQueryWrapper);
        Map<String, List<ExamQuestionsOption>> map = examQuestionsOptions.stream().collect(Collectors.groupingBy(ExamQuestionsOption::getQuestionId));
        questionList.forEach(question -> {
            // Right answers are cleared before returning, so the attempt view does not carry them.
            // Questions without options keep no option list.
            question.setRightOption(null);
            if(!map.containsKey(question.getQuestionId())) {
               return;
            } else {
                question.setOptions(map.get(question.getQuestionId()));
            }
        });
        myExamInfoVo.setQuestionsInfoVos(questionList);
        myExamInfoVo.setRecordId(examUserRecord.getId());
        return myExamInfoVo;
    }

    /**
     * Works out the exam's remaining time in milliseconds. timeLength is multiplied by 86,400,000,
     * so 2 gives 172,800,000. A record already in test must still have its Redis key; its
     * remaining time is the total minus the time since start, which can reach zero or below. A new
     * attempt resets the start time, sets in test, returns the full total and creates the key.
     */
    private void processTimeLength(ExamUserRecord examUserRecord, ExamPaperBase examPaperBase, MyExamInfoVo myExamInfoVo, ExamReqVo reqVo) {
        Long totalTime = examPaperBase.getTimeLength() * 24 * 60 * 60 * 1000L;
        if(QuestionStateEnum.inTest.getType().equals(examUserRecord.getStatus())) {
            getBalanceAwswerTime(reqVo);
            Long useTime = System.currentTimeMillis() - examUserRecord.getStartTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            myExamInfoVo.setTimeLength(totalTime - useTime);
        } else {
            examUserRecord.setStatus(QuestionStateEnum.inTest.getType());
            examUserRecord.setStartTime(LocalDateTime.now());
            // 开始考试，要更新redis任务
            myExamInfoVo.setTimeLength(totalTime);
            createUserTask(reqVo, examPaperBase.getTimeLength());
        }
    }

    /**
     * 创建任务 时间
     *
     * @param reqVo void
     */
    private void createUserTask(ExamReqVo reqVo, Long timeLength) {
        // The key is the task prefix, a colon and the record id, the same form that
        // getBalanceAwswerTime reads. The value is the request serialized with fastjson.
        String key = CodePrefix.PAPER_TASK_KEY.getKey() + ":" + reqVo.getRecordId();
        // 设置过期时间
        Long time = timeLength * 24 * 60 * 60 ;
        redisUtil.set(key, JSON.toJSON(reqVo), time);
    }

    /**
     * 校验考试任务是否已结束
     *
     *
     * @param reqVo void
     */
    private void getBalanceAwswerTime(ExamReqVo reqVo) {
        // Only the key's presence matters. A missing or expired key makes Assert.notNull throw an
        // IllegalArgumentException, which aborts startExam before the record is updated.
        String key = CodePrefix.PAPER_TASK_KEY.getKey() + ":" + reqVo.getRecordId();
        // 获取任务信息，任务已结束则抛出异常
        Object taskInfo = redisUtil.get(key);
        Assert.notNull(taskInfo, "考试已结束");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void submitAnswer(SubmitAnswerReqVo reqVo) {
        ExamUserRecord examUserRecord = userRecordManager.getBaseMapper().selectById(reqVo.getRecordId());
        Assert.notNull(examUserRecord, "考试任务不存在，请联系管理员");
        // Only the record's owner may submit; a userId mismatch throws.
        if(!examUserRecord.getUserId().equals(reqVo.getUserId())) {
            throw new RuntimeException("当前试卷发生错误！");
        }
        ExamPaperBase examPaperBase = paperBaseManager.get(examUserRecord.getPaperId());
        Assert.notNull(examPaperBase, "考试信息不存在");
        // Submitting again after completion is refused.
        if (QuestionStateEnum.haveTest.getType().equals(examUserRecord.getStatus())) {
            throw new RuntimeException("当前试卷您已交卷，不能再次考试");
        }
        // The current time must fall within the paper's start and end dates, as judged by
        // DateUtil.belongCalendar.
        boolean inTime = DateUtil.belongCalendar(LocalDateTime.now(), examPaperBase.getStartDate(), examPaperBase.getEndDate());
        if(!inTime ) {
            throw new RuntimeException("考试任务已结束");
        }
        List<QuestionOptionReqVo> options = reqVo.getQuestionOptionList();
        Map<String ,String> userOptionNumber = Maps.newHashMap();
        // Answers arrive as one entry per chosen option. Entries for the same question are joined
        // with commas in arrival order: q1 "C" then q1 "A" gives "C,A", which calculateScore sorts
        // for multiple choice.
        options.forEach(option -> {
            if(userOptionNumber.containsKey(option.getQuestionId())) {
                userOptionNumber.put(option.getQuestionId(), userOptionNumber.get(option.getQuestionId()) + "," +option.getResult());
            } else {
                userOptionNumber.put(option.getQuestionId(),option.getResult());
            }
        });
        // The pass mark and total are copied onto the record so calculateScore and later reads can
        // use them.
        examUserRecord.setPassSocre(examPaperBase.getPassSocre());
        examUserRecord.setTotalScore(examPaperBase.getTotalScore());
        // Status 1 marks a final hand-in. Any other or missing value keeps the attempt open and
        // saves the answers; for exam papers they are still scored.
        if(null != reqVo.getStatus() && reqVo.getStatus() == 1) {
            examUserRecord.setStatus(QuestionStateEnum.haveTest.getType());
            examUserRecord.setEndTime(LocalDateTime.now());
            if("1".equals(examPaperBase.getWay())) {
                // Answer time is the elapsed time since start, formatted as HH:mm:ss in UTC in the
                // same way as autoSubmit.
                long time = System.currentTimeMillis() - examUserRecord.getStartTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String answerTime = formatter.format(time);
                examUserRecord.setAnswerTime(answerTime);
                examUserRecord.setEndTime(LocalDateTime.now());
            }

        }
        // 开始计算分值
        if("1".equals(examPaperBase.getWay())) {
            // calculateScore also saves the record, so this branch needs no separate update.
            calculateScore(userOptionNumber, examUserRecord);
        } else {
            // 问卷调查：不计分，只记录用户选择结果
            QueryWrapper<ExamUserRecordDetail> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("record_id_", examUserRecord.getId());
            List<ExamUserRecordDetail> details = userRecordDetailManager.list(queryWrapper);
            // Questions with no answer get a null result, replacing any choice saved earlier.
            details.forEach(detail -> detail.setResult(userOptionNumber.get(detail.getQuestionId())));
            userRecordDetailManager.updateBatchById(details);
            userRecordManager.updateById(examUserRecord);
        }
    }

    @Override
    public List<QuestionsInfoVo> getQuestionList(ExamReqVo reqVo) {

        return baseMapper.getQuestionList(reqVo);
    }

    /**
     * 计算分数
     *
     * @param userOptionNumber 用户选择的选项
     * @param record           考试记录
     */
    private void calculateScore(Map<String, String> userOptionNumber, ExamUserRecord record) {
        // 根据考试记录id 获取答题明细
        QueryWrapper<ExamUserRecordDetail> queryWrapper = new QueryWrapper<>();
        // Details are loaded fresh for this record. They carry each question's type, right key and
        // score.
        queryWrapper.eq("record_id_", record.getId());
        List<ExamUserRecordDetail> list = userRecordDetailManager.getBaseMapper().selectList(queryWrapper);
        // 查询该试卷 用户错误的试题
        QueryWrapper<ExamPaperErrorQuestion> questionQueryWrapper = new QueryWrapper<>();
        questionQueryWrapper.eq("paper_id_", record.getPaperId());
        questionQueryWrapper.eq("user_id_", record.getUserId());
        // The user's existing error questions for this paper are loaded once. New ones are
        // appended to this list, and corrected ones are removed at the end.
        List<ExamPaperErrorQuestion> errorQuestions = errorQuestionManager.list(questionQueryWrapper);
        List<String> errorQuestionIds = errorQuestions.stream().map(ExamPaperErrorQuestion::getQuestionId).collect(Collectors.toList());
        Set<String> correctQuestionIds = Sets.newHashSet();
        BigDecimal userScore = BigDecimal.ZERO;
        Long correctCount = 0L;
        Long errorCount = 0L;
        for (ExamUserRecordDetail recordDetail : list) {
            // The result is set even when absent, but an unanswered question skips the update
            // below. Its stored detail stays unchanged, and it counts as neither right nor wrong.
            String result = userOptionNumber.get(recordDetail.getQuestionId());
            // 记录用户选择结果
            recordDetail.setResult(result);
            if (!userOptionNumber.containsKey(recordDetail.getQuestionId())) {
                continue;
            }
            // 校验用户答案
            String questionType = recordDetail.getQuestionType();
            if (QuestionTypeEnum.multi.getType().equals(recordDetail.getQuestionType())) {
                // Both sides are sorted so that answer order does not matter: "C,A" against right
                // key "A,C" compares equal. The sorted right key is written back along with the
                // detail.
                String[] split = result.split(",");
                Arrays.sort(split);
                result = String.join(",", split);
                // 正确答案也要排序
                String[] rightKeys = recordDetail.getRightKey().split(",");
                Arrays.sort(rightKeys);
                recordDetail.setRightKey(String.join(",", rightKeys));
            }
            // Only radio, multi and judge questions are marked. Other types just get their result
            // stored.
            if (QuestionTypeEnum.radio.getType().equals(questionType) || QuestionTypeEnum.multi.getType().equals(questionType) || QuestionTypeEnum.judge.getType().equals(questionType)) {
                if (result.equals(recordDetail.getRightKey())) {
                    recordDetail.setIsRight("1");
                    // A right answer to a question already in the error list marks that question
                    // for removal from the list.
                    if(!CollectionUtils.isEmpty(errorQuestionIds)) {
                        if (errorQuestionIds.contains(recordDetail.getQuestionId())) {
                            correctQuestionIds.add(recordDetail.getQuestionId());
                        }
                    }

                    // A detail with no score adds nothing but still counts as correct.
                    if(null != recordDetail.getScore()) {
                        userScore = userScore.add(recordDetail.getScore());
                    }
                    correctCount ++;
                } else {
                    // A wrong answer is added to the error list unless it is already there.
                    addErrorQuestions(record, errorQuestions, errorQuestionIds, recordDetail);
                    recordDetail.setIsRight("0");
                    errorCount ++;
                }

            }
            userRecordDetailManager.updateById(recordDetail);
        }
        record.setUserScore(userScore);
        // A score below the pass mark puts the record back to in test, replacing a completed
        // status set by submitAnswer. The completed-status checks in submitAnswer and startExam
        // then no longer stop a further attempt.
        if(record.getUserScore().doubleValue() < record.getPassSocre()) {
            record.setStatus(QuestionStateEnum.inTest.getType());
        }
        userRecordManager.updateById(record);
        if(!CollectionUtils.isEmpty(correctQuestionIds)) {
            // The wrapper still holds the paper and user conditions, so only this user's rows for
            // these questions are deleted. The same ids are dropped from the in-memory list so
            // they are not saved back.
            questionQueryWrapper.in("question_id_", correctQuestionIds);
            errorQuestionManager.remove(questionQueryWrapper);
            errorQuestions.removeIf(question -> correctQuestionIds.contains(question.getQuestionId()));
        }
        // 记录用户错题信息
        if(!CollectionUtils.isEmpty(errorQuestions)) {
            // The list mixes existing rows, saved again, with new rows that have no id, which
            // saveOrUpdateBatch inserts.
            errorQuestionManager.saveOrUpdateBatch(errorQuestions);
        }
        // Each scoring run appends a history row made of the record's fields plus the counts. The
        // id is cleared so a new row is inserted rather than the record's id being reused.
        ExamUserHistoryRecord historyRecord = new ExamUserHistoryRecord();
        BeanUtils.copyProperties(record, historyRecord);
        historyRecord.setCorrectCount(correctCount);
        historyRecord.setErrorCount(errorCount);
        historyRecord.setId(null);
        userHistoryRecordManager.save(historyRecord);
    }

    /**
     * 添加错题信息
     *
     * @param record        考试记录信息
     * @param errorQuestions
     * @param errorQuestionIds
     * @param recordDetail  答题记录信息 void
     */
    private void addErrorQuestions(ExamUserRecord record, List<ExamPaperErrorQuestion> errorQuestions, List<String> errorQuestionIds, ExamUserRecordDetail recordDetail) {
        // The check uses the error-id snapshot taken before scoring. The stored result is the
        // answer as submitted, set on the detail before any sorting.
        if(CollectionUtils.isEmpty(errorQuestionIds) || !errorQuestionIds.contains(recordDetail.getQuestionId())) {
            ExamPaperErrorQuestion examPaperErrorQuestion = new ExamPaperErrorQuestion();
            examPaperErrorQuestion.setPaperId(record.getPaperId());
            examPaperErrorQuestion.setQuestionId(recordDetail.getQuestionId());
            examPaperErrorQuestion.setUserId(record.getUserId());
            examPaperErrorQuestion.setUserName(record.getUserName());
            examPaperErrorQuestion.setResult(recordDetail.getResult());
            examPaperErrorQuestion.setCreateTime(LocalDateTime.now());
            errorQuestions.add(examPaperErrorQuestion);
        }


    }


}
