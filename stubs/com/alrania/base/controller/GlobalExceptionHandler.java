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
}
