/*
 * Serves one read-only endpoint under /bizStudyLog/v1/ that returns a training task's study logs
 * arranged as a directory tree, handing the work to the BizStudyLogManager that BaseController
 * exposes as baseService.
 */
package com.alrania.aqsc.train.controller;

import com.alrania.aqsc.train.manager.BizStudyLogManager;
import com.alrania.aqsc.train.model.BizStudyLog;
import com.alrania.aqsc.train.vo.StudyLogTreeVO;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.model.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 学习日志控制器
 */
@RestController
@RequestMapping("/bizStudyLog/v1/")
@Api(tags="学习日志")
@ApiGroup(group = "group_biz_aqsc")
public class BizStudyLogController extends BaseController<BizStudyLogManager, BizStudyLog> {

    /**
     * @param taskId
     * @return 树形结构的学习日志详情
     * @Description: 任务学习详情
     */
    @GetMapping("/getTree/{taskId}")
    @ApiOperation(value = "获取学习日常的目录树", notes = "根据任务ID查询学习日志的目录结构，并组装成树结构")
    public CommonResult<List<StudyLogTreeVO>> getTree(@ApiParam(name = "taskId", value = "任务ID") @PathVariable String taskId) {
        // The manager's CommonResult is returned as it is, so the success flag, the message and
        // the list of tree nodes all come from getTree, and the taskId path segment reaches it
        // unchanged.
        return baseService.getTree(taskId);
    }
}
