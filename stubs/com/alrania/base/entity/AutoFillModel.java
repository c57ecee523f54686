package com.alrania.base.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Audit columns, filled by the MetaObjectHandler from the current user.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public abstract class AutoFillModel<T extends Model<?>> extends BaseModel<T> {
    private static final long serialVersionUID = 1L;

    @TableField(value = "create_by_", fill = FieldFill.INSERT)
    private String createBy;

    @TableField(value = "create_time_", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    @TableField(value = "create_org_id_", fill = FieldFill.INSERT)
    private String createOrgId;

    @TableField(value = "update_by_", fill = FieldFill.UPDATE)
    private String updateBy;

    @TableField(value = "update_time_", fill = FieldFill.UPDATE)
    private LocalDateTime updateTime;
}
