package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.ExamPaperQuestionsViewManager;
import com.alrania.aqsc.exam.model.ExamPaperQuestionsView;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 试卷预览关联关系表 控制器
 */
@RestController
@RequestMapping("/examPaperQuestionsView/v1/")
@ApiGroup(group = "group_biz_aqsc")
@Api(tags = "试卷预览关联关系表")
public class ExamPaperQuestionsViewController extends BaseController<ExamPaperQuestionsViewManager, ExamPaperQuestionsView> {


}
