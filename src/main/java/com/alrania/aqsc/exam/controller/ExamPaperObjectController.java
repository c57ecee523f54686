/*
 * Maps ExamPaperObject under /examPaperObject/v1/ through BaseController, typed with
 * ExamPaperObjectManager. It adds no endpoints of its own.
 */
package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.ExamPaperObjectManager;
import com.alrania.aqsc.exam.model.ExamPaperObject;
import com.alrania.base.controller.BaseController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/examPaperObject/v1/")
public class ExamPaperObjectController extends BaseController<ExamPaperObjectManager, ExamPaperObject> {
}
