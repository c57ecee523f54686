/*
 * Exposes one read endpoint that lists the result data stored for a topic, passing the path's
 * topic id straight to the result-data manager.
 */
package com.alrania.aqsc.special.controller;

import com.alrania.aqsc.special.manager.BizMeetingResultDataManager;
import com.alrania.aqsc.special.model.BizMeetingResultData;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "教培管理-专题资料")
@RequestMapping("/biz/special/resultData")
@ApiGroup(group = "group_biz_aqsc")
public class BizMeetingResultDataController extends BaseController<BizMeetingResultDataManager, BizMeetingResultData> {

    private final static Logger log = LoggerFactory.getLogger(BizMeetingResultDataController.class);



    @GetMapping(value = "findById/{topicId}")
    @ApiOperation(value = "根据专题id查询专题资料")
    public List<BizMeetingResultData> findById(@ApiParam(name = "topicId", value = "专题ID") @PathVariable String topicId) {
        // Despite the name, the argument is a topic id and the result is a list, which may hold
        // several records for that topic.
        return baseService.findById(topicId);
    }
}
