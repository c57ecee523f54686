/*
 * Maps one row of the biz_route table through MyBatis-Plus: each field is bound to its column by
 * @TableField, and the Swagger annotations describe the same fields for the API. A row holds the
 * route's code and name, its start and end with their peg numbers, and the owning company as id
 * plus name. It also holds the technical grade and the surface type, each as a name plus code
 * pair, and the lane count, the two widths, the surface thickness and the design speed, a sort
 * number and remarks. Deletion is the IS_DELE_ flag, "1" or "0", which
 * RouteManagerImpl.updateRoute sets to "1" rather than removing the row.
 */
package com.alrania.aqsc.basedata.model;

import com.alrania.base.entity.AutoFillModel;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 路线配置表: the columns RouteVo mirrors.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "Route对象", description = "路线配置表")
@TableName("biz_route")
public class Route extends AutoFillModel<Route> {

    /**
     * Fixed serial version, so serialized instances keep matching while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key on id_. No IdType is given, so how the key is produced follows the MyBatis-Plus
     * global configuration.
     */
    @ApiModelProperty("主键ID")
    @TableId("id_")
    private String id;
    /**
     * 编号
     */
    @ApiModelProperty(value = "编号")
    @TableField(value = "CODE_")
    private String code;
    /**
     * 名称
     */
    @ApiModelProperty(value = "名称")
    @TableField(value = "NAME_")
    private String name;
    /**
     * 起点地址
     */
    @ApiModelProperty(value = "起点地址")
    @TableField(value = "START_")
    private String start;
    /**
     * 起点桩号
     */
    @ApiModelProperty(value = "起点桩号")
    @TableField(value = "START_PEG_")
    private String startPeg;
    /**
     * 终点地址
     */
    @ApiModelProperty(value = "终点地址")
    @TableField(value = "END_")
    private String end;
    /**
     * 终点桩号
     */
    @ApiModelProperty(value = "终点桩号")
    @TableField(value = "END_PEG_")
    private String endPeg;
    /**
     * 所属公司ID
     */
    @ApiModelProperty(value = "所属公司ID")
    @TableField(value = "COMPANY_ID")
    private String companyId;
    /**
     * 所属公司名称
     */
    @ApiModelProperty(value = "所属公司名称")
    @TableField(value = "COMPANY_NAME")
    private String companyName;
    /**
     * 技术等级
     */
    @ApiModelProperty(value = "技术等级")
    @TableField(value = "TECHNICAL_GRADE_NAME")
    private String technicalGradeName;
    /**
     * Stored beside technicalGradeName, so a row keeps both the code and its display name and
     * reading one needs no lookup of the other. The surface type is paired the same way.
     */
    @ApiModelProperty(value = "技术等级编码")
    @TableField(value = "TECHNICAL_GRADE_CODE")
    private String technicalGradeCode;
    /**
     * 车道数量
     */
    @ApiModelProperty(value = "车道数量")
    @TableField(value = "NUMBER_LANES_")
    private Integer numberLanes;
    /**
     * 面层类型
     */
    @ApiModelProperty(value = "面层类型")
    @TableField(value = "SURFACE_TYPE_NAME")
    private String surfaceTypeName;
    /**
     * 面层类型代码
     */
    @ApiModelProperty(value = "面层类型代码")
    @TableField(value = "SURFACE_TYPE_CODE")
    private String surfaceTypeCode;
    /**
     * 路基宽度(米)
     */
    @ApiModelProperty(value = "路基宽度(米)")
    @TableField(value = "SUBGRADE_WIDTH_")
    private Double subgradeWidth;
    /**
     * 路面宽度(米)
     */
    @ApiModelProperty(value = "路面宽度(米)")
    @TableField(value = "PAVEMENT_WIDTH_")
    private Double pavementWidth;
    /**
     * 面层厚度(厘米)
     */
    @ApiModelProperty(value = "面层厚度(厘米)")
    @TableField(value = "SURFACE_THICKNESS_")
    private Double surfaceThickness;
    /**
     * 设计时速(千米/小时)
     */
    @ApiModelProperty(value = "设计时速(千米/小时)")
    @TableField(value = "DESIGN_SPEED_")
    private Double designSpeed;
    /**
     * 省际出入口
     */
    @ApiModelProperty(value = "省际出入口")
    @TableField(value = "INTER_PROVINCIAL_PORT_")
    private String interProvincialPort;
    /**
     * 排序号
     */
    @ApiModelProperty(value = "排序号")
    @TableField(value = "SN_")
    private Integer sn;
    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField(value = "REMARKS_")
    private String remarks;
    /**
     * 是否删除,1:已删除，0:未删除
     */
    @ApiModelProperty(value = "是否已删，1：已删除，0：未删除")
    @TableField(value = "IS_DELE_")
    private String isDele;
    /**
     * 版本号
     */
    @ApiModelProperty(value = "版本号")
    @TableField(value = "VERSION_")
    private Long version;

    /**
     * Filled on insert through the MyBatis-Plus meta-object handler (FieldFill.INSERT), so callers
     * need not set it. Updates do not fill it, so the tenant set at creation stays as written.
     */
    @ApiModelProperty(value = "租户ID")
    @TableField(value = "tenant_id_", fill = FieldFill.INSERT)
    private String tenantId;
}
