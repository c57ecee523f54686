/*
 * Handles exam questions: creating and updating them with a per-subject duplicate check, loading
 * one question with its names and options, importing spreadsheet rows, and listing pages with
 * names filled in. Create and update both end in processOptions, which replaces a question's
 * stored options only after the question row has been written. Single-question reads and paged
 * reads fill subjectName and topicName from other tables. Random selection and count queries go
 * straight to the mapper. Option rows are written row by row through questionsOptionDao, and the
 * import writes them in one batch through questionsOptionManager.
 */
package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamQuestionsInfoDao;
import com.alrania.aqsc.exam.dao.ExamQuestionsOptionDao;
import com.alrania.aqsc.exam.dao.ExamSubjectInfoDao;
import com.alrania.aqsc.exam.manager.ExamFreshmanSubjectManager;
import com.alrania.aqsc.exam.manager.ExamQuestionsInfoManager;
import com.alrania.aqsc.exam.manager.ExamQuestionsOptionManager;
import com.alrania.aqsc.exam.model.ExamFreshmanSubject;
import com.alrania.aqsc.exam.model.ExamQuestionsInfo;
import com.alrania.aqsc.exam.model.ExamQuestionsOption;
import com.alrania.aqsc.exam.model.ExamSubjectInfo;
import com.alrania.aqsc.special.manager.BizSpecialTopicManager;
import com.alrania.aqsc.special.model.BizSpecialTopic;
import com.alrania.aqsc.train.manager.BizTrainSubjectMaterialManager;
import com.alrania.aqsc.train.model.BizTrainSubjectMaterial;
import com.alrania.aqsc.vo.SubjectQuestionTypeVo;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.enums.QuestionTypeEnum;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.util.StringUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * <pre>
 * 描述：试题管理主表 用户数据接口实现类
 * </pre>
 *
 */
@Service
public class ExamQuestionsInfoManagerImpl extends BaseManagerImpl<ExamQuestionsInfoDao, ExamQuestionsInfo> implements ExamQuestionsInfoManager {

    /**
     * Used for option rows one at a time: deleting by question id, inserting each option, and
     * selecting a question's options.
     */
    @Resource
    private ExamQuestionsOptionDao questionsOptionDao;

    /**
     * Used only by importExcel, to save the built option list in one batch.
     */
    @Resource
    private ExamQuestionsOptionManager questionsOptionManager;

    /**
     * Regular subject table; when subjectType is "1", findById looks up freshmanSubjectManager
     * instead.
     */
    @Resource
    private ExamSubjectInfoDao subjectInfoDao;

    @Autowired
    private BizSpecialTopicManager specialTopicManager;

    @Autowired
    private ExamFreshmanSubjectManager freshmanSubjectManager;

    @Resource
    private BizTrainSubjectMaterialManager trainMaterialManager;

    @Override
    public List<ExamQuestionsInfo> findByPaperId(String paperId) {
        return baseMapper.findByPaperId(paperId);
    }

    @Override
    public List<ExamQuestionsInfo> getQuestionList(List<String> subjectIds) {
        // Keeps only rows whose is_dele_ matches DelStatusEnum.N, out of all questions in the
        // given subjects.
        QueryWrapper<ExamQuestionsInfo> queryWrapper = new QueryWrapper();
        queryWrapper.in("subject_id_", subjectIds);
        queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
        return baseMapper.selectList(queryWrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String createInfo(ExamQuestionsInfo t) {
        // Both manual create and update mark the question with way "1"; importExcel never sets it.
        t.setWay("1");
        // The duplicate check matches the same subject id and the exact question text, with no
        // is_dele_ filter, so a soft-deleted row with the same text also blocks creation.
        QueryWrapper<ExamQuestionsInfo> queryWrapper = new QueryWrapper();
        queryWrapper.eq("subject_id_", t.getSubjectId());
        queryWrapper.eq("question_", t.getQuestion());
        List<ExamQuestionsInfo> questionsInfos = baseMapper.selectList(queryWrapper);
        if (!CollectionUtils.isEmpty(questionsInfos)) {
            throw new RuntimeException("该科目下题目已重复！");
        }
        // Short answer, operation and lst questions may have no right answer and no options; every
        // other type needs a non-blank right answer and at least one option.
        if (!QuestionTypeEnum.shortAnswer.getType().equals(t.getType()) && !QuestionTypeEnum.operation.getType().equals(t.getType()) && !QuestionTypeEnum.lst.getType().equals(t.getType())) {
            Assert.hasText(t.getRightOption(), "请填写正确答案");
            Assert.notEmpty(t.getOptions(), "请填写选项信息！");
        }
        // Options are written only after the insert succeeds, because they need the id that the
        // insert fills into t.
        int insert = baseMapper.insert(t);
        if (insert > 0) {
            processOptions(t.getOptions(), t.getId());
            return t.getId();
        }
        return null;
    }

    /**
     * Replaces all of a question's options: old rows are deleted first, so a null or empty list
     * leaves the question with none. A blank key or content throws IllegalArgumentException
     * partway through; the calling methods roll back for any Exception, so the question row and
     * the options already inserted are undone.
     */
    private void processOptions(List<ExamQuestionsOption> options, String id) {
        QueryWrapper<ExamQuestionsOption> queryWrapper = new QueryWrapper();
        queryWrapper.eq("question_id_", id);
        questionsOptionDao.delete(queryWrapper);
        if (CollectionUtils.isEmpty(options)) {
            return;
        }
        options.forEach(option -> {
            Assert.hasText(option.getOptionKey(), "选项编号不能为空");
            Assert.hasText(option.getOptionContent(), "选项内容不能为空");
            // Each option is tied to this question, whatever question id the caller sent.
            option.setQuestionId(id);
            questionsOptionDao.insert(option);
        });
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updateInfo(ExamQuestionsInfo t) {
        t.setWay("1");
        QueryWrapper<ExamQuestionsInfo> queryWrapper = new QueryWrapper();
        queryWrapper.eq("subject_id_", t.getSubjectId());
        queryWrapper.eq("question_", t.getQuestion());
        // Leaves the question being edited out of the check, so saving it with unchanged text is
        // not a duplicate.
        queryWrapper.ne("id_", t.getId());
        List<ExamQuestionsInfo> questionsInfos = baseMapper.selectList(queryWrapper);
        if (!CollectionUtils.isEmpty(questionsInfos)) {
            throw new RuntimeException("该科目下题目已重复！");
        }
        // Unlike create, update checks only the right answer, so an empty option list is accepted
        // and clears all options.
        if (!QuestionTypeEnum.shortAnswer.getType().equals(t.getType()) && !QuestionTypeEnum.operation.getType().equals(t.getType()) && !QuestionTypeEnum.lst.getType().equals(t.getType())) {
            Assert.hasText(t.getRightOption(), "请填写正确答案");
        }
        // If no row is updated, for example when the id does not exist, the method returns null
        // and leaves the options unchanged.
        int count = baseMapper.updateById(t);
        if (count > 0) {
            processOptions(t.getOptions(), t.getId());
            return t.getId();
        }
        return null;
    }

    @Override
    public ExamQuestionsInfo findById(String id) {
        Assert.hasText(id, "请选择要查看的试题");
        ExamQuestionsInfo examQuestionsInfo = baseMapper.selectById(id);
        Assert.notNull(examQuestionsInfo, "题目信息不存在");

        String subId = examQuestionsInfo.getSubjectId();
        // subjectType "1" resolves the subject through the freshman subject manager; any other
        // value, including null, uses the regular subject table. If no subject is found,
        // subjectName stays unset.
        if ("1".equals(examQuestionsInfo.getSubjectType())) {
            ExamFreshmanSubject examFreshmanSubject = freshmanSubjectManager.get(subId);
            if (null != examFreshmanSubject) {
                examQuestionsInfo.setSubjectName(examFreshmanSubject.getName());
            }
        } else {
            ExamSubjectInfo examSubjectInfo = subjectInfoDao.selectById(subId);
            if (null != examSubjectInfo) {
                examQuestionsInfo.setSubjectName(examSubjectInfo.getName());
            }
        }
        String topicId = examQuestionsInfo.getTopicId();
        // topicName is set only when a topic is found for the stored topic id.
        BizSpecialTopic bizSpecialTopic = specialTopicManager.get(topicId);
        if (null != bizSpecialTopic) {
            examQuestionsInfo.setTopicName(bizSpecialTopic.getTopicName());
        }

        // Options come back in whatever order the database returns them; nothing sorts them.
        QueryWrapper<ExamQuestionsOption> queryWrapper = new QueryWrapper();
        queryWrapper.eq("question_id_", id);
        List<ExamQuestionsOption> examQuestionsOptions = questionsOptionDao.selectList(queryWrapper);
        examQuestionsInfo.setOptions(examQuestionsOptions);
        return examQuestionsInfo;
    }

    @Override
    public List<ExamQuestionsInfo> randomQuestion(String topicId, List<String> subjectIds, String questionType, Integer number) {
        // Topic, subject ids, question type and count all go to the mapper, which does the random
        // pick.
        return baseMapper.randomQuestion(topicId, subjectIds, questionType, number);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean importExcel(ExamQuestionsInfo question) {
        // 类型
        question.setType(QuestionTypeEnum.getType(question.getType()));
        // 正确答案
        if (QuestionTypeEnum.radio.getType().equals(question.getType()) || QuestionTypeEnum.multi.getType().equals(question.getType())) {
            // By this point the type has been mapped through QuestionTypeEnum.getType, and radio
            // and multi rows must carry an answer. That rule also keeps the length() call below
            // from hitting a null answer.
            Assert.hasText(question.getRightOption(), "请填写正确答案");
        }
        // A radio row whose answer has more than one letter is stored as multi. The letters are
        // split and joined with commas, so "AC" becomes "A,C".
        if (QuestionTypeEnum.radio.getType().equals(question.getType()) && question.getRightOption().length() > 1) {
            question.setType(QuestionTypeEnum.multi.getType());
            question.setRightOption(StringUtils.join(question.getRightOption().split(""), ","));
        } else if (QuestionTypeEnum.fillIn.getType().equals(question.getType()) || QuestionTypeEnum.lst.getType().equals(question.getType())) {
            // Fill-in and lst answers must be non-blank and are stored exactly as given.
            Assert.hasText(question.getRightOption(), "请填写正确答案");
            question.setRightOption(question.getRightOption());
        } else if (QuestionTypeEnum.judge.getType().equals(question.getType())) {
            Assert.hasText(question.getRightOption(), "请填写正确答案");
            // Judge answers "对" and "错" become "1" and "0"; any other text is stored unchanged.
            if ("对".equals(question.getRightOption())) {
                question.setRightOption("1");
            } else if ("错".equals(question.getRightOption())) {
                question.setRightOption("0");
            }
        } else if (QuestionTypeEnum.multi.getType().equals(question.getType())) {
            // Multi answers are split into single characters and comma-joined, so "ABD" becomes
            // "A,B,D".
            question.setRightOption(StringUtils.join(question.getRightOption().split(""), ","));
        }
        // 分值
        question.setScore(new BigDecimal(5));
        // Every imported question is stored with the fixed score of 5 set just above, whatever the
        // row supplied.
        int insert = baseMapper.insert(question);
        if (insert > 0) {
            // 如果是选择题 继续保存选项信息
            if (QuestionTypeEnum.radio.getType().equals(question.getType()) || QuestionTypeEnum.multi.getType().equals(question.getType())) {
                // Options are built only for radio and multi, using the type after any
                // radio-to-multi change. The six option columns map by position to keys A through
                // F, so a skipped third column leaves A, B and D with no C.
                List<ExamQuestionsOption> optionList = Lists.newArrayList();
                ExamQuestionsOption option = new ExamQuestionsOption();
                option.setOptionKey("A");
                // The question id is available here because the insert above filled it in.
                option.setQuestionId(question.getId());
                String optionContent = question.getOptionOne();
                // A column is kept only when it has more than two characters: "ab" is dropped and
                // "abc" is kept.
                if (!org.springframework.util.StringUtils.isEmpty(optionContent) && optionContent.length() > 2) {
                    option.setOptionContent(optionContent);
                    optionList.add(option);
                }
                option = new ExamQuestionsOption();
                option.setOptionKey("B");
                option.setQuestionId(question.getId());
                optionContent = question.getOptionTwo();
                if (!org.springframework.util.StringUtils.isEmpty(optionContent) && optionContent.length() > 2) {
                    option.setOptionContent(optionContent);
                    optionList.add(option);
                }
                option = new ExamQuestionsOption();
                option.setOptionKey("C");
                option.setQuestionId(question.getId());
                optionContent = question.getOptionThree();
                if (!org.springframework.util.StringUtils.isEmpty(optionContent) && optionContent.length() > 2) {
                    option.setOptionContent(optionContent);
                    optionList.add(option);
                }
                option = new ExamQuestionsOption();
                option.setOptionKey("D");
                option.setQuestionId(question.getId());
                optionContent = question.getOptionFour();
                if (!org.springframework.util.StringUtils.isEmpty(optionContent) && optionContent.length() > 2) {
                    option.setOptionContent(optionContent);
                    optionList.add(option);
                }
                option = new ExamQuestionsOption();
                option.setOptionKey("E");
                option.setQuestionId(question.getId());
                optionContent = question.getOptionFive();
                if (!org.springframework.util.StringUtils.isEmpty(optionContent) && optionContent.length() > 2) {
                    option.setOptionContent(optionContent);
                    optionList.add(option);
                }
                option = new ExamQuestionsOption();
                option.setOptionKey("F");
                option.setQuestionId(question.getId());
                optionContent = question.getOptionSix();
                if (!org.springframework.util.StringUtils.isEmpty(optionContent) && optionContent.length() > 2) {
                    option.setOptionContent(optionContent);
                    optionList.add(option);
                }
                // Saves all kept options in one batch, unlike processOptions, which inserts them
                // one at a time.
                questionsOptionManager.saveBatch(optionList);
            }
            // Returns true once the question row is inserted, whether or not any options were
            // kept.
            return true;
        }
        return false;
    }

    /**
     * 获取公司下科目题目总数
     *
     * @param orgId 公司ID
     * @return
     */
    @Override
    public List<SubjectQuestionTypeVo> getSubjectQuestionCount(String orgId) {
        return baseMapper.getSubjectCountByOrg(orgId);
    }

    @Override
    public List<SubjectQuestionTypeVo> findByQuestionBankType(String id, String questionBankType) {
        List<SubjectQuestionTypeVo> list;
        // Type "2" treats id as a training task config id and gathers subject ids from its linked
        // training materials; any other value treats id as a topic id.
        if ("2".equals(questionBankType)) {
            // 培训题库 查询题目
            LambdaQueryWrapper<BizTrainSubjectMaterial> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(BizTrainSubjectMaterial::getTaskConfId, id);
            List<BizTrainSubjectMaterial> trainSubjectMaterials = trainMaterialManager.list(queryWrapper);
            // With no linked materials the method returns an empty list and never calls
            // findBySubjectIds.
            if (CollectionUtils.isEmpty(trainSubjectMaterials)) {
                return new ArrayList<>();
            }
            // Subject ids are passed as collected, without removing repeats.
            List<String> subjectIds = trainSubjectMaterials.stream().map(BizTrainSubjectMaterial::getSubjectId).collect(Collectors.toList());
            list = baseMapper.findBySubjectIds(subjectIds);
        } else {
            list = baseMapper.findByTopicId(id);
        }
        return list;
    }

    @Override
    public PageList<ExamQuestionsInfo> findByPage(QueryFilter<ExamQuestionsInfo> queryFilter) {
        // The base query builds the page. Names are then filled with one batch lookup per table
        // rather than one query per row.
        PageList<ExamQuestionsInfo> query = query(queryFilter);
        // 从query获取数据，然后去赋值专项主题名称
        List<String> topicIds = query.getRows().stream().map(ExamQuestionsInfo::getTopicId)
                .collect(Collectors.toList());
        List<String> subjectIds = query.getRows().stream().map(ExamQuestionsInfo::getSubjectId)
                .collect(Collectors.toList());
        Map<String, ExamSubjectInfo> subjectInfoMap = Maps.newHashMap();
        // Subject names come only from the regular subject table, limited to rows not marked
        // deleted, so a freshman-subject question gets no subject name here, unlike in findById.
        if (!CollectionUtils.isEmpty(subjectIds)) {
            QueryWrapper<ExamSubjectInfo> queryWrapper = new QueryWrapper();
            queryWrapper.in("id_", subjectIds);
            queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
            List<ExamSubjectInfo> examSubjectInfos = subjectInfoDao.selectList(queryWrapper);
            subjectInfoMap = examSubjectInfos.stream()
                    .collect(Collectors.toMap(item -> item.getId(), item -> item));
        }
        Map<String, BizSpecialTopic> topicMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(topicIds)) {
            QueryWrapper<BizSpecialTopic> queryWrapper = new QueryWrapper();
            queryWrapper.in("id_", topicIds);
            queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
            List<BizSpecialTopic> list = specialTopicManager.list(queryWrapper);
            topicMap = list.stream().collect(Collectors.toMap(item -> item.getId(), item -> item));
        }
        // Copied into unchanged locals because the lambda below cannot capture the reassigned
        // maps.
        Map<String, BizSpecialTopic> finalTopicMap = topicMap;
        Map<String, ExamSubjectInfo> finalSubjectInfoMap = subjectInfoMap;
        query.getRows().stream().forEach(question -> {
            // A row gets a name only if it has an id and that id was found; deleted or missing
            // topics and subjects leave the name unset.
            if (!CollectionUtils.isEmpty(finalTopicMap)
                    && !StringUtil.isEmpty(question.getTopicId())
                    && finalTopicMap.containsKey(question.getTopicId())) {
                BizSpecialTopic bizSpecialTopic = finalTopicMap.get(question.getTopicId());
                question.setTopicName(bizSpecialTopic.getTopicName());
            }
            if (!CollectionUtils.isEmpty(finalSubjectInfoMap)
                    && !StringUtil.isEmpty(question.getSubjectId())
                    && finalSubjectInfoMap.containsKey(question.getSubjectId())) {
                ExamSubjectInfo subjectInfo = finalSubjectInfoMap.get(question.getSubjectId());
                question.setSubjectName(subjectInfo.getName());
            }
        });
        // Returns the same page object, with its rows changed in place.
        return query;
    }
}
