/*
 * Serves REST endpoints for new-staff training subjects: a selection tree, scoped paging, create,
 * update, lookups by id, download of an import template, and batch delete. Create, update and
 * delete report the manager's boolean as either success or FAIL_OPTION. Delete refuses the whole
 * batch while any of the subjects still has questions, so questions must be removed before their
 * subject.
 */
package com.alrania.aqsc.exam.controller;

import com.alibaba.fastjson.JSON;
import com.alrania.aqsc.exam.manager.ExamFreshmanSubjectManager;
import com.alrania.aqsc.exam.manager.ExamQuestionsInfoManager;
import com.alrania.aqsc.exam.model.ExamFreshmanSubject;
import com.alrania.aqsc.exam.model.ExamQuestionsInfo;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.annotation.PowerLogInfo;
import com.alrania.base.context.BaseContext;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.LogType;
import com.alrania.base.enums.OperationType;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.exception.BaseException;
import com.alrania.base.exception.RequiredException;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.Direction;
import com.alrania.base.query.FieldSort;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;
import com.alrania.poi.util.FileDownloadUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.util.CollectionUtils;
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

/**
 * <p>
 * 新人培训科目表 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "基础数据-新人培训科目")
@RequestMapping("/exam/freshman/subject/")
@ApiGroup(group = "group_biz_aqsc")
public class ExamFreshmanSubjectController extends BaseController<ExamFreshmanSubjectManager, ExamFreshmanSubject> {

    private static final Logger log = LoggerFactory.getLogger(ExamFreshmanSubjectController.class);

    /**
     * Used only by deleteByIds, to look for questions that still belong to the subjects.
     */
    @Autowired
    private ExamQuestionsInfoManager questionsInfoManager;

    @Resource
    BaseContext baseContext;

    /**
     * 获取科目下拉树
     *
     * @param entity 科目下拉树
     * @return 获取科目下拉树
     */
    @PostMapping("/getTree")
    @ApiOperation("获取科目下拉树")
    @PowerLogInfo(logType = LogType.BIZ, operaionType = OperationType.QUERY, description = "获取科目下拉树")
    public CommonResult<String> getTree(@ApiParam(name = "model", value = "获取科目下拉树") @RequestBody ExamFreshmanSubject entity) {
        log.info("获取科目下拉树请求参数:{}", JSON.toJSONString(entity));
        List<ExamFreshmanSubject> list = baseService.getTree(entity);
        return CommonResult.success(list, null);
    }

    /**
     * 科目分页查询
     *
     * @param queryFilter 分页查询信息
     * @return 科目分页查询
     */
    @PostMapping(value = "/findByPage", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "科目分页查询")
    public PageList<ExamFreshmanSubject> findByPage(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<ExamFreshmanSubject> queryFilter) {
        // Three conditions are forced on every page request: IS_DELE_ must be '0', the creating
        // organisation must be the current one or a child of it, and rows are sorted by creation
        // time descending.
        queryFilter.addFilter("IS_DELE_",'0', QueryOP.EQUAL);
        List<String> currentAndChildOrgIds = baseContext.getCurrentAndChildOrgIds();
        queryFilter.addFilter("create_org_id_", currentAndChildOrgIds, QueryOP.IN);
        List<FieldSort> sorter = queryFilter.getSorter();
        // The creation-time sort is appended after any sorts the client sent, so the client's
        // sorts come first in the list.
        sorter.add(new FieldSort("create_time_", Direction.DESC));
        queryFilter.setSorter(sorter);
        return baseService.query(queryFilter);
    }

    /**
     * 添加实体的接口
     *
     * @param t 实体信息
     * @return 操作结果
     */
    @Override
    @PostMapping("/")
    @ApiOperation("添加实体的接口")
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated(AddGroup.class) ExamFreshmanSubject t) {
        // Success here is the manager's boolean, unlike the subject-data controller, which checks
        // a returned id; false yields FAIL_OPTION with no message.
        boolean result = baseService.createInfo(t);
        if (!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, null);
        }
        return new CommonResult<String>();
    }

    /**
     * 更新实体
     *
     * @param t 实体信息
     * @return 操作结果
     */
    @Override
    @PutMapping("/")
    @ApiOperation("更新实体")
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated(UpdateGroup.class) ExamFreshmanSubject t) {
        // A false result from updateInfo is reported with a fixed failure message.
        boolean result = baseService.updateInfo(t);
        if (!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
        }
        return new CommonResult<String>();
    }

    /**
     * 根据id获取科目信息
     *
     * @param id 实体id
     * @return 科目信息
     */
    @GetMapping("/findById/{id}")
    @ApiOperation("根据id获取科目信息")
    public ExamFreshmanSubject findById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        return baseService.findById(id);
    }

    /**
     * Same lookup as findById, served under the base controller's path, so both /findById/{id} and
     * /{id} return the same subject.
     */
    @Override
    @GetMapping("/{id}")
    @ApiOperation("根据id查询实体")
    public ExamFreshmanSubject getById(@ApiParam(name = "id", value = "实体id") @PathVariable String id){
        return baseService.findById(id);
    }


    @ApiOperation("下载导入模板")
    @GetMapping("/downModel")
    public void downTemplate(HttpServletResponse response){
        // The template is read from model/subject.xlsx on the classpath and streamed as 科目模板.xlsx.
        // Any failure, including a missing file, becomes a RequiredException saying the resource
        // does not exist.
        try {
            ClassPathResource classPathResource = new ClassPathResource("model/subject.xlsx");
            FileDownloadUtil.fileDownload(response, classPathResource.getInputStream(), "科目模板.xlsx");
        } catch (Exception e) {
            // The response encoding is set to utf-8 before the exception leaves the method.
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在");
        }
    }

    /**
     * 根据id集合批量删除
     *
     * @param ids 实体集合
     * @return 删除结果
     */
    @DeleteMapping("/")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String... ids) {
        // The array becomes a fixed-size list view, used both for the question check and for the
        // removal.
        List<String> idList = Arrays.asList(ids);
        // One question under any of the ids blocks the whole batch with a BaseException, so
        // nothing is removed; e.g. deleting ids A and B fails even if only B has questions.
        List<ExamQuestionsInfo> list = questionsInfoManager.getQuestionList(idList);
        if (!CollectionUtils.isEmpty(list)){
            throw new BaseException("该科目下还有题目，请先删除题目信息");
        }
        // removeByIds runs only after the check passes; a false return gives a FAIL_OPTION result
        // with a fixed message.
        boolean result = baseService.removeByIds(idList);
        if (!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
        }
        return new CommonResult<String>();
    }

}
