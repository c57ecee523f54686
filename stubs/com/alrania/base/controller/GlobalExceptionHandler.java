package com.alrania.base.controller;

import com.alrania.base.exception.BaseException;
import com.alrania.base.model.CommonResult;

import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Business and validation failures answer as CommonResult(false, message).
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(BaseException.class)
    public CommonResult<String> business(BaseException e) {
        return new CommonResult<>(false, e.getMessage());
    }

    @ExceptionHandler(BindException.class)
    public CommonResult<String> invalid(BindException e) {
        return new CommonResult<>(false, e.getAllErrors().get(0).getDefaultMessage());
    }

    /** Spring Assert failures (e.g. "目录信息不存在") carry user-facing messages as well. */
    @ExceptionHandler({IllegalArgumentException.class, IllegalStateException.class})
    public CommonResult<String> refused(RuntimeException e) {
        return new CommonResult<>(false, e.getMessage());
    }

    /** So do plain RuntimeExceptions (e.g. "该目录下标题已重复！"); any other fault stays a server error. */
    @ExceptionHandler(RuntimeException.class)
    public CommonResult<String> failed(RuntimeException e) {
        if (e.getClass() != RuntimeException.class) {
            throw e;
        }
        return new CommonResult<>(false, e.getMessage());
    }
}
