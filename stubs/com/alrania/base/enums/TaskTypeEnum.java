package com.alrania.base.enums;

/**
 * Training task types.
 */
public enum TaskTypeEnum {
    freshman("1", "新人三级培训"),
    preJob("2", "岗前培训"),
    transfer("3", "转岗培训"),
    post("4", "岗位培训"),
    special("5", "专题培训");

    private final String type;
    private final String desc;

    TaskTypeEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Maps a code to its label; an unknown code gives an empty string.
     */
    public static String getDesc(String code) {
        for (TaskTypeEnum e : values()) {
            if (e.type.equals(code)) {
                return e.desc;
            }
        }
        return "";
    }
}
