package com.alrania.base.query;

/**
 * Comparison operator of a QueryField, turned into a MyBatis-Plus wrapper condition.
 */
public enum QueryOP {
    EQUAL, NOT_EQUAL, LIKE, LESS, GREAT, GREAT_EQUAL, IN
}
