/*
 * MyBatis-Plus entity for table biz_reports_authority. Each row grants one report, by reportsId,
 * to one target whose kind is named by objectType and which is identified by its id, name and
 * code.
 */
package com.alrania.aqsc.reports.model;

import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <pre>
 * 描述：BizReportsAuthority实体对象
 * </pre>
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BizReportsAuthority对象", description = "报表授权信息")
@TableName("biz_reports_authority")
public class BizReportsAuthority extends BizDelModel<BizReportsAuthority> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty(value = "报表信息ID")
    @TableField("reports_id_")
    private String reportsId;

    /**
     * Only the description lists org, role and user; nothing in this class checks the value.
     */
    @ApiModelProperty(value = "授权对象类型(org：组织，role：角色，user：人员）")
    @TableField("object_type_")
    private String objectType;

    @ApiModelProperty(value = "授权对象id")
    @TableField("object_id_")
    private String objectId;

    /**
     * The column name is written with a capital N and is used exactly as written.
     */
    @ApiModelProperty(value = "授权对象名称")
    @TableField("object_Name_")
    private String objectName;

    @ApiModelProperty(value = "授权对象Code")
    @TableField("object_code_")
    private String objectCode;

}
