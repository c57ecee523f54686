/*
 * Registers the materials-subject REST controller under /bizMaterialsSubject/v1/. Its body is
 * empty, so every route and behaviour comes from BaseController typed with
 * BizMaterialsSubjectManager and BizMaterialsSubject.
 */
package com.alrania.aqsc.materials.controller;

import com.alrania.aqsc.materials.manager.BizMaterialsSubjectManager;
import com.alrania.aqsc.materials.model.BizMaterialsSubject;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bizMaterialsSubject/v1/")
@ApiGroup(group = "group_biz_aqsc")
@Api(tags = "安全物资-物资科目")
public class BizMaterialsSubjectController extends BaseController<BizMaterialsSubjectManager, BizMaterialsSubject> {
}
