package com.alrania.aqsc.policy.controller;

import com.alrania.aqsc.policy.manager.BizPolicyFileManager;
import com.alrania.aqsc.policy.model.BizPolicyFile;
import com.alrania.base.controller.BaseController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 政策法规-附件信息 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/bizPolicyFile/v1/")
public class BizPolicyFileController extends BaseController<BizPolicyFileManager, BizPolicyFile> {


}
