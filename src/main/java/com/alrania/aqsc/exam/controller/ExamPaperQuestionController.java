package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.ExamPaperQuestionManager;
import com.alrania.aqsc.exam.model.ExamPaperQuestion;
import com.alrania.base.controller.BaseController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 试卷题目关联表 控制器
 */
@RestController
@RequestMapping("/examPaperQuestion/v1/")
public class ExamPaperQuestionController extends BaseController<ExamPaperQuestionManager, ExamPaperQuestion> {

}
