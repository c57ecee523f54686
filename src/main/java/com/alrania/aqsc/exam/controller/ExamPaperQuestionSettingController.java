/*
 * Maps ExamPaperQuestionSetting under /examPaperQuestionSetting/v1/ through BaseController, typed
 * with its manager. It declares no endpoints or fields of its own.
 */
package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.ExamPaperQuestionSettingManager;
import com.alrania.aqsc.exam.model.ExamPaperQuestionSetting;
import com.alrania.base.controller.BaseController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/examPaperQuestionSetting/v1/")
public class ExamPaperQuestionSettingController extends BaseController<ExamPaperQuestionSettingManager, ExamPaperQuestionSetting> {
}
