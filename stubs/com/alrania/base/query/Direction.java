package com.alrania.base.query;

/**
 * Sort direction of a FieldSort.
 */
public enum Direction {
    ASC, DESC
}
