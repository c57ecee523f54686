package com.alrania.base.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Soft-delete flag ("0" live, "1" deleted) and the creator's names.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public abstract class BizDelModel<T extends Model<?>> extends AutoFillModel<T> {
    private static final long serialVersionUID = 1L;

    @TableField("is_dele_")
    private String isDele;

    @TableField(value = "create_name_", fill = FieldFill.INSERT)
    private String createName;

    @TableField(value = "create_company_name_", fill = FieldFill.INSERT)
    private String createCompanyName;

    @TableField(value = "create_org_name_", fill = FieldFill.INSERT)
    private String createOrgName;
}
