package com.alrania.redis.util;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * A lock that expires by itself: the key is set only if absent, for the given time.
 */
@Component
public class RedisLockUtils {
    private final StringRedisTemplate redis;

    public RedisLockUtils(StringRedisTemplate redis) {
        this.redis = redis;
    }

    public boolean tryLock(String key, long time, TimeUnit unit) {
        return Boolean.TRUE.equals(redis.opsForValue().setIfAbsent(key, "1", time, unit));
    }

    public void unLock(String key) {
        redis.delete(key);
    }
}
