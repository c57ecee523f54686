package com.alrania.base.enums;

/**
 * Kind of operation recorded in an operation log entry.
 */
public enum OperationType {
    QUERY
}
