/*
 * Paged display row for one stock movement, pairing the movement's ids with display names such as
 * company, road segment and subject. @EqualsAndHashCode(callSuper = false) makes equality and
 * hashing use only the fields declared here, ignoring anything inherited from BaseModel.
 */
package com.alrania.aqsc.materials.vo;

import com.alrania.base.entity.BaseModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * @description 物资出入库记录-分页显示对象
 */

@Data
@EqualsAndHashCode(callSuper = false)
public class MaterialsTransactionsPageVO extends BaseModel<MaterialsTransactionsPageVO> {

    @ApiModelProperty(value = "进出库主键ID")
    private String id;

    @ApiModelProperty(value = "物资ID")
    private String materialsId;

    @ApiModelProperty(value = "公司名称")
    private String companyName;

    /**
     * Holds the road segment table's id, while roadSegmentName carries its display name.
     */
    @ApiModelProperty(value = "所属路段(关联路段表ID)")
    private String roadSegmentId;

    @ApiModelProperty(value = "所属路段NAME")
    private String roadSegmentName;

    @ApiModelProperty(value = "科目名称")
    private String subjectName;

    @ApiModelProperty(value = "型号")
    private String model;

    /**
     * Direction code, where 0 means inbound and 1 means outbound.
     */
    @ApiModelProperty(value = "出入库类型，（0-入库，1-出库）")
    private Integer type;

    @ApiModelProperty(value = "数量")
    private Integer stock;

    @ApiModelProperty(value = "出入库时间（yy-MM-dd）")
    private LocalDate transactionDate;

    /**
     * Total amount produced by the movement rather than a unit price.
     */
    @ApiModelProperty(value = "出入库产生的总金额")
    private BigDecimal subjectPrice;

    @ApiModelProperty(value = "入库人、出库人")
    private String transactionsUser;

    /**
     * Set only for outbound movements, while transactionsUser names the handler in either
     * direction.
     */
    @ApiModelProperty(value = "领用人（出库）")
    private String recipient;
}
