/*
 * Maps a row of biz_materials_subject, the catalogue of material subjects with their unit and unit
 * price. BizMaterials rows repeat these three values rather than pointing at a subject id.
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
 * 物资科目表
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("biz_materials_subject")
@ApiModel(value = "BizMaterialsSubject对象", description = "物资科目表")
public class BizMaterialsSubject extends BizDelModel<BizMaterialsSubject> {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID generates the key on insert when it is null.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("科目名称")
    @TableField("subject_name_")
    private String subjectName;

    @ApiModelProperty("科目单位")
    @TableField("subject_unit_")
    private String subjectUnit;

    /**
     * Exact decimal unit price.
     */
    @ApiModelProperty("单价")
    @TableField("subject_unit_price_")
    private BigDecimal subjectUnitPrice;
}
