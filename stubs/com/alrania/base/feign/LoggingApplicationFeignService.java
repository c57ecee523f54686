/*
 * Stand-in for the remote message service: this bean does not deliver anything, it only writes
 * each notice (subject, content and receivers) to the log.
 */
package com.alrania.base.feign;

import com.alrania.base.jms.Notice;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Logs in-site messages instead of sending them to the remote message service.
 */
@Service
public class LoggingApplicationFeignService implements ApplicationFeignService {

    private static final Logger log = LoggerFactory.getLogger(LoggingApplicationFeignService.class);

    @Override
    public void sendInnerMessage(Notice notice) {
        if (notice == null) {
            return;
        }
        log.info("站内消息[{}/{}] 主题：{}，发送人：{}，接收人：{}，内容：{}", notice.getTemplateType(), notice.getTemplateKey(),
                notice.getSubject(), notice.getSenderActor(), notice.getReceiver(), notice.getContent());
    }
}
