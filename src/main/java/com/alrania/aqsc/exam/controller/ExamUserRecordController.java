/*
 * REST endpoints under /exam/user/record for users' exam and questionnaire records: listing one's
 * own papers, starting and submitting an exam, reading results, error questions, vote statistics
 * and org-scoped score queries. Handlers take the caller from AuthenticationUtil and write it into
 * the query filter or request object. They then delegate to ExamUserRecordManager, through the
 * injected field or the inherited baseService, or to the error-question manager. BaseContext
 * limits the org-based queries. Answer submission goes through a Redis lock keyed per record, so
 * concurrent submits of one record are serialized.
 */
package com.alrania.aqsc.exam.controller;

import com.alibaba.fastjson.JSON;
import com.alrania.aqsc.exam.manager.ExamPaperErrorQuestionManager;
import com.alrania.aqsc.exam.manager.ExamUserRecordManager;
import com.alrania.aqsc.exam.model.ExamPaperBase;
import com.alrania.aqsc.exam.model.ExamPaperErrorQuestion;
import com.alrania.aqsc.exam.model.ExamUserRecord;
import com.alrania.aqsc.vo.ExamReqVo;
import com.alrania.aqsc.vo.MyExamInfoVo;
import com.alrania.aqsc.vo.PaperResultVo;
import com.alrania.aqsc.vo.SubmitAnswerReqVo;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.context.BaseContext;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.CommonRedisKey;
import com.alrania.base.exception.BaseException;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.Direction;
import com.alrania.base.query.FieldSort;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.util.AuthenticationUtil;
import com.alrania.redis.util.RedisLockUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户考试记录表 前端控制器
 * </p>
 */
@RestController
@Api(tags = "考试管理-问卷调查")
@RequestMapping("/exam/user/record")
@ApiGroup(group = "group_biz_aqsc")
public class ExamUserRecordController extends BaseController<ExamUserRecordManager, ExamUserRecord> {
    private static final Logger log = LoggerFactory.getLogger(ExamUserRecordController.class);

    /**
     * Used by the single-record and exam-flow endpoints, while the paged list endpoints call the
     * inherited baseService of the same manager type.
     */
    @Autowired
    private ExamUserRecordManager userRecordManager;
    /**
     * Supplies the admin flag and the list of the current organization plus its child
     * organizations for the org-scoped score queries.
     */
    @Resource
    BaseContext baseContext;
    @Autowired
    private ExamPaperErrorQuestionManager errorQuestionManager;

    /**
     * Guards submitAnswer so that only one submission per record id runs at a time.
     */
    @Resource
    private RedisLockUtils redisLockUtils;


    /**
     * Lists the caller's own records: the user_id_ filter is always added on the server from the
     * authenticated user, whatever filters the client sent.
     */
    @PostMapping(value = "/myPaper", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "我的问卷")
    public PageList<ExamUserRecord> myPaper(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<ExamUserRecord> queryFilter) {
        // 通过字段的名称添加过滤器
        queryFilter.addFilter("user_id_", AuthenticationUtil.getCurrentUserId(), QueryOP.EQUAL);
        PageList<ExamUserRecord> result = baseService.myPaper(queryFilter);
        //判断是否匿名
        result.getRows().forEach(record -> {
            // Rows whose revealStatus is the string "1" are returned with user id and name set to
            // null; any other value, including null, leaves them as loaded.
            if ("1".equals(record.getRevealStatus())) {
                record.setUserId(null);
                record.setUserName(null);
            }
        });
        return result;
    }


    @GetMapping(value = "/getTaskInfo/{id}")
    @ApiOperation(value = "我的问卷调查封面")
    public ExamPaperBase getTaskInfo(@ApiParam(name = "id", value = "考试记录id") @PathVariable String id) {
        return userRecordManager.findByMyRecord(id);
    }

    @GetMapping(value = "/getUserRecord/{id}")
    @ApiOperation(value = "答卷记录")
    public MyExamInfoVo getUserRecord(@ApiParam(name = "id", value = "考试记录id") @PathVariable String id) {
        return userRecordManager.getUserRecord(id);
    }

    /**
     * Any userId in the request body is overwritten with the authenticated user before the manager
     * sees it; request and response are both logged as JSON.
     */
    @PostMapping(value = "/startExam")
    @ApiOperation(value = "开始考试-进入我的试卷开始答题")
    public MyExamInfoVo startExam(@RequestBody ExamReqVo reqVo) {
        String currentUserId = AuthenticationUtil.getCurrentUserId();
        reqVo.setUserId(currentUserId);
        log.info("开始考试》入参：{}", JSON.toJSONString(reqVo));
        MyExamInfoVo myExamInfoVo = userRecordManager.startExam(reqVo);
        log.info("开始考试》响应：{}", JSON.toJSONString(myExamInfoVo));
        return myExamInfoVo;
    }


    /**
     * Same flow as startExam, but asks the manager for the paper's score information instead of
     * starting the exam.
     */
    @PostMapping(value = "/paperPointOut")
    @ApiOperation(value = "开始考试-试卷分数信息")
    public MyExamInfoVo paperPointOut(@RequestBody ExamReqVo reqVo) {
        String currentUserId = AuthenticationUtil.getCurrentUserId();
        reqVo.setUserId(currentUserId);
        log.info("开始考试-试卷分数信息》入参：{}", JSON.toJSONString(reqVo));
        MyExamInfoVo myExamInfoVo = userRecordManager.paperPointOut(reqVo);
        log.info("开始考试-试卷分数信息》响应：{}", JSON.toJSONString(myExamInfoVo));
        return myExamInfoVo;
    }


    @GetMapping(value = "/errorQuestionsList")
    @ApiOperation(value = "我的错题本")
    public CommonResult errorQuestionsList(@RequestBody(required = false) ExamReqVo reqVo, ExamReqVo params) {
        // A GET usually carries its filter as query parameters; a JSON body still takes precedence.
        List<ExamPaperErrorQuestion> list = errorQuestionManager.errorQuestionsList(reqVo != null ? reqVo : params);
        return CommonResult.success(list,null);
    }

    @PostMapping(value = "/submitAnswer")
    @ApiOperation(value = "提交答卷")
    public CommonResult submitAnswer(@RequestBody SubmitAnswerReqVo vo) {
        // A null or blank record id fails here with Spring's IllegalArgumentException before any
        // lock is attempted, since the lock key is built from it.
        Assert.hasText(vo.getRecordId(), "考试记录id不能为空");
        log.info("提交答卷》参数：{}", JSON.toJSONString(vo));
        CommonRedisKey commonLockType = CommonRedisKey.SUBMIT_ANSWER_KEY;
        // The key is the enum constant name plus the record id, e.g. record id r1 gives
        // SUBMIT_ANSWER_KEY:r1, so submissions for different records never contend; 10 seconds is
        // the time argument passed to the lock helper.
        boolean lock = redisLockUtils.tryLock(commonLockType.name() + ":" + vo.getRecordId(), 10L, TimeUnit.SECONDS);
        // When tryLock returns false the call fails with a RuntimeException; this sits outside the
        // try, so the finally never releases a lock this call did not obtain.
        if (!lock){
            throw new RuntimeException("系统繁忙");
        }
        try {
            String currentUserId = AuthenticationUtil.getCurrentUserId();
            vo.setUserId(currentUserId);
            userRecordManager.submitAnswer(vo);
            return new CommonResult();
        }catch (BaseException e){
            log.error("提交答卷:{}",e.getMessage());
            return new CommonResult(false, e.getMessage());
        }finally {
            redisLockUtils.unLock(commonLockType.name() + ":" + vo.getRecordId());
        }
    }

    /**
     * No lock is taken here; the record id is checked and the user id overwritten from the session
     * as in submitAnswer.
     */
    @PostMapping(value = "/paperResult")
    @ApiOperation(value = "答题结果")
    public CommonResult paperResult(@RequestBody SubmitAnswerReqVo vo) {
        Assert.hasText(vo.getRecordId(), "考试记录id不能为空");
        String currentUserId = AuthenticationUtil.getCurrentUserId();
        vo.setUserId(currentUserId);
        PaperResultVo paperResultVo = userRecordManager.paperResult(vo);
        return CommonResult.success(paperResultVo,null);
    }

    /**
     * Uses the same manager query as myPaper but adds no user filter, so it pages over all
     * matching records and leaves names of anonymous records in place.
     */
    @PostMapping(value = "/paperQuery", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "调查明细")
    public PageList<ExamUserRecord> paperQuery(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<ExamUserRecord> queryFilter) {
        //排序，已考试的放在未考试的上面
        List<FieldSort> sorter = queryFilter.getSorter();
        // The status sort is appended after any sort fields the client already sent.
        sorter.add(new FieldSort("s.status_", Direction.DESC));
        queryFilter.setSorter(sorter);
        return baseService.myPaper(queryFilter);
    }

    @GetMapping(value = "/statistics/{id}")
    @ApiOperation(value = "问卷结果-投票统计")
    public MyExamInfoVo statistics(@ApiParam(name = "id", value = "问卷id") @PathVariable String id) {
        return userRecordManager.statistics(id);
    }

    /**
     * The filter is always applied, admins included, and limits results to papers whose creating
     * organization is the caller's org or one of its children.
     */
    @PostMapping(value = "/userRecordQuery", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "成绩查询（成绩档案）")
    public PageList<ExamUserRecord> userRecordQuery(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<ExamUserRecord> queryFilter) {
        List<String> currentAndChildOrgIds = baseContext.getCurrentAndChildOrgIds();
        queryFilter.addFilter("b.create_org_id_",currentAndChildOrgIds,QueryOP.IN);
        return baseService.userRecordQuery(queryFilter);
    }


    @PostMapping(value = "/orgRecordQuery", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "考试按照部门进行查询成绩")
    public PageList<ExamUserRecord> orgRecordQuery(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<ExamUserRecord> queryFilter) {
        // Admins skip the org filter and see every department; others are limited to records whose
        // org_id_ is their org or a child org.
        if(!baseContext.isAdmin()){
            List<String> currentAndChildOrgIds = baseContext.getCurrentAndChildOrgIds();
            queryFilter.addFilter("org_id_",currentAndChildOrgIds,QueryOP.IN);
        }
        return baseService.orgRecordQuery(queryFilter);
    }

    /**
     * Same user filter and query as myPaper, but rows come back without clearing user id and name
     * for anonymous records.
     */
    @PostMapping(value = "/myPaperTask", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "我的试卷(待考试任务、已考试任务、传当前用户id)")
    public PageList<ExamUserRecord> myPaperTask(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<ExamUserRecord> queryFilter) {
        queryFilter.addFilter("user_id_", AuthenticationUtil.getCurrentUserId(), QueryOP.EQUAL);
        return baseService.myPaper(queryFilter);
    }


}
