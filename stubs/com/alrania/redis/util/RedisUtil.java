package com.alrania.redis.util;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis values as strings: a String is kept as it is, anything else as its JSON text.
 */
@Component
public class RedisUtil {
    private final StringRedisTemplate redis;

    public RedisUtil(StringRedisTemplate redis) {
        this.redis = redis;
    }

    public Object get(String key) {
        return redis.opsForValue().get(key);
    }

    public void set(String key, Object value) {
        redis.opsForValue().set(key, text(value));
    }

    public void set(String key, Object value, long seconds) {
        redis.opsForValue().set(key, text(value), seconds, TimeUnit.SECONDS);
    }

    public void expire(String key, long seconds) {
        redis.expire(key, seconds, TimeUnit.SECONDS);
    }

    public void del(String... keys) {
        for (String key : keys) {
            redis.delete(key);
        }
    }

    private static String text(Object value) {
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }
}
