/*
 * Exposes REST endpoints under /exam/subject/info/ for training subjects: a dropdown tree, a paged
 * listing limited to rows whose IS_DELE_ is '0', create and update, lookups of positions and users
 * bound to subjects, a template download and batch deletion. Most methods pass their input
 * straight to baseService, the subject manager inherited from BaseController. Deletion alone also
 * consults the question manager and refuses to remove subjects that still have questions, so
 * callers must delete those questions first.
 */
package com.alrania.aqsc.exam.controller;

import com.alibaba.fastjson.JSON;
import com.alrania.aqsc.exam.manager.ExamQuestionsInfoManager;
import com.alrania.aqsc.exam.manager.ExamSubjectInfoManager;
import com.alrania.aqsc.exam.model.ExamQuestionsInfo;
import com.alrania.aqsc.exam.model.ExamSubjectInfo;
import com.alrania.aqsc.exam.model.ExamSubjectPos;
import com.alrania.aqsc.vo.SubjectReqVo;
import com.alrania.aqsc.vo.UserInfoVo;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.annotation.PowerLogInfo;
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
 * 科目表 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "基础数据-专业培训科目")
@RequestMapping("/exam/subject/info/")
@ApiGroup(group = {"group_biz_aqsc"})
public class ExamSubjectInfoController extends BaseController<ExamSubjectInfoManager, ExamSubjectInfo> {

    private static final Logger log = LoggerFactory.getLogger(ExamSubjectInfoController.class);

    // Question manager used only by deleteByIds, to find questions still tied to the subjects
    // being removed.
    @Autowired
    private ExamQuestionsInfoManager questionsInfoManager;

    @PostMapping("/getTree")
    @ApiOperation("获取科目下拉树")
    @PowerLogInfo(logType = LogType.BIZ, operaionType = OperationType.QUERY, description = "获取科目下拉树")
    public CommonResult<String> getTree(@ApiParam(name = "model", value = "获取科目下拉树")@RequestBody ExamSubjectInfo entity) {
        // The full request entity is logged as JSON before the tree is built.
        log.info("获取科目下拉树请求参数:{}", JSON.toJSONString(entity));
        List<ExamSubjectInfo> list = this.baseService.getTree(entity);
        // The subject list goes into the success form of the result; the second argument is null.
        return CommonResult.success(list, null);

    }

    @PostMapping(value = "/findByPage", produces = {"application/json; charset=utf-8"})
    @ApiOperation("科目分页查询")
    public PageList<ExamSubjectInfo> findByPage(@ApiParam(name = "queryFilter", value = "分页查询信息")@RequestBody QueryFilter<ExamSubjectInfo> queryFilter) {
        // The equality filter on s.IS_DELE_ with the char '0' is added to whatever filters the
        // client sent, so this endpoint only lists rows with that value.
        queryFilter.addFilter("s.IS_DELE_", '0', QueryOP.EQUAL);
        List<FieldSort> sorter = queryFilter.getSorter();
        // The descending creation-time sort goes after the client's sorts; setSorter then stores
        // the same list back.
        sorter.add(new FieldSort("s.create_time_", Direction.DESC));
        queryFilter.setSorter(sorter);
        return baseService.findByPage(queryFilter);
    }

    @PostMapping("/")
    @ApiOperation("添加实体的接口")
    @Override
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated({AddGroup.class}) ExamSubjectInfo t){
        // Success here is a boolean from createInfo rather than an id; false gives FAIL_OPTION
        // with null data.
        boolean result = baseService.createInfo(t);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION,null);
        } else {
            return new CommonResult<>();
        }
    }

    @PutMapping("/")
    @ApiOperation("更新实体")
    @Override
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated({UpdateGroup.class}) ExamSubjectInfo t){
        // False from updateInfo gives FAIL_OPTION with an update-failed message; true gives an
        // empty result.
        boolean result = baseService.updateInfo(t);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
        } else {
            return new CommonResult<>();
        }
    }

    @GetMapping("/posList/{id}")
    @ApiOperation("试卷-根据科目id获取已绑定的组织岗位（）")
    public List<ExamSubjectPos> findByBindPos(@ApiParam(name = "id", value = "实体id")@PathVariable String id){
        // The path id is a single subject id, and the manager returns the position records bound
        // to it.
        return baseService.findByBindPos(id);
    }

    @GetMapping("/findById/{id}")
    @ApiOperation("根据id获取科目信息")
    public ExamSubjectInfo findById(@ApiParam(name = "id", value = "实体id")@PathVariable String id){
        return baseService.findById(id);
    }

    @PostMapping("/findBySubjectIds")
    @ApiOperation("试卷-根据选中科目id获取已绑定的组织岗位（考试选择科目后调用）")
    public List<ExamSubjectPos> findBySubjectIds(@ApiParam(name = "id", value = "实体id")@RequestBody SubjectReqVo t){
        // Takes the selected subjects in a SubjectReqVo body instead of a path id.
        return baseService.findBySubjectIds(t);
    }

    @PostMapping("/getSubjectList")
    @ApiOperation("根据科目id获取科目信息")
    public List<ExamSubjectInfo> getSubjectList(@ApiParam(name = "SubjectReqVo", value = "实体")@RequestBody SubjectReqVo t){
        return baseService.getSubjectList(t);
    }

    @PostMapping("/getSubjectUserList")
    @ApiOperation("根据选中科目id获取科目下岗位关联人员")
    public List<UserInfoVo> getSubjectUserList(@ApiParam(name = "SubjectReqVo", value = "实体")@RequestBody SubjectReqVo t){
        // Returns the users linked to positions under the selected subjects, as built by the
        // manager.
        return baseService.getSubjectUserList(t);
    }

    @ApiOperation("下载导入模板")
    @GetMapping(value = "/downModel")
    public void downTemplate(HttpServletResponse response) {
        try {
            // The template is read from model/subject.xlsx on the classpath; any failure sets
            // UTF-8 on the response and becomes a RequiredException.
            ClassPathResource classPathResource = new ClassPathResource("model/subject.xlsx");
            FileDownloadUtil.fileDownload(response, classPathResource.getInputStream(), "科目模板.xlsx");
        } catch (Exception e) {
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在");
        }
    }

    // Spring binds repeated ids parameters or one comma-separated value to the array, so one id or
    // many can be deleted in one call.
    @DeleteMapping("/")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合")@RequestParam String... ids){
        // 批量删除
        List<String> idList = Arrays.asList(ids);
        //查询删除的科目下是否存在题目
        List<ExamQuestionsInfo> list = questionsInfoManager.getQuestionList(idList);
        // Any question found under any listed id aborts the whole batch before anything is
        // removed; for ids a and b where only b has questions, neither is deleted.
        if (!CollectionUtils.isEmpty(list)){
            throw new BaseException("该科目下还有题目，请先删除题目信息");
        }
        // Reached only when no listed subject has questions; false from removeByIds becomes
        // FAIL_OPTION with a delete-failed message.
        boolean result = baseService.removeByIds(idList);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
        } else {
            return new CommonResult<>();
        }
    }
}
