package com.alrania.aqsc.budget.controller;

import com.alrania.aqsc.budget.manager.BizBudgetSubjectManager;
import com.alrania.aqsc.budget.model.BizBudgetSubject;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 预算管理-经费预算科目 控制器
 */
@RestController
@RequestMapping("/bizBudgetSubject/v1/")
@ApiGroup(group = "group_biz_aqsc")
@Api(tags = {"预算管理-经费预算科目"})
public class BizBudgetSubjectController extends BaseController<BizBudgetSubjectManager, BizBudgetSubject> {

}
