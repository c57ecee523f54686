package com.alrania.base.query;

public enum Direction {
    ASC, DESC
}
