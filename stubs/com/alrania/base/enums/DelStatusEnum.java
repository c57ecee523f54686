package com.alrania.base.enums;

/**
 * Logical delete flag stored in {@code is_dele_}.
 */
public enum DelStatusEnum {
    N("0");

    private final String type;

    DelStatusEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
