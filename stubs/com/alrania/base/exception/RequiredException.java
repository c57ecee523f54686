package com.alrania.base.exception;

/**
 * A missing resource or a failed check, shown to the user.
 */
public class RequiredException extends BaseException {
    private static final long serialVersionUID = 1L;

    public RequiredException(String message) {
        super(message);
    }
}
