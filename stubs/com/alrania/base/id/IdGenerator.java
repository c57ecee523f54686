package com.alrania.base.id;

import com.alrania.base.util.UniqueIdUtil;

import org.springframework.stereotype.Component;

/**
 * Unique string ids as a bean (see UniqueIdUtil).
 */
@Component
public class IdGenerator {
    public String getSuid() {
        return UniqueIdUtil.getSuid();
    }
}
