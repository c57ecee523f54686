package com.alrania.aqsc.file.controller;

import com.alrania.aqsc.file.manager.BizFileCommonManager;
import com.alrania.aqsc.file.model.BizFileCommon;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName BizFileCommonController
 **/
@RestController
@RequestMapping("/bizFileCommon/v1/")
@ApiGroup(group="group_biz_aqsc")
@Api(tags="文件公共信息")
public class BizFileCommonController extends BaseController<BizFileCommonManager, BizFileCommon> {
}
