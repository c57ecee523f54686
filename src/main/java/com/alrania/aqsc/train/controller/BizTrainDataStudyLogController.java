/*
 * Serves personal training endpoints under /biz/trainTask/study: paging the caller's study logs,
 * reading and updating study files, pre-job study status, list and sign-in, freshman courses, the
 * study archive and the course list. Handlers for the current user read the user id from
 * ContextUtil, not from the request, and the archive page limits rows to organisations supplied by
 * BaseContext. Study-file calls go to the separately injected BizTrainStudyFileManager, and all
 * the rest go to baseService, the BizTrainDataStudyLogManager. Each handler stands alone, with no
 * call order and no state shared between requests.
 */
package com.alrania.aqsc.train.controller;

import com.alrania.aqsc.train.manager.BizTrainDataStudyLogManager;
import com.alrania.aqsc.train.manager.BizTrainStudyFileManager;
import com.alrania.aqsc.train.model.BizTrainDataStudyLog;
import com.alrania.aqsc.train.model.BizTrainStudyFile;
import com.alrania.aqsc.train.vo.StudyFilsInfoVo;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.context.BaseContext;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.validgroup.UpdateGroup;
import com.alrania.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 资料学习控制类
 */
@RestController
@Api(tags = "教培管理-个人培训任务")
@RequestMapping("/biz/trainTask/study")
@ApiGroup(group = "group_biz_aqsc")
public class BizTrainDataStudyLogController extends BaseController<BizTrainDataStudyLogManager, BizTrainDataStudyLog> {

    private static final Logger log = LoggerFactory.getLogger(BizTrainDataStudyLogController.class);

    /**
     * A second manager, used only by the study-file handlers, because baseService is typed to
     * study logs.
     */
    @Autowired
    private BizTrainStudyFileManager studyFileManager;

    /**
     * Supplies the current organisation and its child organisations for the archive filter.
     */
    @Resource
    BaseContext baseContext;

    @PostMapping(value ="/query", produces = { "application/json; charset=utf-8" })
    @ApiOperation("分页查询结果(获取我的待培训资料、已培训资料)")
    public PageList<BizTrainDataStudyLog> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizTrainDataStudyLog> queryFilter) {
        // Adds an equality filter on user_id_ with the logged-in user's id next to whatever
        // filters the client sent, so this page is scoped to the caller.
        queryFilter.addFilter("user_id_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
        return baseService.findByPage(queryFilter);
    }




    /*通用模块*/

    @GetMapping("/getStudyFiles/{studyId}")
    @ApiOperation("根据学习id获取对应学习视屏或者文件")
    public CommonResult<List<BizTrainStudyFile>> getStudyFiles(@ApiParam(name = "studyId", value = "学习资料ID") @PathVariable String studyId) {
        List<BizTrainStudyFile> studyFiles = studyFileManager.getStudyFiles(studyId);
        return CommonResult.success(studyFiles,null);
    }

    @GetMapping("/getStudyFileInfo/{studyFileId}")
    @ApiOperation("根据文件id获取对应学习文件具体情况")
    public CommonResult<BizTrainStudyFile> getStudyFileInfo(@ApiParam(name = "studyFileId", value = "学习文件ID") @PathVariable String studyFileId) {
        // Looks a file up by primary key through the generic get, and whatever that returns,
        // including null, is wrapped as success.
        BizTrainStudyFile studyFile = studyFileManager.get(studyFileId);
        return CommonResult.success(studyFile,null);
    }

    @PostMapping("/dataStudy")
    @ApiOperation("资料学习")
    public CommonResult<String> dataStudy(@ApiParam(name = "model", value = "实体信息") @Validated(value = UpdateGroup.class) @RequestBody BizTrainStudyFile t) {
        // The second argument of updateInfo is passed as null here.
        boolean result = studyFileManager.updateInfo(t, null);
        // A false from the manager becomes FAIL_OPTION. Success returns a default CommonResult
        // with no data.
        if (!result) return new CommonResult(ResponseErrorEnums.FAIL_OPTION, null);
        return new CommonResult();
    }

    /*岗前学习*/

    @GetMapping("/preStudyStatus")
    @ApiOperation("获取岗前学习状态")
    public CommonResult<String> preStudyStatus(){
        String userId = ContextUtil.getCurrentUserId();
        // Passes the current user id together with the fixed literal "2". The manager's string is
        // sent back unchanged as success data.
        String result = baseService.preStudyStatus(userId,"2");
        return CommonResult.success(result,null);
    }

    @GetMapping("/preStudyList")
    @ApiOperation("获取岗前学习数据")
    public CommonResult<List<BizTrainDataStudyLog>> preStudyList(){
        String userId = ContextUtil.getCurrentUserId();
        List<BizTrainDataStudyLog> studyList =  baseService.preStudyList(userId);
        return CommonResult.success(studyList,null);
    }

    /*新人三级培训*/
    @GetMapping("/freshmanStudyList")
    @ApiOperation("获取新人三级培训课程")
    public CommonResult<String> freshmanStudyList(){
        String userId = ContextUtil.getCurrentUserId();
        // The manager returns a single String, which is stored as taskId and sent as the response
        // data instead of a list.
        String taskId = baseService.freshmanStudyList(userId);
        return CommonResult.success(taskId,null);
    }

    @GetMapping("/sign/{studyLogId}")
    @ApiOperation("岗前学习任务签到")
    public CommonResult sign(@ApiParam(name = "studyLogId", value = "学习记录ID") @PathVariable String studyLogId) {
        // The boolean result is wrapped in a success response, so a refused sign-in still arrives
        // as success with data false.
        boolean signStatus = baseService.sign(studyLogId);
        return CommonResult.success(signStatus,null);
    }

    /*学习档案*/
    @PostMapping(value ="/studyFilePage", produces = { "application/json; charset=utf-8" })
    @ApiOperation("学习档案")
    public PageList<StudyFilsInfoVo> studyFilePage(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizTrainDataStudyLog> queryFilter) {
        // Gets the current organisation plus its descendants, and the next line turns them into an
        // IN filter on org_id_.
        List<String> currentAndChildOrgIds = baseContext.getCurrentAndChildOrgIds();
        queryFilter.addFilter("org_id_", currentAndChildOrgIds, QueryOP.IN);
        return baseService.studyFilePage(queryFilter);
    }
    /*[学习资料清单] 我的资料清单 我的课程*/

    @PostMapping(value ="/myCourse", produces = { "application/json; charset=utf-8" })
    @ApiOperation("学习资料清单")
    public PageList<BizTrainDataStudyLog> myCourse(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizTrainDataStudyLog> queryFilter) {
        // Unlike query, no user filter is added at this layer, and the client's filter goes to the
        // manager as it is.
        return baseService.myCourse(queryFilter);
    }

    @PostMapping(value ="/freshmanCourse", produces = { "application/json; charset=utf-8" })
    @ApiOperation("获取我的新人学习课程")
    public List<BizTrainDataStudyLog> freshmanCourse() {
        // Returns a bare list, not a CommonResult or PageList, for the current user's freshman
        // courses.
        return baseService.freshmanCourse(ContextUtil.getCurrentUserId());
    }

}
