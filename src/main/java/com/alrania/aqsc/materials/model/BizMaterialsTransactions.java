/*
 * Maps one row of the biz_materials_transactions table through MyBatis-Plus, recording a single
 * inbound or outbound movement of a material. Each row holds the quantity moved, the stock levels
 * before and after, the total amount, the date along with separate year and month columns, the
 * people involved, attached file metadata and the tenant. Lombok generates the accessors,
 * toString, and equals and hashCode that also include the superclass state. Fields below the
 * divider carry subject details that MyBatis-Plus leaves out of inserts and updates.
 */
package com.alrania.aqsc.materials.model;

import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * <p>
 * 出入库记录表
 * </p>
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@TableName("biz_materials_transactions")
@ApiModel(value = "BizMaterialsTransactions对象", description = "出入库记录表")
public class BizMaterialsTransactions extends BizDelModel<BizMaterialsTransactions> {

    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates the key on insert when this is null, so callers
     * normally leave it unset.
     */
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("物资ID")
    @TableField("materials_id_")
    private String materialsId;

    /**
     * Nothing in this class restricts the value to 0 or 1, and it may be null.
     */
    @ApiModelProperty("出入库类型，（0-入库，1-出库）")
    @TableField("type_")
    private Integer type;

    @ApiModelProperty("数量")
    @TableField("stock_")
    private Integer stock;

    @ApiModelProperty("出入库时间（yy-MM-dd）")
    @TableField("transaction_date_")
    private LocalDate transactionDate;

    /**
     * Both stock snapshots are stored as given, and nothing here checks them against stock.
     */
    @ApiModelProperty("出入库前库存量")
    @TableField("before_quantity_")
    private Integer beforeQuantity;

    @ApiModelProperty("出入库后库存量")
    @TableField("after_quantity_")
    private Integer afterQuantity;

    /**
     * BigDecimal keeps the monetary total exact instead of a rounded floating-point value.
     */
    @ApiModelProperty("出入库产生的总金额")
    @TableField("subject_price_")
    private BigDecimal subjectPrice;

    /**
     * Year and month are kept as their own columns beside transactionDate, and this class does not
     * keep them in step with it.
     */
    @ApiModelProperty("出入库记录年份")
    @TableField("year_")
    private Integer year;

    @ApiModelProperty("出入库记录月份")
    @TableField("month_")
    private Integer month;

    @ApiModelProperty(value = "入库人、出库人")
    @TableField("transactions_user_")
    private String transactionsUser;

    @ApiModelProperty(value = "领用人（出库）")
    @TableField("recipient_")
    private String recipient;

    /**
     * Stored as raw JSON text and never parsed by this entity.
     */
    @ApiModelProperty("文件信息，数组[{\"fileName\":\"\",\"fileExt\":\"\",\"fileType\":\"\",\"fileId\":\"\",\"requireHours\":\"\",\"videoTime\":\"\",\"fileSizes\":\"\"}]")
    @TableField("file_info_")
    private String fileInfo;

    @ApiModelProperty("备注")
    @TableField("remark_")
    private String remark;

    @ApiModelProperty("租户ID")
    @TableField("tenant_id_")
    private String tenantId;

    //-----------------------------------------表外字段---------------------------------------------

    @ApiModelProperty("科目名称")
    @TableField(exist = false)
    private String subjectName;

    @ApiModelProperty("型号")
    @TableField(exist = false)
    private String model;

    /**
     * Only this unit price is non-persistent, while the total in subjectPrice is a real column.
     */
    @ApiModelProperty("单价")
    @TableField(exist = false)
    private BigDecimal subjectUnitPrice;

    @ApiModelProperty("科目单位")
    @TableField(exist = false)
    private String subjectUnit;

}
