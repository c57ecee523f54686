/*
 * REST endpoints for special topics: create, organisation-scoped paging, lookup, update, guarded
 * batch delete and publishing. Writes go through the topic manager, and a false return becomes a
 * FAIL_OPTION result. Paging reads the current organisation and its child organisations from
 * BaseContext. Deletion first asks the meeting manager whether any meeting refers to the topics,
 * so the meeting lookup must come before removal.
 */
package com.alrania.aqsc.special.controller;

import com.alrania.aqsc.special.manager.BizSpecialMeetingManager;
import com.alrania.aqsc.special.manager.BizSpecialTopicManager;
import com.alrania.aqsc.special.model.BizSpecialMeeting;
import com.alrania.aqsc.special.model.BizSpecialTopic;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.context.BaseContext;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "教培管理-专题登记")
@RequestMapping("/biz/special/topic")
@ApiGroup(group = "group_biz_aqsc")
public class BizSpecialTopicController extends BaseController<BizSpecialTopicManager, BizSpecialTopic> {

    private final static Logger log = LoggerFactory.getLogger(BizSpecialTopicController.class);

    /**
     * Supplies the current organisation and its child organisations, which scope the paged query.
     */
    @Autowired
    private BaseContext baseContext;

    /**
     * Used only by deleteByIds, to find meetings that still refer to the topics being removed.
     */
    @Autowired
    private BizSpecialMeetingManager meetingManager;

    /**
     * @param t 实体
     * @title create
     * @description 创建实体, 添加@Validated(AddGroup.class)表示生效的是Model中带有AddGroup
     */
    @Override
    @PostMapping(value = "/")
    @ApiOperation(value = "添加实体的接口")
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @Validated(AddGroup.class) @RequestBody BizSpecialTopic t) {
        boolean result = baseService.createInfo(t);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, null);
        }
        // The new topic's id is read from t after createInfo, which assumes createInfo fills in
        // the id on the object it was given.
        return CommonResult.success(t.getId(), "新增成功");
    }

    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    public PageList<BizSpecialTopic> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizSpecialTopic> queryFilter) {
        // Returns the ids of the current organisation and its child organisations, which become
        // the allowed values for the creator organisation.
        List<String> currentAndChildOrgIds = baseContext.getCurrentAndChildOrgIds();
        // An IN filter on CREATE_ORG_ID_ is added, so only topics created within that organisation
        // subtree are paged.
        queryFilter.addFilter("CREATE_ORG_ID_", currentAndChildOrgIds, QueryOP.IN);
        // Paging uses the manager's query instead of the findByPage used by the other controllers.
        return baseService.query(queryFilter);
    }

    @Override
    @GetMapping(value = "/{id}")
    @ApiOperation(value = "根据id查询实体")
    public BizSpecialTopic getById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        return baseService.findById(id);
    }

    @Override
    @PutMapping(value = "/")
    @ApiOperation(value = "更新实体")
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息") @Validated(UpdateGroup.class) @RequestBody BizSpecialTopic t) {
        boolean result = baseService.updateInfo(t);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
        }
        return new CommonResult<>();
    }

    @DeleteMapping(value = "/")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String... ids) {
        // 专题下已有会议时不允许删除
        LambdaQueryWrapper<BizSpecialMeeting> lambdaQueryWrapper = new LambdaQueryWrapper<>();

        // Every id is checked at once: for ids "a" and "b", one meeting with topicId "b" is enough
        // to reject the whole request, and "a" is not deleted either.
        List<String> idList = Arrays.asList(ids);
        lambdaQueryWrapper.in(BizSpecialMeeting::getTopicId ,idList);
        List<BizSpecialMeeting> list = meetingManager.list(lambdaQueryWrapper);
        // A non-empty result stops the delete before any topic is removed.
        if (!CollectionUtils.isEmpty(list)) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "该专题下已有专题会议，不能进行删除");
        }

        // Removal happens only after the meeting check has found no meetings, and a false return
        // from removeByIds is reported as a failed delete.
        boolean result = baseService.removeByIds(Arrays.asList(ids));
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
        }

        return new CommonResult<>();
    }

    @GetMapping(value = "/push")
    @ApiOperation(value = "发布专题培训任务")
    public CommonResult<String> push(@ApiParam(name = "id", value = "实体id") @RequestParam String id) {
        // Publishing the topic's training task is delegated to push, and a false return becomes a
        // failure result with a message.
        boolean result = baseService.push(id);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "发布专题培训任务失败");
        }
        return new CommonResult<>();
    }
}
