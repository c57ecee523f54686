/*
 * Manages the discussion meetings of a special topic. It creates and edits a meeting together with
 * its attendee rows, loads a meeting with its attendees and first result record, pages meetings
 * with a status derived from the clock, and records results. push, cancel and addUser turn
 * attendee rows into concrete users through getUserList, skip blank and repeated user ids, and
 * write one notice per remaining user. The meeting's status string gates this: push writes "5" and
 * refuses a second run, cancel writes "4", uploadResult writes "3", and addUser notifies only when
 * the status is "5". Attendee rows and result data are replaced by deleting everything for the
 * meeting id and then inserting.
 */
package com.alrania.aqsc.special.manager.impl;

import com.alrania.aqsc.special.dao.BizSpecialMeetingDao;
import com.alrania.aqsc.special.manager.BizMeetingNoticeManager;
import com.alrania.aqsc.special.manager.BizMeetingObjectManager;
import com.alrania.aqsc.special.manager.BizMeetingResultDataManager;
import com.alrania.aqsc.special.manager.BizSpecialMeetingManager;
import com.alrania.aqsc.special.manager.BizSpecialTopicManager;
import com.alrania.aqsc.special.model.BizMeetingNotice;
import com.alrania.aqsc.special.model.BizMeetingObject;
import com.alrania.aqsc.special.model.BizMeetingResultData;
import com.alrania.aqsc.special.model.BizSpecialMeeting;
import com.alrania.aqsc.special.model.BizSpecialTopic;
import com.alrania.base.exception.BaseException;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.util.AppUtil;
import com.alrania.base.util.StringUtil;
import com.alrania.base.util.time.DateUtil;
import com.alrania.uc.api.model.IUser;
import com.alrania.uc.api.service.IUserService;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * 专题讨论会议 服务实现类
 *
 */
@Service
public class BizSpecialMeetingManagerImpl extends BaseManagerImpl<BizSpecialMeetingDao, BizSpecialMeeting> implements BizSpecialMeetingManager {

    /**
     * Used only by createInfo, to set the owning topic's meetingStatus to "1".
     */
    @Autowired
    private BizSpecialTopicManager specialTopicManager;
    /**
     * Attendee rows, each tying an object id and object type to a meeting through meetingId.
     */
    @Autowired
    private BizMeetingObjectManager meetingObjectManager;
    /**
     * Notices written by push, cancel and addUser, one per distinct user id.
     */
    @Autowired
    private BizMeetingNoticeManager meetingNoticeManager;
    /**
     * Result records keyed by meeting id; findById reads the first one and
     * processMeetingResultData replaces them.
     */
    @Autowired
    private BizMeetingResultDataManager meetingResultDataManager;

    /**
     * The topic lookup runs first, so a missing topic fails the Assert with
     * IllegalArgumentException before anything is written. The topic update, the meeting insert
     * and the attendee rows share one transaction, so an exception in any step rolls back all of
     * them.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean createInfo(BizSpecialMeeting t) {
        // 修改专题状态
        BizSpecialTopic bizSpecialTopic = specialTopicManager.get(t.getTopicId());
        Assert.notNull(bizSpecialTopic, "专题不存在");
        bizSpecialTopic.setMeetingStatus("1");
        specialTopicManager.updateById(bizSpecialTopic);
        boolean save = save(t);
        if (save) {
            // Runs after save because processUser stamps each attendee row with t.getId().
            processUser(t);
        }
        return save;
    }

    /**
     * Replaces rather than merges. If a meeting had three attendee rows and t carries two, all
     * three are deleted and the two are inserted. A null or empty list leaves the meeting with no
     * attendees.
     */
    private void processUser(BizSpecialMeeting t) {
        // 先删除 再添加
        LambdaQueryWrapper<BizMeetingObject> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(BizMeetingObject::getMeetingId, t.getId());
        meetingObjectManager.remove(lambdaQueryWrapper);
        if (CollectionUtils.isEmpty(t.getMeetingObjects())) {
            return;
        }
        // The caller's objects are mutated in place so every row points at this meeting, whatever
        // meetingId it arrived with.
        t.getMeetingObjects().forEach(detail -> {
            detail.setMeetingId(t.getId());
        });
        meetingObjectManager.saveBatch(t.getMeetingObjects());
    }

    /**
     * Attendees are replaced only when the update succeeds. A caller that sends no meetingObjects
     * therefore clears every attendee of the meeting.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateInfo(BizSpecialMeeting t) {
        boolean save = updateById(t);
        if (save) {
            processUser(t);
        }
        return save;
    }

    @Override
    public BizSpecialMeeting findById(String id) {
        // An unknown id yields a new, empty BizSpecialMeeting rather than null, and no child
        // lookups are run.
        BizSpecialMeeting bizSpecialMeeting = get(id);
        if (null == bizSpecialMeeting) {
            return new BizSpecialMeeting();
        }
        // 填充人员信息
        LambdaQueryWrapper<BizMeetingObject> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(BizMeetingObject::getMeetingId, id);
        List<BizMeetingObject> list = meetingObjectManager.list(lambdaQueryWrapper);
        bizSpecialMeeting.setMeetingObjects(list);
        // 填充会议结果上传内容，只取第一条
        LambdaQueryWrapper<BizMeetingResultData> resultDataLambdaQueryWrapper = new LambdaQueryWrapper<>();
        resultDataLambdaQueryWrapper.eq(BizMeetingResultData::getMeetingId, id);
        // The query sets no ordering, so which row counts as first is decided by the database.
        // processMeetingResultData keeps this to one row per meeting.
        List<BizMeetingResultData> resultDataList = meetingResultDataManager.list(resultDataLambdaQueryWrapper);
        if (!resultDataList.isEmpty()) {
            bizSpecialMeeting.setMeetingResultData(resultDataList.get(0));
        }
        return bizSpecialMeeting;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean push(String id) {
        BizSpecialMeeting bizSpecialMeeting = get(id);
        // Assert.notNull throws IllegalArgumentException, which rolls back under rollbackFor =
        // Exception.class.
        Assert.notNull(bizSpecialMeeting, "会议信息不存在");
        if ("5".equals(bizSpecialMeeting.getStatus())) {
            throw new BaseException("当前会议已发送通知，不能重复发送");
        }
        LambdaQueryWrapper<BizMeetingObject> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(BizMeetingObject::getMeetingId, id);
        List<BizMeetingObject> list = meetingObjectManager.list(lambdaQueryWrapper);
        // An empty attendee list gives an empty map and the exception below. Collectors.groupingBy
        // throws NullPointerException if any row has a null objType.
        Map<String, List<BizMeetingObject>> map = list.stream().collect(Collectors.groupingBy(BizMeetingObject::getObjType));
        if (CollectionUtils.isEmpty(map)) {
            throw new BaseException("请选择要参会的人员信息");
        }
        List<IUser> userList = getUserList(map);
        if (CollectionUtils.isEmpty(userList)) {
            // Returns before the status is written, so the meeting stays unpushed and push can be
            // called again.
            return false;
        }
        List<BizMeetingNotice> notices = Lists.newArrayList();
        // 去重一下
        Set<String> notRepeatUserIds = Sets.newHashSet();
        userList.forEach(vo -> {
            if (StringUtil.isEmpty(vo.getUserId())) {
                return;
            }
            if (notRepeatUserIds.contains(vo.getUserId())) {
                return;
            }
            BizMeetingNotice meetingNotice = new BizMeetingNotice();
            meetingNotice.setUserId(vo.getUserId());
            meetingNotice.setUserName(vo.getFullname());
            meetingNotice.setUserAccount(vo.getAccount());
            meetingNotice.setMeetingId(id);
            meetingNotice.setTopicId(bizSpecialMeeting.getTopicId());
            meetingNotice.setMsgInfo(bizSpecialMeeting.getMeetingDescribe());
            meetingNotice.setCreateTime(LocalDateTime.now());
            meetingNotice.setStatus(0);
            notRepeatUserIds.add(vo.getUserId());
            notices.add(meetingNotice);
        });
        // The status is written only after the notices are built, and the notices are saved only
        // if that update reports success.
        bizSpecialMeeting.setStatus("5");
        boolean update = updateById(bizSpecialMeeting);
        if (update) {
            meetingNoticeManager.saveOrUpdateBatch(notices);
        }
        return update;
    }

    @Override
    public PageList<BizSpecialMeeting> findByPage(QueryFilter<BizSpecialMeeting> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        Class<BizSpecialMeeting> currentModelClass = currentModelClass();
        IPage<BizSpecialMeeting> result = baseMapper.findByPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, currentModelClass));
        result.getRecords().forEach(meeting -> {
            if (!"3".equals(meeting.getStatus()) && !"4".equals(meeting.getStatus()) && !"5".equals(meeting.getStatus())) {
                boolean beforeStart = DateUtil.isDateLittle(LocalDateTime.now(), meeting.getStartTime());
                if (beforeStart) {
                    meeting.setStatus("1");
                } else {
                    meeting.setStatus("2");
                }
            }
        });
        return new PageList<>(result);
    }

    @Override
    public boolean uploadResult(BizSpecialMeeting t) {
        BizSpecialMeeting bizSpecialMeeting = get(t.getId());
        Assert.notNull(bizSpecialMeeting, "会议信息不存在");
        bizSpecialMeeting.setMeetingResult(t.getMeetingResult());
        bizSpecialMeeting.setStatus("3");
        boolean update = updateById(bizSpecialMeeting);
        // Attached to the loaded entity so that processMeetingResultData sees the stored id and
        // topicId alongside the caller's result data.
        bizSpecialMeeting.setMeetingResultData(t.getMeetingResultData());
        if (update) {
            processMeetingResultData(bizSpecialMeeting);
        }
        return update;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean cancel(String id) {
        BizSpecialMeeting bizSpecialMeeting = get(id);
        Assert.notNull(bizSpecialMeeting, "会议信息不存在");
        // Status 4 guards against sending the cancel notice twice; the status is written before
        // attendees are read and rolled back when no notice can be sent, and notices carry the
        // meeting name plus a cancellation suffix.
        if ("4".equals(bizSpecialMeeting.getStatus())) {
            throw new BaseException("当前会议已发送会议取消通知，不能重复发送");
        }
        bizSpecialMeeting.setStatus("4");
        boolean update = updateById(bizSpecialMeeting);
        if (update) {
            LambdaQueryWrapper<BizMeetingObject> lambdaQueryWrapper = new LambdaQueryWrapper<>();
            lambdaQueryWrapper.eq(BizMeetingObject::getMeetingId, id);
            List<BizMeetingObject> list = meetingObjectManager.list(lambdaQueryWrapper);
            Map<String, List<BizMeetingObject>> map = list.stream().collect(Collectors.groupingBy(BizMeetingObject::getObjType));
            if (CollectionUtils.isEmpty(map)) {
                // Thrown after status "4" was written; because rollbackFor covers it, the status
                // change is undone as well.
                throw new BaseException("请选择要参会的人员信息");
            }
            List<IUser> userList = getUserList(map);
            if (CollectionUtils.isEmpty(userList)) {
                // Marks the transaction for rollback without throwing, so the caller gets false
                // while the "4" status is discarded.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return false;
            }
            List<BizMeetingNotice> notices = Lists.newArrayList();
            Set<String> notRepeatUserIds = Sets.newHashSet();
            userList.forEach(vo -> {
                if (StringUtil.isEmpty(vo.getUserId())) {
                    return;
                }
                if (notRepeatUserIds.contains(vo.getUserId())) {
                    return;
                }
                BizMeetingNotice meetingNotice = new BizMeetingNotice();
                meetingNotice.setUserId(vo.getUserId());
                meetingNotice.setUserName(vo.getFullname());
                meetingNotice.setUserAccount(vo.getAccount());
                meetingNotice.setMeetingId(id);
                meetingNotice.setTopicId(bizSpecialMeeting.getTopicId());
                meetingNotice.setMsgInfo(bizSpecialMeeting.getMeetingName() + "会议取消");
                meetingNotice.setCreateTime(LocalDateTime.now());
                meetingNotice.setStatus(0);
                notRepeatUserIds.add(vo.getUserId());
                notices.add(meetingNotice);
            });
            meetingNoticeManager.saveOrUpdateBatch(notices);
        }
        return update;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean addUser(BizSpecialMeeting t) {
        BizSpecialMeeting bizSpecialMeeting = baseMapper.selectById(t.getId());
        Assert.notNull(bizSpecialMeeting, "会议信息不存在");
        t.getMeetingObjects().forEach(detail -> {
            detail.setMeetingId(t.getId());
        });
        boolean b = meetingObjectManager.saveBatch(t.getMeetingObjects());
        if (b && "5".equals(bizSpecialMeeting.getStatus())) {
            Map<String, List<BizMeetingObject>> map = t.getMeetingObjects().stream().collect(Collectors.groupingBy(BizMeetingObject::getObjType));
            if (CollectionUtils.isEmpty(map)) {
                throw new BaseException("请选择要参会的人员信息");
            }
            List<IUser> userList = getUserList(map);
            if (CollectionUtils.isEmpty(userList)) {
                // The new rows are already saved at this point and remain, even though false is
                // returned and no notice is written.
                return false;
            }
            List<BizMeetingNotice> notices = Lists.newArrayList();
            Set<String> notRepeatUserIds = Sets.newHashSet();
            userList.forEach(vo -> {
                if (StringUtil.isEmpty(vo.getUserId())) {
                    return;
                }
                if (notRepeatUserIds.contains(vo.getUserId())) {
                    return;
                }
                BizMeetingNotice meetingNotice = new BizMeetingNotice();
                meetingNotice.setUserId(vo.getUserId());
                meetingNotice.setUserName(vo.getFullname());
                meetingNotice.setUserAccount(vo.getAccount());
                meetingNotice.setMeetingId(t.getId());
                meetingNotice.setTopicId(bizSpecialMeeting.getTopicId());
                meetingNotice.setMsgInfo(bizSpecialMeeting.getMeetingDescribe());
                meetingNotice.setCreateTime(LocalDateTime.now());
                meetingNotice.setStatus(0);
                notRepeatUserIds.add(vo.getUserId());
                notices.add(meetingNotice);
            });
            meetingNoticeManager.saveOrUpdateBatch(notices);
            return b;
        }
        return b;
    }


    /**
     * Resolves each object-type group into users with one lookup per group. "user" ids are fetched
     * directly. "ogn" and "dept" ids both go to the "org" group query. "post" ids are looked up by
     * post. Any other type is skipped. The ids are passed as a single comma-joined string, and the
     * result may hold the same user more than once; callers remove repeats by user id.
     */
    private List<IUser> getUserList(Map<String, List<BizMeetingObject>> map) {
        // 按参会对象类型查询人员
        List<IUser> userList = Lists.newArrayList();
        // The user service is fetched from the application context on each call rather than
        // injected.
        IUserService userService = AppUtil.getBean(IUserService.class);
        map.forEach((type, v) -> {
            List<String> objectIds = v.stream().map(BizMeetingObject::getObjId).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(objectIds)) {
                return;
            }
            if ("user".equals(type)) {
                // 用户
                List<IUser> listByUser = userService.getUserByIds(StringUtil.join(objectIds, ","));
                if (!CollectionUtils.isEmpty(listByUser)) {
                    userList.addAll(listByUser);
                }
            } else if ("ogn".equals(type) || "dept".equals(type)) {
                // 通过部门、单位
                List<IUser> listByOrg = userService.getUserListByGroups("org", StringUtil.join(objectIds, ","));
                if (!CollectionUtils.isEmpty(listByOrg)) {
                    userList.addAll(listByOrg);
                }
            } else if ("post".equals(type)) {
                // 通过岗位
                List<IUser> listByOrg = userService.findByPostIds(StringUtils.join(objectIds, ","));
                if (!CollectionUtils.isEmpty(listByOrg)) {
                    userList.addAll(listByOrg);
                }
            }
        });
        return userList;
    }

    /**
     * Deletes every result row of the meeting first, so a null meetingResultData leaves the
     * meeting with none.
     */
    private void processMeetingResultData(BizSpecialMeeting t) {
        LambdaQueryWrapper<BizMeetingResultData> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(BizMeetingResultData::getMeetingId, t.getId());
        meetingResultDataManager.remove(lambdaQueryWrapper);
        if (null == t.getMeetingResultData()) {
            return;
        }
        BizMeetingResultData meetingResultData = t.getMeetingResultData();
        meetingResultData.setMeetingId(t.getId());
        meetingResultData.setTopicId(t.getTopicId());
        // Clearing the id makes saveOrUpdate insert a new row, rather than updating whatever id
        // the caller sent, which the delete above has already removed.
        meetingResultData.setId(null);
        meetingResultDataManager.saveOrUpdate(meetingResultData);
    }
}
