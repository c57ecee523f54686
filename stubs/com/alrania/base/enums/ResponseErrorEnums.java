package com.alrania.base.enums;

/**
 * Result codes of the response envelope.
 */
public enum ResponseErrorEnums {
    SUCCESS_OPTION(200, "操作成功"),
    FAIL_OPTION(500, "操作失败");

    private final int code;
    private final String message;

    ResponseErrorEnums(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
