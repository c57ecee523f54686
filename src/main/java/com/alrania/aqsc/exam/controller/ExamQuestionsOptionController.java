package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.ExamQuestionsOptionManager;
import com.alrania.aqsc.exam.model.ExamQuestionsOption;
import com.alrania.base.controller.BaseController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 题目选项信息表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/examQuestionsOption/v1/")
public class ExamQuestionsOptionController extends BaseController<ExamQuestionsOptionManager, ExamQuestionsOption> {

}
