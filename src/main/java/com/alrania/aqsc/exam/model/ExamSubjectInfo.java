/*
 * Maps a training exam subject as a node of a subject tree: it extends BaseTreeModel, implements
 * Tree and holds its child subjects in memory. MyBatis-Plus treats isDele as a logical-delete
 * flag, fills the audit columns on insert or update, and leaves several of them out of queries.
 * Fields marked exist = false, such as the position names exported to Excel column F, are set by
 * code rather than read from the table.
 */
package com.alrania.aqsc.exam.model;

import com.alrania.base.annotation.Excel;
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
 * <p>
 * 培训考试科目 实体类
 * </p>
 *
 */
@ApiModel(value="ExamSubjectInfo对象", description="培训考试科目")
@EqualsAndHashCode(callSuper = false)
@Data
public class ExamSubjectInfo extends BaseTreeModel<ExamSubjectInfo> implements Tree {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "所属岗位")
    @TableField(exist = false)
    @Excel(name = "所属岗位", column = "F")
    private String positonNames;
    @ApiModelProperty(value = "备注")
    @TableField(value = "memo_")
    private String memo;
    @ApiModelProperty(value = "排序（按照类型排序）")
    @TableField(value = "sn_")
    private Integer sn;


    /**
     * 是否删除
     */
    @ApiModelProperty(value = "是否已删，1已删除，0未删除")
    @TableLogic
    @TableField(value = "IS_DELE_", updateStrategy = FieldStrategy.NOT_EMPTY)
    private String isDele;

    /**
     * Because select=false, loaded objects carry null here; the NOT_NULL update strategy keeps
     * that null from overwriting the stored value on update.
     */
    @ApiModelProperty(value = "创建人ID",hidden=true,accessMode= ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL,value="create_by_",fill= FieldFill.INSERT,select=false)
    private String createBy;

    /**
     * Unlike the other audit fields, createTime is selected, so it is read back from the table.
     */
    @ApiModelProperty(value = "创建时间",hidden=true,accessMode= ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL,value="create_time_",fill= FieldFill.INSERT,select = true)
    private LocalDateTime createTime;

    /**
     * JsonIgnore also keeps this value out of JSON output.
     */
    @JsonIgnore
    @ApiModelProperty(value = "创建人组织ID",hidden=true,accessMode= ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL,value="create_org_id_",fill= FieldFill.INSERT,select=false)
    private String createOrgId;

    /**
     * This field is filled only on update and is not selected, so reads leave it null.
     */
    @ApiModelProperty(value = "更新人ID",hidden=true,accessMode= ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL,value="update_by_",fill=FieldFill.UPDATE,select = false)
    private String updateBy;

    @ApiModelProperty(value = "更新时间",hidden=true,accessMode= ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL,value="update_time_",fill=FieldFill.UPDATE,select = false)
    private LocalDateTime updateTime;

    @ApiModelProperty(value = "所属行政组织完整ID")
    @TableField(updateStrategy = FieldStrategy.NOT_NULL,value = "create_org_full_id_",fill= FieldFill.INSERT,select=false)
    private String createOrgFullId;

    @ApiModelProperty(value = "岗位信息")
    @TableField(exist = false)
    private List<ExamSubjectPos> PositonVos;

    @ApiModelProperty(value = "是否有下级科目，1是，0否")
    @TableField(exist = false)
    private String isParent;

    @Override
    public String getText() {
        // Always returns null, so Tree consumers get no display text from this node.
        return null;
    }

    /**
     * Starts as an empty list, and NON_EMPTY drops it from JSON while it is empty, so leaf
     * subjects are serialized without a children key.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @TableField(exist = false)
    protected List<ExamSubjectInfo> children = Lists.newArrayList();


    @Override
    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

    /**
     * The raw List return type means callers get elements typed as Object.
     */
    @Override
    public List getChildren() {
        return children;
    }


    /**
     * This assigns the given list itself, and the raw List parameter lets elements of any type in
     * without a compile-time check.
     */
    public void setChildren(List list) {
        this.children = list;
    }

}
