package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.ExamUserRecordDetailManager;
import com.alrania.aqsc.exam.model.ExamUserRecordDetail;
import com.alrania.base.controller.BaseController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 答题记录明细 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/examUserRecordDetail/v1/")
public class ExamUserRecordDetailController extends BaseController<ExamUserRecordDetailManager, ExamUserRecordDetail> {

}
