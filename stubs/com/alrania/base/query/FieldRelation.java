package com.alrania.base.query;

/**
 * How a QueryField joins the one before it in its group.
 */
public enum FieldRelation {
    AND, OR
}
