/*
 * Models a node of the freshman training subject tree as a MyBatis-Plus entity that also
 * implements Tree, so generic tree code can read its text and children. The Tree methods map onto
 * this entity: text is the name, children is a list that is not a table column, and the parent
 * flag passed in is dropped. Audit columns are filled by MyBatis-Plus on insert or update, and
 * most of them are left out of selects. IS_DELE_ is the logical-delete column. The two position
 * lists carry subject bindings that are not columns of this table.
 */
package com.alrania.aqsc.exam.model;

import com.alrania.base.entity.BaseTreeModel;
import com.alrania.base.model.Tree;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;
import java.util.List;

/**
 * 新人培训科目 (三级安全教育) tree: level "1" without parent is the company level.
 */
@ApiModel(value = "ExamFreshmanSubject对象", description = "新人培训科目")
@EqualsAndHashCode(callSuper = false)
@Data
public class ExamFreshmanSubject extends BaseTreeModel<ExamFreshmanSubject> implements Tree {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "级别")
    @TableField(value = "level_")
    private String level;
    @ApiModelProperty(value = "备注")
    @TableField(value = "memo_")
    private String memo;
    @ApiModelProperty(value = "排序")
    @TableField(value = "sn_")
    private Integer sn;

    @ApiModelProperty(value = "是否已删，1已删除，0未删除")
    @TableLogic
    @TableField(value = "IS_DELE_", updateStrategy = FieldStrategy.NOT_EMPTY)
    private String isDele;

    /**
     * Filled on insert and left out of selects (select = false), so it is null on loaded entities.
     * NOT_NULL keeps an update from overwriting it with null.
     */
    @ApiModelProperty(value = "创建人ID", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_by_", fill = FieldFill.INSERT, select = false)
    private String createBy;

    /**
     * Unlike the other audit fields it is selected, so loaded subjects carry their creation time.
     */
    @ApiModelProperty(value = "创建时间", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_time_", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    @JsonIgnore
    @ApiModelProperty(value = "创建人组织ID", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_org_id_", fill = FieldFill.INSERT, select = false)
    private String createOrgId;

    /**
     * Filled on each update through the meta-object handler. It is not selected, so reads leave it
     * null.
     */
    @ApiModelProperty(value = "更新人ID", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "update_by_", fill = FieldFill.UPDATE, select = false)
    private String updateBy;

    /**
     * Same fill and select rules as updateBy.
     */
    @ApiModelProperty(value = "更新时间", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "update_time_", fill = FieldFill.UPDATE, select = false)
    private LocalDateTime updateTime;

    /**
     * Filled on insert and never selected, so it is null on loaded subjects.
     */
    @ApiModelProperty(value = "所属行政组织完整ID")
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_org_full_id_", fill = FieldFill.INSERT, select = false)
    private String createOrgFullId;

    /**
     * exist = false, so MyBatis-Plus leaves it out of SQL and other code must fill it. By its
     * label it holds bindings to a unit or department without a post.
     */
    @ApiModelProperty(value = "绑定单位/部门（无岗位）")
    @TableField(exist = false)
    private List<ExamSubjectPos> positonVos;

    /**
     * Not a column either. By its label it holds bindings to posts within a unit.
     */
    @ApiModelProperty(value = "绑定单位岗位")
    @TableField(exist = false)
    private List<ExamSubjectPos> orgPostPositionVos;

    /**
     * Starts empty. NON_EMPTY leaves it out of JSON while it is empty or null, so leaf subjects
     * serialise without a children key.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @TableField(exist = false)
    protected List<ExamFreshmanSubject> children = Lists.newArrayList();

    @Override
    public String getText() {
        // The tree text is the subject name.
        return getName();
    }

    /**
     * Does nothing: the parent flag that Tree passes in is not stored.
     */
    @Override
    public void setIsParent(String isParent) {
    }

    @Override
    public List getChildren() {
        // Returns the live field as a raw List, so changes made through it change this node.
        return children;
    }

    public void setChildren(List list) {
        // A raw List is accepted without an element-type check, and null replaces the empty
        // default.
        this.children = list;
    }
}
