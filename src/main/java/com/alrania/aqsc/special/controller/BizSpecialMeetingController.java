/*
 * REST endpoints for special meetings: create, look up, page, publish notices, cancel, update,
 * upload results and add attendees. Each write passes the request body or id to a manager method
 * that returns a boolean. The controller turns false into a FAIL_OPTION result and true into a
 * default CommonResult. Only create and update apply validation groups; the upload and attendee
 * endpoints bind the body without validation.
 */
package com.alrania.aqsc.special.controller;

import com.alrania.aqsc.special.manager.BizSpecialMeetingManager;
import com.alrania.aqsc.special.model.BizSpecialMeeting;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "教培管理-会议管理")
@RequestMapping("/biz/special/meeting")
@ApiGroup(group = "group_biz_aqsc")
public class BizSpecialMeetingController extends BaseController<BizSpecialMeetingManager, BizSpecialMeeting> {

    private final static Logger log = LoggerFactory.getLogger(BizSpecialMeetingController.class);

    /**
     * @param t 实体
     * @title create
     * @description 创建实体, 添加@Validated(AddGroup.class)表示生效的是Model中带有AddGroup
     */
    @Override
    @PostMapping(value = "/")
    @ApiOperation(value = "添加实体的接口")
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @Validated(AddGroup.class) @RequestBody BizSpecialMeeting t) {
        // Creation goes through the manager's createInfo instead of a plain save, and a false
        // return is reported with no message.
        boolean result = baseService.createInfo(t);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, null);
        }
        return new CommonResult<>();
    }


    @Override
    @GetMapping(value = "/{id}")
    @ApiOperation(value = "根据id查询实体")
    public BizSpecialMeeting getById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        // This override returns the manager's findById result rather than the inherited lookup.
        return baseService.findById(id);
    }

    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    public PageList<BizSpecialMeeting> query(@ApiParam(name = "queryFilter", value = "分页查询信息")
                                                    @RequestBody QueryFilter<BizSpecialMeeting> queryFilter) {
        // Unlike the notice and topic queries, no user or organisation filter is added here, so
        // the page holds whatever the client's filter selects.
        return baseService.findByPage(queryFilter);
    }

    @GetMapping(value = "/push")
    @ApiOperation(value = "发布会议通知")
    public CommonResult<String> push(@ApiParam(name = "id", value = "实体id") @RequestParam String id) {
        // Publishing is done entirely by the manager's push; this method only maps its boolean to
        // a result.
        boolean result = baseService.push(id);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "发布会议通知失败");
        }
        return new CommonResult<>();
    }

    @GetMapping(value = "/cancel")
    @ApiOperation(value = "会议取消")
    public CommonResult<String> cancel(@ApiParam(name = "id", value = "实体id") @RequestParam String id) {
        // Cancellation is likewise delegated, with a false return mapped to a FAIL_OPTION result
        // carrying a message.
        boolean result = baseService.cancel(id);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "发布会议通知失败");
        }
        return new CommonResult<>();
    }


    @Override
    @PutMapping(value = "/")
    @ApiOperation(value = "更新实体")
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息") @Validated(UpdateGroup.class) @RequestBody BizSpecialMeeting t) {
        // Updates go through updateInfo after UpdateGroup validation, so only constraints tagged
        // with that group are checked.
        boolean result = baseService.updateInfo(t);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
        }
        return new CommonResult<>();
    }


    @PostMapping(value = "/uploadResult")
    @ApiOperation(value = "上传会议资料")
    public CommonResult<String> uploadResult(@ApiParam(name = "model", value = "实体信息") @RequestBody BizSpecialMeeting t) {
        boolean result = baseService.uploadResult(t);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
        }
        return new CommonResult<>();
    }


    @PostMapping(value = "/addUser")
    @ApiOperation(value = "添加参会人员")
    public CommonResult<String> addUser(@ApiParam(name = "model", value = "实体信息")  @RequestBody BizSpecialMeeting t) {
        // Attendees travel inside a BizSpecialMeeting body and are handled by addUser; a false
        // return gives a result with no message.
        boolean result = baseService.addUser(t);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, null);
        }
        return new CommonResult<>();
    }


}
