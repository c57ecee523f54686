package com.alrania.base.enums;

/**
 * Question types: code and label.
 */
public enum QuestionTypeEnum {
    radio("1", "单选"),
    multi("2", "多选"),
    judge("3", "判断"),
    fillIn("4", "填空"),
    shortAnswer("5", "简答"),
    lst("6", "论述"),
    operation("7", "操作");

    private final String type;
    private final String desc;

    QuestionTypeEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    /**
     * Maps a label to its code. A value that already is a code is passed through unchanged; an
     * unknown value is returned as it is.
     */
    public static String getType(String label) {
        if (label == null) {
            return null;
        }
        String s = label.trim();
        for (QuestionTypeEnum e : values()) {
            if (e.type.equals(s) || e.desc.equals(s)) {
                return e.type;
            }
        }
        return label;
    }

    /**
     * Maps a code to its label; an unknown code is returned as it is.
     */
    public static String getDesc(String code) {
        for (QuestionTypeEnum e : values()) {
            if (e.type.equals(code)) {
                return e.desc;
            }
        }
        return code;
    }
}
