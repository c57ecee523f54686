package com.alrania.base.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A tree node: id, parent and name.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public abstract class BaseTreeModel<T extends Model<?>> extends BaseModel<T> {
    private static final long serialVersionUID = 1L;

    @TableId("id_")
    private String id;

    @TableField("parent_id_")
    protected String parentId;

    @TableField("name_")
    private String name;
}
