package com.alrania.base.exception;

/**
 * A business failure whose message is shown to the user.
 */
public class BaseException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }
}
