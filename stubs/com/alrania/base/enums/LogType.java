package com.alrania.base.enums;

/**
 * Kind of an operation log entry.
 */
public enum LogType {
    BIZ
}
