/*
 * Exposes the training-task REST endpoints under /biz/train/task and forwards each request to the
 * BizTrainTaskManager held in the inherited baseService. Create and update turn the manager's
 * boolean into a CommonResult. The page endpoints add a server-side filter to the client's
 * QueryFilter before paging. The export endpoints hand the HttpServletResponse to the manager,
 * which writes the file itself, so those methods return nothing. The archive-detail endpoints ask
 * for a list for one user and return only its first element.
 */
package com.alrania.aqsc.train.controller;

import com.alrania.aqsc.train.manager.BizTrainTaskManager;
import com.alrania.aqsc.train.model.BizTrainTask;
import com.alrania.aqsc.train.vo.ThreeLevelTrainVo;
import com.alrania.aqsc.train.vo.TrainTaskBriefVO;
import com.alrania.aqsc.train.vo.UserTrainVo;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;
import com.alrania.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.annotation.Validated;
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
 * 教培管理-培训任务 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "教培管理-培训任务")
@RequestMapping("/biz/train/task")
@ApiGroup(group = "group_biz_aqsc")
public class BizTrainTaskController extends BaseController<BizTrainTaskManager, BizTrainTask> {
    private static final Logger log = LoggerFactory.getLogger(BizTrainTaskController.class);

    @Override
    @PostMapping(value = {"/"})
    @ApiOperation(value = "添加实体的接口")
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @Validated(AddGroup.class) @RequestBody BizTrainTask model) {
        // createInfo reports success as a boolean; on false the client gets a FAIL_OPTION result
        // with a null message, on true an empty default CommonResult.
        boolean result = baseService.createInfo(model);
        if (!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, null);
        }
        return new CommonResult();
    }


    @Override
    @PutMapping(value = "/")
    @ApiOperation(value = "更新实体")
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息") @Validated(UpdateGroup.class) @RequestBody BizTrainTask model) {
        // Same pattern as create, but validated with UpdateGroup instead of AddGroup, and a
        // failure carries the message 更新实体失败.
        boolean result = baseService.updateInfo(model);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
        }
        return new CommonResult<String>();
    }

    @GetMapping("getTask/{id}")
    @ApiOperation(value = "根据id查询培训任务信息")
    public BizTrainTask getTask(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        // Uses the manager's own getTask, not the findById that getById calls.
        return baseService.getTask(id);
    }

    @PostMapping(value = "/myPage", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "我的培训任务")
    public PageList<BizTrainTask> myPage(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizTrainTask> queryFilter) {
        // The userId equality filter takes its value from the logged-in user via ContextUtil, not
        // from the request body, and is added to whatever filters the client sent.
        queryFilter.addFilter("userId", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
        return this.baseService.myPage(queryFilter);
    }

    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    public PageList<BizTrainTask> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizTrainTask> queryFilter) {
        // Adds an equality filter on the is_dele_ column with DelStatusEnum.N's type, so
        // findByPage only pages rows carrying that flag.
        queryFilter.addFilter("is_dele_", DelStatusEnum.N.getType(), QueryOP.EQUAL);
        return this.baseService.findByPage(queryFilter);
    }

    @Override
    @GetMapping("/{id}")
    @ApiOperation(value = "根据id查询实体")
    public BizTrainTask getById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        return baseService.findById(id);
    }


    @PostMapping(value = "/taskPage", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "培训记录台帐 --作废")
    public PageList<BizTrainTask> taskPage(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizTrainTask> queryFilter) {
        // Passes the client's filter through unchanged; unlike query and myPage, no server-side
        // filter is added.
        return this.baseService.taskPage(queryFilter);
    }

    @PostMapping(value = "/exportWord", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导出培训记录台帐 --作废", response = BizTrainTask.class)
    public void exportTaskList(HttpServletResponse response, @RequestBody QueryFilter<BizTrainTask> queryFilter) {
        // The manager writes the export into response, so this method returns nothing.
        this.baseService.exportTaskList(queryFilter, response);
    }


    /**
     * 导出三级培训档案
     */
    @GetMapping(value = "/threeLevel/exportWord", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导出三级培训档案", response = ThreeLevelTrainVo.class)
    public void threeLevelTaskList(HttpServletResponse response, String userIds) {
        // userIds has no binding annotation, so Spring takes it from the query parameter of that
        // name and passes null when it is absent; the string is handed to the manager as is.
        this.baseService.threeLevelTaskList(userIds, response);
    }

    /**
     * 导出培训记录档案
     */
    @GetMapping(value = "/selectUser/exportWord", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导出培训记录档案", response = UserTrainVo.class)
    public void selectUserTaskList(HttpServletResponse response, String userIds) {
        // userIds is bound the same way as in the three-level export; the manager builds the
        // training-record file and writes it to response.
        this.baseService.selectUserTaskList(userIds, response);
    }


    /**
     * 查看三级培训档案详情
     */
    @GetMapping(value = "/threeLevel/userTrainInfo", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "查看个人三级培训档案")
    public CommonResult<ThreeLevelTrainVo> userTrain(@RequestParam String userId) {
        // processTrainList returns a list even for one userId; only its first element is sent
        // back.
        List<ThreeLevelTrainVo> userTrainInfo = this.baseService.processTrainList(userId);
        // CollectionUtils.isEmpty is true for both null and empty lists, and in either case the
        // client receives an empty CommonResult with no data.
        if (!CollectionUtils.isEmpty(userTrainInfo)) {
            return CommonResult.success(userTrainInfo.get(0), null);
        }
        return new CommonResult();
    }

    @GetMapping(value = "/threeLevel/userTrainRecord", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "查看个人培训记录档案")
    public CommonResult<UserTrainVo> userTrainRecord(@RequestParam String userId) {
        // Mirrors userTrain, using getUserTaskInfo for the training-record archive and returning
        // its first entry or an empty result.
        List<UserTrainVo> userTrainInfo = this.baseService.getUserTaskInfo(userId);
        if (!CollectionUtils.isEmpty(userTrainInfo)) {
            return CommonResult.success(userTrainInfo.get(0), null);
        }
        return new CommonResult();
    }

    @GetMapping(value = "/finishTask", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "完成个人任务")
    public CommonResult finishTask(@RequestParam String taskId) {
        boolean result = baseService.finishTask(taskId);
        // The response is always a success; whether the task was actually finished shows only in
        // the boolean carried as data.
        return CommonResult.success(result, null);
    }


    @GetMapping(value = "/brief", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "获取组织上报的统计简报")
    public CommonResult<List<TrainTaskBriefVO>> brief(@ApiParam(name = "endTime", value = "上月月底的时间 yyyy-MM-dd") @RequestParam("endTime") String endTime) {
        // endTime is passed on unparsed, as the string the client sent.
        List<TrainTaskBriefVO> result = baseService.getBrief(endTime);

        return CommonResult.success(result, "查询成功");
    }


    @GetMapping(value = "/brief/export", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "获取组织上报的统计简报-导出")
    public void briefExport(@ApiParam(name = "endTime", value = "上月月底的时间 yyyy-MM-dd") @RequestParam("endTime") String endTime,
                            HttpServletResponse response) {
        // Takes the same endTime as brief but writes the report into response instead of returning
        // the list.
        baseService.getBriefExport(endTime, response);
    }
}
