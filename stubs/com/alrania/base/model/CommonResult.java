package com.alrania.base.model;

import com.alrania.base.enums.ResponseErrorEnums;

/**
 * The JSON response envelope: {"state":true,"code":200,"message":"…","value":…}.
 */
public class CommonResult<E> {
    private Boolean state = true;
    private int code = ResponseErrorEnums.SUCCESS_OPTION.getCode();
    private String message;
    private E value;

    public CommonResult() {
    }

    public CommonResult(String message) {
        this.message = message;
    }

    public CommonResult(boolean state, String message) {
        this.state = state;
        this.message = message;
        if (!state) {
            this.code = ResponseErrorEnums.FAIL_OPTION.getCode();
        }
    }

    public CommonResult(boolean state, String message, E value) {
        this(state, message);
        this.value = value;
    }

    /**
     * The message is typed E so that a diamond in a cast, {@code (CommonResult<String>) new
     * CommonResult<>(err, "…")}, infers String; every caller passes a String or null.
     */
    public CommonResult(ResponseErrorEnums err, E message) {
        this.state = false;
        this.code = err.getCode();
        this.message = message != null ? String.valueOf(message) : err.getMessage();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static CommonResult success(Object value, String message) {
        return new CommonResult(true, message, value);
    }

    public Boolean getState() {
        return state;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public E getValue() {
        return value;
    }
}
