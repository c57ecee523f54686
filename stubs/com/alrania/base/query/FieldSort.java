package com.alrania.base.query;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One ORDER BY entry: a column or an entity property, and its direction.
 */
@Data
@NoArgsConstructor
public class FieldSort {
    private String property;
    private Direction direction = Direction.ASC;

    public FieldSort(String property, Direction direction) {
        this.property = property;
        this.direction = direction;
    }

    public static FieldSort create(String property, String direction) {
        return new FieldSort(property, Direction.valueOf(direction.toUpperCase()));
    }
}
