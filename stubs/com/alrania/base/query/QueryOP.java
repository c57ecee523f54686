package com.alrania.base.query;

public enum QueryOP {
    EQUAL, NOT_EQUAL, LIKE, LESS, GREAT, GREAT_EQUAL, IN
}
