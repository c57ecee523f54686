/*
 * Serves the education-and-training home page statistic for the signed-in user. It loads the
 * user's study summary from the training study-log manager, fills in the count of passed papers
 * from the exam record manager, and wraps the combined object in a success result with a null
 * message.
 */
package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.ExamUserRecordManager;
import com.alrania.aqsc.exam.vo.UserStudyVo;
import com.alrania.aqsc.train.manager.BizTrainDataStudyLogManager;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.model.CommonResult;
import com.alrania.base.util.AuthenticationUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 教育培训-首页
 *
 */
@RestController
@Api(tags = "教育培训-首页")
@RequestMapping("/eduAndTrain/main")
@ApiGroup(group = "group_biz_aqsc")
public class StatisticalController {
    private static final Logger log = LoggerFactory.getLogger(StatisticalController.class);

    @Autowired
    private ExamUserRecordManager userRecordManager;

    @Autowired
    private BizTrainDataStudyLogManager studyLogManager;

    @PostMapping(value = "/paperAnalysis", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "个人学习情况 统计")
    public CommonResult<UserStudyVo> paperAnalysis() {
        //当前用户的学习情况，并补充已通过的试卷数量
        UserStudyVo userStudyVo = studyLogManager.getUserStudyVo(AuthenticationUtil.getCurrentUserId());
        // The user id is read again from AuthenticationUtil for this second call, and the count
        // replaces whatever passPaperCount the study summary already held.
        Integer passPaperCount = userRecordManager.getPassPaperCount(AuthenticationUtil.getCurrentUserId());
        userStudyVo.setPassPaperCount(passPaperCount);
        return CommonResult.success(userStudyVo,null);
    }


}
