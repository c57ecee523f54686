/*
 * Binds the study-material entity BizTrainSubjectMaterial and its manager to the
 * /biz/trainSubject/material path and adds no handlers of its own, so all request handling comes
 * from the BaseController methods it inherits.
 */
package com.alrania.aqsc.train.controller;

import com.alrania.aqsc.train.manager.BizTrainSubjectMaterialManager;
import com.alrania.aqsc.train.model.BizTrainSubjectMaterial;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 上传资料(BIZ_TRAIN_SUBJECT_MATERIAL)控制器类
 */
@RestController
@Api(tags = "教培管理-专题资料")
@RequestMapping("/biz/trainSubject/material")
@ApiGroup(group = "group_biz_aqsc")
public class BizTrainSubjectMaterialController extends BaseController<BizTrainSubjectMaterialManager, BizTrainSubjectMaterial> {

    /**
     * SLF4J logger named after this controller class.
     */
    private static final Logger log = LoggerFactory.getLogger(BizTrainSubjectMaterialController.class);

}
