/*
 * Maps one stock row of biz_materials: a material, given by subject name, model, unit and unit
 * price, held by a company on a road segment, with its quantity. Company and segment names are
 * kept beside their ids. callSuper = true brings base-class fields into equals and hashCode.
 */
package com.alrania.aqsc.materials.model;

import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * <p>
 * 物资库存表
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("biz_materials")
@ApiModel(value = "BizMaterials对象", description = "物资库存表")
public class BizMaterials extends BizDelModel<BizMaterials> {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID generates the key on insert when it is null.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("所属公司ID")
    @TableField("company_id_")
    private String companyId;

    @ApiModelProperty("公司名称")
    @TableField("company_name_")
    private String companyName;

    /**
     * Holds a road segment id; the name is stored next to it, so listings need no join.
     */
    @ApiModelProperty("所属路段(关联路段表ID)")
    @TableField("road_segment_id_")
    private String roadSegmentId;

    @ApiModelProperty("所属路段NAME")
    @TableField("road_segment_name_")
    private String roadSegmentName;

    /**
     * No subject id column is kept: the row carries the subject's name, unit and price itself, so
     * later edits to a BizMaterialsSubject row do not change it.
     */
    @ApiModelProperty("科目名称")
    @TableField("subject_name_")
    private String subjectName;

    @ApiModelProperty("型号")
    @TableField("model_")
    private String model;

    @ApiModelProperty("科目单位")
    @TableField("subject_unit_")
    private String subjectUnit;

    /**
     * BigDecimal keeps the price exact in decimal form.
     */
    @ApiModelProperty("单价")
    @TableField("subject_unit_price_")
    private BigDecimal subjectUnitPrice;

    /**
     * Integer, so stock is counted in whole units.
     */
    @ApiModelProperty("库存数量")
    @TableField("quantity_")
    private Integer quantity;
}
