/*
 * MyBatis-Plus entity for one policy/regulation content row, with each persisted field bound to
 * its column through @TableField. Fields marked exist = false are never read from or written to
 * the table; they only carry related files, the catalog name, a company id and an edit flag
 * alongside the row. Deletion is logical through is_dele_, lastTime is filled automatically on
 * insert and update, and pkVal supplies the id for the inherited ActiveRecord operations.
 */
package com.alrania.aqsc.policy.model;

import com.alrania.base.entity.AutoFillModel;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;

/**
 * <p>
 * BizPolicyContent对象
 * </p>
 *
 */
@Data
@ApiModel(value = "BizPolicyContent对象", description = "政策法规内容表")
public class BizPolicyContent extends AutoFillModel<BizPolicyContent> {

    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates this id on insert when it is left null.
     */
    @ApiModelProperty(value = "主键_ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty(value = "目录_ID")
    @TableField("catalog_id_")
    private String catalogId;

    @ApiModelProperty(value = "目录层级ID")
    @TableField("catalog_full_id_")
    private String catalogFullId;

    @ApiModelProperty(value = "标题")
    @TableField("title_")
    private String title;

    @ApiModelProperty(value = "发布时间")
    @TableField("publish_time_")
    private LocalDateTime publishTime;

    @ApiModelProperty(value = "实施日期")
    @TableField("execute_time_")
    private LocalDateTime executeTime;

    @ApiModelProperty(value = "实施年份")
    @TableField("execute_year_")
    private Integer executeYear;

    @ApiModelProperty(value = "失效日期")
    @TableField("expire_time_")
    private LocalDateTime expireTime;

    @ApiModelProperty(value = "发布组织")
    @TableField("publish_org_name_")
    private String publishOrgName;

    @ApiModelProperty(value = "标准编号")
    @TableField("keyword_")
    private String keyword;

    @ApiModelProperty(value = "备注")
    @TableField("memo_")
    private String memo;

    @ApiModelProperty(value = "排序（按照类型排序）")
    @TableField("sn_")
    private Integer sn;

    /**
     * Logical-delete flag: MyBatis-Plus turns deletes into updates of this column and adds a
     * not-deleted condition to its generated queries.
     */
    @TableLogic
    @ApiModelProperty(value = "是否已删，1已删除，0未删除")
    @TableField("is_dele_")
    @Value("0")
    private String isDele;

    @ApiModelProperty(value = "版本号")
    @TableField("version_")
    private Integer version;

    /**
     * Filled by the meta-object handler on insert and update, excluded from selects and from JSON,
     * so loaded or serialized objects carry null here.
     */
    @JsonIgnore
    @ApiModelProperty(value = "数据时间戳", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "last_time_", fill = FieldFill.INSERT_UPDATE, select = false)
    private Long lastTime;

    /**
     * Not a column; service code must fill this list, and saving the entity does not persist the
     * files.
     */
    @ApiModelProperty(value = "资料文件")
    @TableField(exist = false)
    private List<BizPolicyFile> policyFiles;

    @ApiModelProperty(value = "资料分类名称")
    @TableField(exist = false)
    private String catalogName;

    @ApiModelProperty(value = "公司ID")
    @TableField(exist = false)
    private String companyId;

    @ApiModelProperty(value = "是否支持新增编辑，o:否,1:是")
    @TableField(exist = false)
    private Integer edit;

    /**
     * Inherited Model methods such as updateById and deleteById use this value to find the row.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
