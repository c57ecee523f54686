package com.alrania.base.util;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

/**
 * Unique string ids (snowflake numbers, as MyBatis-Plus assigns them).
 */
public class UniqueIdUtil {

    private UniqueIdUtil() {
    }

    public static String getSuid() {
        return IdWorker.getIdStr();
    }
}
