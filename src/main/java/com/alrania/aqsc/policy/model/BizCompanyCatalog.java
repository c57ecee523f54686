/*
 * Maps one grant row linking a policy catalog to a company. A catalog granted to several companies
 * has one row per company, and MyBatis-Plus generates the row id on insert.
 */
package com.alrania.aqsc.policy.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 目录部门接收：type "3" 政策目录授权给的公司
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "BizCompanyCatalog对象", description = "目录部门接收")
public class BizCompanyCatalog extends BaseModel<BizCompanyCatalog> {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID fills this with a generated id when it is null at insert.
     */
    @ApiModelProperty(value = "主键_ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty(value = "目录_ID")
    @TableField("catalog_id_")
    private String catalogId;

    @ApiModelProperty(value = "公司_ID")
    @TableField("company_id_")
    private String companyId;
}
