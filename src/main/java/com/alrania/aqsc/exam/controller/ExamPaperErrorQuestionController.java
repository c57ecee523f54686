package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.ExamPaperErrorQuestionManager;
import com.alrania.aqsc.exam.model.ExamPaperErrorQuestion;
import com.alrania.base.controller.BaseController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 试卷题目错误信息表 控制器
 */
@RestController
@RequestMapping("/examPaperErrorQuestion/v1/")
public class ExamPaperErrorQuestionController extends BaseController<ExamPaperErrorQuestionManager, ExamPaperErrorQuestion> {
}
