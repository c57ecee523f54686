package com.alrania.base.query;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One condition: property, value, operator, and how it joins the others of its group.
 */
@Data
@NoArgsConstructor
public class QueryField {
    private String property;
    private Object value;
    private QueryOP operation = QueryOP.EQUAL;
    private FieldRelation relation = FieldRelation.AND;
    private String group;

    public QueryField(String property, Object value, QueryOP operation, FieldRelation relation, String group) {
        this.property = property;
        this.value = value;
        this.operation = operation;
        this.relation = relation;
        this.group = group;
    }
}
