package com.alrania.base.jms;

/**
 * Delivery channels of a notice.
 */
public enum NoticeMessageType {
    /** in-site message */
    INNER("inner");

    private final String key;

    NoticeMessageType(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }
}
