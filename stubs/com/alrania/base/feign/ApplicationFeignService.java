package com.alrania.base.feign;

import com.alrania.base.jms.Notice;

/**
 * The application / message service: delivers in-site messages.
 */
public interface ApplicationFeignService {

    /**
     * Delivers the notice to each of its receivers; an empty receiver list is allowed.
     */
    void sendInnerMessage(Notice notice);
}
