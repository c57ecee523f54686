package com.alrania.base.id;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import org.springframework.stereotype.Component;

/**
 * Unique string ids (snowflake).
 */
@Component
public class IdGenerator {
    public String getSuid() {
        return IdWorker.getIdStr();
    }
}
