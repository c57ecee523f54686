package com.alrania.base.enums;

/**
 * Status of an exam task as seen by the user.
 */
public enum PaperStatusEnum {
    /** task not started */
    notRelease("0"),
    /** task in progress */
    inTets("1"),
    /** task ended */
    finish("2");

    private final String type;

    PaperStatusEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
