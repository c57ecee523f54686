/*
 * Sends an in-site notice announcing a published training task to every user the task
 * configuration resolves to. sendMessage runs on the asyncExecutor pool and builds one receiver
 * per user. It then formats the task window and hands a Notice built by getNotice to the
 * application Feign service. The task's creator is named as the sender.
 */
package com.alrania.aqsc.exam;

import com.alrania.aqsc.train.manager.BizTrainTaskConfManager;
import com.alrania.aqsc.train.model.BizTrainTaskConf;
import com.alrania.base.annotation.AsyncThreadClean;
import com.alrania.base.feign.ApplicationFeignService;
import com.alrania.base.jms.JmsActor;
import com.alrania.base.jms.Notice;
import com.alrania.base.jms.NoticeMessageType;
import com.alrania.base.util.AppUtil;
import com.alrania.uc.api.model.IUser;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.jetbrains.annotations.NotNull;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 信息发送服务
 * </p>
 */
@Component
public class ExamInnerMessage{

    @Resource
    private BizTrainTaskConfManager trainTaskConfManager;

    private static final String SUBJECT = " 培训通知";
    private static final String KEY = "exam";

    /**
     * 发送站内信
     *
     * @param bizTrainTaskConf 培训任务配置
     */
    @Async("asyncExecutor")
    @AsyncThreadClean
    public void sendMessage(BizTrainTaskConf bizTrainTaskConf) {
        List<JmsActor> list = new ArrayList<>();
        // An empty or null user list does not stop the method: the notice is still sent, with no
        // receivers.
        List<IUser> userList = trainTaskConfManager.getUserList(bizTrainTaskConf);
        if(CollectionUtils.isNotEmpty(userList)){
            for (IUser user : userList) {
                JmsActor jmsActor = new JmsActor();
                jmsActor.setAccount(user.getAccount());
                jmsActor.setId(user.getUserId());
                jmsActor.setName(user.getFullname());
                list.add(jmsActor);
            }
        }
        // The Feign client is fetched from the application context on each call rather than
        // injected.
        ApplicationFeignService applicationFeignService = AppUtil.getBean(ApplicationFeignService.class);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        // Both ends use yyyy-MM-dd HH:mm and are joined by 至, so the task dates must carry a time
        // of day for the formatter to print hours and minutes.
        String time = bizTrainTaskConf.getTaskStartDate().format(formatter)+"至"+bizTrainTaskConf.getTaskEndDate().format(formatter);
        Notice notice = getNotice(bizTrainTaskConf.getConfName(), time, bizTrainTaskConf.getCreateBy(), bizTrainTaskConf.getCreateName(), list);
        applicationFeignService.sendInnerMessage(notice);
    }

    @NotNull
    private static Notice getNotice(String taskName,String time,String senderId, String senderName, List<JmsActor> list) {
        Notice notice = new Notice();
        notice.setSubject(taskName+SUBJECT);
        notice.setContent("您的【" +taskName+"】"+"在线培训已发布，请于"+time+"准时前往系统的「待培训任务」功能学习。如有疑问，请及时联系管理员。");
        notice.setTemplateType(NoticeMessageType.INNER.key());
        notice.setTemplateKey(KEY);
        // The sender actor carries only the creator's id and name; its account is left null.
        JmsActor jmsActor = new JmsActor();
        jmsActor.setAccount(null);
        jmsActor.setId(senderId);
        jmsActor.setName(senderName);
        notice.setSenderActor(jmsActor);
        notice.setReceiver(list);
        return notice;
    }
}
