package com.alrania.aqsc.train.controller;

import com.alrania.aqsc.train.manager.BizTrainObjectManager;
import com.alrania.aqsc.train.model.BizTrainObject;
import com.alrania.base.controller.BaseController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 教培对象 控制器类
 */
@RestController
@RequestMapping("/bizTrainObject/v1/")
public class BizTrainObjectController extends BaseController<BizTrainObjectManager, BizTrainObject> {

}
