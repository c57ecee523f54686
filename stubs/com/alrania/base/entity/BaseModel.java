package com.alrania.base.entity;

import com.baomidou.mybatisplus.extension.activerecord.Model;

/**
 * Root of the entities; every entity declares its own key.
 */
public abstract class BaseModel<T extends Model<?>> extends Model<T> {
    private static final long serialVersionUID = 1L;
}
