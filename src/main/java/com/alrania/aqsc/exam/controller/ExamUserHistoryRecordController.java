/*
 * Maps /exam/user/historyRecord for user exam history records but declares no endpoints of its
 * own, so everything it serves comes from BaseController typed with the history record manager and
 * model.
 */
package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.ExamUserHistoryRecordManager;
import com.alrania.aqsc.exam.model.ExamUserHistoryRecord;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 考试用户历史记录 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "考试管理-历史考试记录")
@RequestMapping("/exam/user/historyRecord" )
@ApiGroup(group = {"group_biz_aqsc"}) 
public class ExamUserHistoryRecordController extends BaseController<ExamUserHistoryRecordManager, ExamUserHistoryRecord> {

   private static final Logger log = LoggerFactory.getLogger(ExamUserHistoryRecordController.class);

}
