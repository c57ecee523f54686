/*
 * Sends an in-site notice that a report is waiting to be filled in to the users who hold role code
 * bbtbry in one organization. sendMessage runs on the asyncExecutor pool, fetches the users
 * through UCFeignService and turns each returned node into a JmsActor recipient. It then has
 * getNotice wrap them into a Notice and posts it through ApplicationFeignService. Both services
 * are looked up from AppUtil on each call rather than injected.
 */
package com.alrania.aqsc.reports.message;

import com.alrania.base.annotation.AsyncThreadClean;
import com.alrania.base.feign.ApplicationFeignService;
import com.alrania.base.feign.UCFeignService;
import com.alrania.base.jms.JmsActor;
import com.alrania.base.jms.Notice;
import com.alrania.base.jms.NoticeMessageType;
import com.alrania.base.util.AppUtil;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.jetbrains.annotations.NotNull;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：报表待填报站内消息发送
 * </pre>
 */
@Component
public class InnerMessage  {
    /**
     * Appended directly after the report name, so a report named 安全月报 gives the subject "安全月报
     * 待填报通知", leading space included.
     */
    private static final String SUBJECT = " 待填报通知";
    private static final String KEY = "reports";
    private static final String ROLE_CODE = "bbtbry";

    /**
     * Callers return at once, and an exception thrown here is not passed back to the caller
     * because the method returns void.
     */
    @Async("asyncExecutor")
    @AsyncThreadClean
    public void sendMessage(String reportsName, String orgCode) {
        List<JmsActor> list = new ArrayList<>();
        UCFeignService ucFeignService = AppUtil.getBean(UCFeignService.class);
        List<ObjectNode> byRoleCodeAndOrgCode = ucFeignService.getByRoleCodeAndOrgCode(ROLE_CODE, orgCode);
        // When the lookup returns null or empty, the list stays empty and the notice is still
        // built and sent with no receivers.
        if (CollectionUtils.isNotEmpty(byRoleCodeAndOrgCode)) {
            //封装收件人信息
            for (ObjectNode jsonNodes : byRoleCodeAndOrgCode) {
                JmsActor jmsActor = new JmsActor();
                jmsActor.setAccount(jsonNodes.get("code").asText());
                jmsActor.setId(jsonNodes.get("id").asText());
                jmsActor.setName(jsonNodes.get("name").asText());
                list.add(jmsActor);
            }
        }

        ApplicationFeignService applicationFeignService = AppUtil.getBean(ApplicationFeignService.class);

        Notice notice = getNotice(reportsName, list);
        applicationFeignService.sendInnerMessage(notice);
    }

    @NotNull
    private static Notice getNotice(String reportsName, List<JmsActor> list) {
        // The receiver list is set as the same instance that was passed in, and the sender is
        // always the fixed admin actor with id 1.
        Notice notice = new Notice();
        notice.setSubject(reportsName + SUBJECT);
        notice.setContent("您有一个【" + reportsName + "】报表待填写，请及时前往「报表填报」处理！如遇到问题，请联系管理员。");
        notice.setTemplateType(NoticeMessageType.INNER.key());
        notice.setTemplateKey(KEY);

        JmsActor jmsActor = new JmsActor();
        jmsActor.setAccount("admin");
        jmsActor.setId("1");
        jmsActor.setName("系统管理员");
        notice.setSenderActor(jmsActor);
        notice.setReceiver(list);
        return notice;
    }
}
