package com.alrania.base.annotation;

import com.alrania.base.enums.LogType;
import com.alrania.base.enums.OperationType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Operation-log description of an endpoint; kept as a marker only, nothing in this replacement
 * writes the log.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PowerLogInfo {
    LogType logType();

    OperationType operaionType();

    String description();
}
