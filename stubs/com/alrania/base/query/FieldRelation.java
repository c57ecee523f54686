package com.alrania.base.query;

public enum FieldRelation {
    AND, OR
}
