/*
 * Maps a node of the policy catalog tree, adding code, type, order, a soft-delete flag and audit
 * columns to the tree base. It implements Tree so generic tree code can label the node and walk
 * its children. The edit flag, company grants and children are not columns; callers fill them in
 * memory when they build a tree or a detail view.
 */
package com.alrania.aqsc.policy.model;

import com.alrania.base.entity.BaseTreeModel;
import com.alrania.base.model.Tree;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 政策目录（树）；type "3" 的目录按公司授权（BizCompanyCatalog）
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "BizPolicyCatalog对象", description = "政策目录")
public class BizPolicyCatalog extends BaseTreeModel<BizPolicyCatalog> implements Tree {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "编码")
    @TableField("code_")
    private String code;

    @ApiModelProperty(value = "类型，3：按公司授权")
    @TableField("type_")
    private String type;

    @ApiModelProperty(value = "目录层级ID（上级层级ID.本级ID），由insertTree/updateTree维护")
    @TableField("full_id_")
    private String fullId;

    @ApiModelProperty(value = "排序")
    @TableField("sn_")
    private Integer sn;

    @TableLogic
    @ApiModelProperty(value = "是否已删，1已删除，0未删除")
    @TableField("is_dele_")
    private String isDele;

    /**
     * Filled only on insert; NOT_NULL means an update entity that leaves this null does not touch
     * the stored value.
     */
    @ApiModelProperty(value = "创建人ID", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_by_", fill = FieldFill.INSERT)
    private String createBy;

    @ApiModelProperty(value = "创建时间", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_time_", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    /**
     * Selected, since the tree compares it with the current org.
     */
    @ApiModelProperty(value = "创建人组织ID", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_org_id_", fill = FieldFill.INSERT)
    private String createOrgId;

    @ApiModelProperty(value = "更新人ID", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "update_by_", fill = FieldFill.UPDATE)
    private String updateBy;

    @ApiModelProperty(value = "更新时间", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "update_time_", fill = FieldFill.UPDATE)
    private LocalDateTime updateTime;

    /**
     * Not stored; set per request to tell the client whether the node may be added under or
     * edited.
     */
    @ApiModelProperty(value = "是否支持新增编辑，0:否,1:是")
    @TableField(exist = false)
    private Integer edit;

    @ApiModelProperty(value = "授权公司")
    @TableField(exist = false)
    private List<BizCompanyCatalog> companyCatalogs;

    /**
     * Starts empty so getChildren returns a list for leaves, and NON_EMPTY drops the empty list
     * from JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @TableField(exist = false)
    private List<BizPolicyCatalog> children = Lists.newArrayList();

    @Override
    public String getText() {
        return getName();
    }

    /**
     * Ignores the value: this model keeps no parent flag, so tree builders calling it change
     * nothing.
     */
    @Override
    public void setIsParent(String isParent) {
    }

    /**
     * Returns the field itself, so adding through the raw list changes this node's children.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public List getChildren() {
        return children;
    }

    /**
     * Keeps the passed list as is, without checking or copying it; passing null replaces the empty
     * default.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setChildren(List list) {
        this.children = list;
    }
}
