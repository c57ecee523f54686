/*
 * Serves meeting notices to the user they were sent to, so each endpoint narrows or checks access
 * by the current user's id from ContextUtil. The paged query adds an owner filter to the client's
 * filter before handing it to the notice manager. The single-notice lookup goes through four steps
 * in order: load the notice, check its owner, load its meeting through the injected meeting
 * manager, then mark it read and attach the meeting name.
 */
package com.alrania.aqsc.special.controller;

import com.alrania.aqsc.special.manager.BizMeetingNoticeManager;
import com.alrania.aqsc.special.manager.BizSpecialMeetingManager;
import com.alrania.aqsc.special.model.BizMeetingNotice;
import com.alrania.aqsc.special.model.BizSpecialMeeting;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "教培管理-会议通知")
@RequestMapping("/biz/meeting/notice")
@ApiGroup(group = "group_biz_aqsc")
public class BizMeetingNoticeController extends BaseController<BizMeetingNoticeManager, BizMeetingNotice> {

    private final static Logger log = LoggerFactory.getLogger(BizMeetingNoticeController.class);

    /**
     * Used only by getById, to resolve the meeting a notice points to and to fill in the meeting
     * name.
     */
    @Autowired
    private BizSpecialMeetingManager specialMeetingManager;


    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    public PageList<BizMeetingNotice> query(@ApiParam(name = "queryFilter", value = "分页查询信息")
                                                @RequestBody QueryFilter<BizMeetingNotice> queryFilter) {
        // An equality filter on user_id_ set to the current user's id is added to whatever the
        // client sent, so the page is scoped to that user's notices.
        queryFilter.addFilter("user_id_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
        return baseService.findByPage(queryFilter);
    }


    @Override
    @GetMapping(value = "/{id}")
    @ApiOperation(value = "根据id查询实体")
    public BizMeetingNotice getById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        BizMeetingNotice meetingNotice = baseService.getById(id);
        // A missing notice and a notice owned by someone else fail with the same message, so a
        // caller cannot tell whether the id exists.
        Assert.notNull(meetingNotice, "会议通知信息不存在");
        // 只能查看发给自己的通知
        Assert.isTrue(Objects.equals(meetingNotice.getUserId(), ContextUtil.getCurrentUserId()), "会议通知信息不存在");
        // The meeting is checked before anything is written, so a notice whose meeting cannot be
        // found fails here and stays unread.
        BizSpecialMeeting meeting = specialMeetingManager.getById(meetingNotice.getMeetingId());
        Assert.notNull(meeting, "会议信息不存在");
        // 查看即标记为已读
        meetingNotice.setStatus(1);
        // The read date is reset to the current time on every view, not only the first one.
        meetingNotice.setReadDate(LocalDateTime.now());
        baseService.updateById(meetingNotice);
        // The meeting name is set after updateById, so it is only carried on the returned object
        // for this response.
        meetingNotice.setMeetingName(meeting.getMeetingName());
        return meetingNotice;
    }
}
