/*
 * Serves exam tasks (ExamPaperBase) under /exam/paper/base/, passing each request to the
 * ExamPaperBaseManager that BaseController holds as baseService. Both paged lookups narrow the
 * caller's filter before handing it on: accounts other than "admin" are limited by their
 * organisation's full id, and results are sorted newest first. Create, update and add-user turn
 * the manager's answer into a CommonResult, where a blank id or false means failure. Batch delete
 * reads the rows first and refuses the whole batch if any row has status "1". One endpoint also
 * runs the scheduled exam job on demand.
 */
package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.ExamPaperBaseManager;
import com.alrania.aqsc.exam.model.ExamPaperBase;
import com.alrania.aqsc.exam.model.ExamQuestionsInfo;
import com.alrania.aqsc.exam.vo.PaperViewVO;
import com.alrania.aqsc.scheduled.ExamScheduled;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.annotation.DataPermission;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.exception.BaseException;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.Direction;
import com.alrania.base.query.FieldSort;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;
import com.alrania.uc.api.impl.util.ContextUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "培训考核-考试任务")
@RequestMapping("/exam/paper/base/")
@ApiGroup(group = "group_biz_aqsc")
public class ExamPaperBaseController extends BaseController<ExamPaperBaseManager, ExamPaperBase> {
    private static final Logger log = LoggerFactory.getLogger(ExamPaperBaseController.class);

    /**
     * DateTimeFormatter is immutable and thread-safe, so one static instance can serve every
     * request. The pattern gives a 24-hour, zero-padded local time with no zone.
     */
    private static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Used only by testExamScheduled, to run the same job the scheduler runs.
     */
    @Resource
    private ExamScheduled examScheduled;

    @DataPermission
    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation("分页查询结果")
    public PageList<ExamPaperBase> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<ExamPaperBase> queryFilter) {
        // This filter is added on every call, so a caller cannot list rows whose way_ is not "1".
        // Only this endpoint adds it, not findByPage.
        queryFilter.addFilter("way_", "1", QueryOP.EQUAL);
        // The check is an exact string match on the account name. Any other account, including an
        // administrator under a different name, gets the organisation filter.
        if(!"admin".equals(ContextUtil.getCurrentUser().getAccount())){
            String currentOrgFullId = ContextUtil.getCurrentOrgFullId();
            queryFilter.addFilter("create_org_full_id_", currentOrgFullId, QueryOP.LIKE);
        }
        // The creation-time sort is appended to whatever sorters the client already put in the
        // filter.
        queryFilter.getSorter().add(FieldSort.create("create_time_", Direction.DESC.name()));
        // This endpoint goes through findByPape, while findByPage below goes through the manager's
        // query method. The two paged lookups return different result sets.
        return this.baseService.findByPape(queryFilter);
    }

    @DataPermission
    @PostMapping(value = "/findByPage", produces = "application/json; charset=utf-8")
    @ApiOperation("问卷结果")
    public PageList<ExamPaperBase> findByPage(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<ExamPaperBase> queryFilter) {
        if(!"admin".equals(ContextUtil.getCurrentUser().getAccount())){
            String currentOrgFullId = ContextUtil.getCurrentOrgFullId();
            queryFilter.addFilter("create_org_full_id_", currentOrgFullId, QueryOP.LIKE);
        }
        // findByPage never adds the way_ filter. It keeps only rows with status_ "1", and that
        // filter is added after the organisation filter.
        queryFilter.addFilter("status_", "1", QueryOP.EQUAL);
        queryFilter.getSorter().add(FieldSort.create("create_time_", Direction.DESC.name()));
        return this.baseService.query(queryFilter);
    }

    @Override
    @PostMapping("/")
    @ApiOperation("添加实体的接口")
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated({AddGroup.class}) ExamPaperBase t) {
        String id = this.baseService.createInfo(t);
        // The manager signals failure with a blank or null id. Failure gives FAIL_OPTION with no
        // message, and success gives an empty CommonResult with no id.
        return StringUtils.isNotBlank(id) ? new CommonResult() : new CommonResult(ResponseErrorEnums.FAIL_OPTION, null);
    }

    @ApiOperation("试卷发布")
    @GetMapping("startPaper")
    public CommonResult<String> startPaper(@ApiParam(name = "ids", value = "实体集合") @RequestParam String... ids){
        // ids arrives as repeated or comma-separated request parameters and is passed as a
        // fixed-size list view. The response carries no per-id outcome.
        this.baseService.startPaper(Arrays.asList(ids));
        return new CommonResult<>();
    }

    @ApiOperation("试卷公布")
    @GetMapping("pushPaper")
    public CommonResult<String> pushPaper(@ApiParam(name = "id", value = "试卷id") @RequestParam String id){
        this.baseService.pushPaper(id);
        return new CommonResult<>();
    }

    @Override
    @PutMapping("/")
    @ApiOperation("更新实体（未发布之前显示该按钮）")
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated({UpdateGroup.class}) ExamPaperBase t) {
        String id = this.baseService.updateInfo(t);
        return StringUtils.isNotBlank(id) ? new CommonResult() : new CommonResult(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
    }

    @Override
    @GetMapping("/{id}")
    @ApiOperation("根据id查询实体")
    public ExamPaperBase getById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        return this.baseService.findById(id);
    }

    @PostMapping("createPaper")
    @ApiOperation("根据试卷配置获取试卷题目信息")
    public List<ExamQuestionsInfo> createPaper(@ApiParam(name = "model", value = "实体信息") @RequestBody ExamPaperBase t){
        return this.baseService.createPaper(t);
    }

    //预览
    @GetMapping("viewPaper/{id}")
    @ApiOperation("预览试卷")
    public ExamPaperBase viewPaper(@ApiParam(name = "id", value = "实体id") @PathVariable String id){
        return this.baseService.viewPaper(id);
    }

    @PostMapping("/addUser")
    @ApiOperation("添加参会人员")
    public CommonResult<String> addUser(@ApiParam(name = "model", value = "实体信息") @RequestBody ExamPaperBase t){
        // A false from the manager gives FAIL_OPTION with a null message.
        boolean result = baseService.addUser(t);
        return result ? new CommonResult() : new CommonResult(ResponseErrorEnums.FAIL_OPTION, null);
    }

    @DeleteMapping("/")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String... ids) {
        // The rows are loaded before anything is removed, so the status check covers the whole
        // batch. Ids that match no row are simply missing from the list and are not checked.
        QueryWrapper<ExamPaperBase> queryWrapper = new QueryWrapper<>();
        queryWrapper.in("id_",Arrays.asList(ids));
        List<ExamPaperBase> examPaperBases = this.baseService.getBaseMapper().selectList(queryWrapper);
        examPaperBases.forEach(examPaperBase -> {
            // The first row with status "1" throws out of forEach. No row is removed, even those
            // listed before it.
            if(examPaperBase.getStatus().equals("1")){
                throw new BaseException("已发布的试卷不能进行编辑");
            }
        });
        // removeByIds only runs after every fetched row has passed the check. A false result is
        // reported as a failed delete.
        boolean result = this.baseService.removeByIds(Arrays.asList(ids));
        return result ? new CommonResult() : new CommonResult(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
    }


    @GetMapping("/currentTime")
    @ApiOperation("获取系统当前时间")
    public CommonResult<String> getCurrentTime(){
        // This is the server's local clock, e.g. hours come out 00-23.
        String curtime = LocalDateTime.now().format(formatter);
        return new CommonResult<>(curtime);
    }

    @GetMapping("/testExamScheduled")
    @ApiOperation("自动发布配置及发布考试任务-定时任务手动调用接口")
    public void testExamScheduled(){
        // The job runs synchronously on the request thread, and any exception it throws reaches
        // the caller. The void return sends no body.
        examScheduled.examination();
    }

    @GetMapping("/export/{id}")
    @ApiOperation(notes = "导出考试任务内所有人的成绩", value = "导出考试任务内所有人的成绩")
    public void export(@ApiParam(name = "id", value = "考试任务的ID") @PathVariable String id, HttpServletResponse response) {
        // The handler is void and takes the HttpServletResponse, so the manager writes the whole
        // export body itself.
        baseService.export(id, response);
    }

    //保存试卷预览的题目
    @PostMapping("/saveView")
    @ApiOperation(notes = "保存试卷预览的题目", value = "保存试卷预览的题目")
    public CommonResult<String> saveView(@ApiParam(name = "PaperViewVO", value = "试卷预览存储VO") @RequestBody PaperViewVO vo) {
        return baseService.saveView(vo);
    }
}
