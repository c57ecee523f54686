package com.alrania.base.enums;

/**
 * Redis key prefixes shared by the application; the project uses only {@code name()}.
 */
public enum CommonRedisKey {
    SUBMIT_ANSWER_KEY
}
