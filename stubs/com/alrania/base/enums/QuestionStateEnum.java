package com.alrania.base.enums;

/**
 * Answer state of an exam record.
 */
public enum QuestionStateEnum {
    /** exam not opened */
    notTo("0"),
    /** waiting to be answered */
    toBeAnswer("1"),
    /** in progress */
    inTest("2"),
    /** submitted */
    haveTest("3");

    private final String type;

    QuestionStateEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
