/*
 * Maps one road-section row of the biz_road_section table to a Java object that MyBatis-Plus reads
 * and writes through the @TableName and per-field @TableField bindings, and that Jackson and
 * Swagger expose over the API. Values come in through the no-argument constructor and the setters
 * and go out through the getters. No method validates or converts them, so codes, coordinates, peg
 * texts and dates are stored exactly as given. equals and hashCode read the same 44 fields through
 * the getters in one fixed order, and toString builds a readable summary for logs. tenantId is
 * left for MyBatis-Plus to fill on insert and takes no part in equality or hashing.
 */
package com.alrania.aqsc.basedata.model;

import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "路段实体对象")
@TableName("biz_road_section")
@JsonInclude
public class Road extends BizDelModel<Road> {
    /**
     * Fixed at 1 so that serialized instances stay readable across builds while the field layout
     * stays compatible; changing it makes earlier serialized forms fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Primary key bound to column id_. The annotation sets no key strategy, so MyBatis-Plus
     * applies its globally configured id type. id is only the first of many fields that equals
     * compares, so two objects with the same id but any other differing field are unequal.
     */
    @ApiModelProperty("主键ID")
    @TableId("id_")
    private String id;
    /**
     * Stored and compared as exact text; no uniqueness or format check happens in this class.
     */
    @ApiModelProperty("编号")
    @TableField("CODE_")
    private String code;
    @ApiModelProperty("简称")
    @TableField("SIMPLICITY_")
    private String simplicity;
    @ApiModelProperty("名称")
    @TableField("NAME_")
    private String name;
    @ApiModelProperty("地址")
    @TableField("ADDRESS_")
    private String address;
    /**
     * Column names are given explicitly, so renaming a Java field never changes the SQL. Each name
     * must match the table exactly; COMPANY_ID and COMPANY_NAME are written without the trailing
     * underscore that most other columns carry.
     */
    @ApiModelProperty("所属公司ID")
    @TableField("COMPANY_ID")
    private String companyId;

    /**
     * Holds several company ids in one string column. This class does not define the separator or
     * order, and nothing keeps this value consistent with companyId.
     */
    @ApiModelProperty("所属公司多个ID")
    @TableField("COMPANY_IDS_")
    private String companyIds;

    @ApiModelProperty("所属公司名称")
    @TableField("COMPANY_NAME")
    private String companyName;

    /**
     * routeName is its own column rather than a lookup from routeId. This class never derives one
     * from the other, so both must be set for them to agree.
     */
    @ApiModelProperty("所属路线ID(关联路线表ID)")
    @TableField("ROUTE_ID_")
    private String routeId;
    @ApiModelProperty("所属路线NAME")
    @TableField("ROUTE_NAME_")
    private String routeName;
    @ApiModelProperty("设计深度")
    @TableField("DESIGN_DEEP_")
    private String designDeep;
    /**
     * The annotation documents 1 and 2 as the two section kinds, but any Integer, including null,
     * is accepted and stored. typeValue holds a separate text form that is not derived from this
     * code.
     */
    @ApiModelProperty("类型1:检查路段 2:费用路段")
    @TableField("TYPE_")
    private Integer type;
    /**
     * Length and width are boxed Float so a missing value stays null; unboxing a null into a float
     * throws NullPointerException. A float keeps about seven significant digits, so 0.1f is really
     * stored as 0.100000001.
     */
    @ApiModelProperty("长度")
    @TableField("LENGTH_")
    private Float length;
    @ApiModelProperty("宽度")
    @TableField("WIDTH_")
    private Float width;
    /**
     * A two-digit code from the list in the annotation, kept as a String so codes compare by text:
     * "11" and "011" are different values. roadsurfaceTypeValue is its companion text column.
     * technologyClass and drivewayType have the same code/value pairing, and this class never
     * fills either half from the other.
     */
    @ApiModelProperty("路面类型 11:沥青混凝土 12:水泥混凝土 21:沥青贯入式 22:沥青碎石 23:沥青表面处治 31:砂石路面 32:石质路面 33:渣石路面 34:砖铺路面 35砼预制块 36:无路面")
    @TableField("ROADSURFACE_TYPE_")
    private String roadsurfaceType;
    @ApiModelProperty("技术等级")
    @TableField("TECHNOLOGY_CLASS_")
    private String technologyClass;
    @ApiModelProperty("车道类型:2:双向二车道 4:双向四车道 6:双向六车道")
    @TableField("DRIVEWAY_TYPE_")
    private String drivewayType;
    @ApiModelProperty("车道宽度")
    @TableField("DRIVEWAY_WIDTH_")
    private Float drivewayWidth;
    @ApiModelProperty("起始点")
    @TableField("STARTING_POINT_")
    private String startingPoint;
    @ApiModelProperty("终点")
    @TableField("TERMINAL_POINT_")
    private String terminalPoint;
    /**
     * Pegs are kept twice: as Float numbers here and as text in startPegK and endPegK. Nothing
     * checks that startPeg is below endPeg or that the two forms agree, and mileage is its own
     * column rather than a value computed from the pegs.
     */
    @ApiModelProperty("起点桩号")
    @TableField("START_PEG_")
    private Float startPeg;
    @ApiModelProperty("止点桩号")
    @TableField("END_PEG_")
    private Float endPeg;
    /**
     * Plain text with no date parsing or format check, so whatever format the caller supplies is
     * kept unchanged.
     */
    @ApiModelProperty("通过日期")
    @TableField("PASS_DAY_")
    private String passDay;
    @ApiModelProperty("类型值")
    @TableField("TYPE_VALUE_")
    private String typeValue;
    @ApiModelProperty("起点桩号KM")
    @TableField("START_PEG_K_")
    private String startPegK;
    @ApiModelProperty("止点桩号KM")
    @TableField("END_PEG_K_")
    private String endPegK;
    @ApiModelProperty("路面类型值")
    @TableField("ROADSURFACE_TYPE_VALUE_")
    private String roadsurfaceTypeValue;
    @ApiModelProperty("技术等级值")
    @TableField("TECHNOLOGY_CLASS_VALUE_")
    private String technologyClassValue;
    @ApiModelProperty("车道类型值")
    @TableField("DRIVEWAY_TYPE_VALUE_")
    private String drivewayTypeValue;
    /**
     * Sort order number. Null is allowed, and it is compared and hashed like any other field.
     */
    @ApiModelProperty("排序")
    @TableField("SN_")
    private Integer sn;
    @ApiModelProperty("备注")
    @TableField("REMARKS_")
    private String remarks;

    /**
     * All direction coordinates are Strings, so there is no numeric range check or rounding here.
     * Each start, way-point and end value is stored and compared as text, so "120.5" and "120.50"
     * are unequal.
     */
    @ApiModelProperty("上行方向起点经度")
    @TableField("UP_START_PEG_LNG_")
    private String upStartPegLng;
    @ApiModelProperty("上行方向起点纬度")
    @TableField("UP_START_PEG_LAT_")
    private String upStartPegLat;
    @ApiModelProperty("上行方向途径点经度")
    @TableField("UP_WAY_LNG_")
    private String upWayLng;
    @ApiModelProperty("上行方向途径点纬度")
    @TableField("UP_WAY_LAT_")
    private String upWayLat;
    @ApiModelProperty("下行方向途径点经度")
    @TableField("DW_WAY_LNG_")
    private String dwWayLng;
    @ApiModelProperty("上行方向途径点纬度")
    @TableField("DW_WAY_LAT_")
    private String dwWayLat;
    @ApiModelProperty("上行方向终点经度")
    @TableField("UP_END_PEG_LNG_")
    private String upEndPegLng;
    @ApiModelProperty("上行方向终点纬度")
    @TableField("UP_END_PEG_LAT_")
    private String upEndPegLat;
    @ApiModelProperty("下行方向起点经度")
    @TableField("DW_START_PEG_LNG_")
    private String dwStartPegLng;
    @ApiModelProperty("下行方向起点纬度")
    @TableField("DW_START_PEG_LAT_")
    private String dwStartPegLat;
    @ApiModelProperty("下行方向终点经度")
    @TableField("DW_END_PEG_LNG_")
    private String dwEndPegLng;
    @ApiModelProperty("下行方向终点纬度")
    @TableField("DW_END_PEG_LAT_")
    private String dwEndPegLat;

    /**
     * Held as text, so no unit conversion or arithmetic happens on it in this class.
     */
    @ApiModelProperty("里程(KM)")
    @TableField("MILEAGE_")
    private String mileage;

    /**
     * FieldFill.INSERT asks MyBatis-Plus to run the application's meta-object handler for this
     * column when a row is inserted. This field is left out of equals, hashCode and toString, so
     * two roads that differ only in tenant compare equal and print alike.
     */
    @ApiModelProperty("租户ID")
    @TableField(value = "tenant_id_", fill = FieldFill.INSERT)
    private String tenantId;

    /**
     * The public no-argument constructor lets MyBatis-Plus create instances when mapping result
     * rows and lets Jackson create them when reading JSON. Every field starts null until a setter
     * or the mapper assigns it.
     */
    public Road() {

    }

    /**
     * Builds the summary by concatenating the fields from id through sn, with text fields quoted
     * and numbers printed bare. companyIds, remarks, the direction coordinates, mileage and
     * tenantId are not printed. A null text field prints as 'null' inside quotes, so name='null'
     * looks the same whether name is null or holds the four-letter text "null".
     */
    @Override
    public String toString() {
        return "Road{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", simplicity='" + simplicity + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", companyId='" + companyId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", routeId='" + routeId + '\'' +
                ", routeName='" + routeName + '\'' +
                ", designDeep='" + designDeep + '\'' +
                ", type=" + type +
                ", length=" + length +
                ", width=" + width +
                ", roadsurfaceType='" + roadsurfaceType + '\'' +
                ", technologyClass='" + technologyClass + '\'' +
                ", drivewayType='" + drivewayType + '\'' +
                ", drivewayWidth=" + drivewayWidth +
                ", startingPoint='" + startingPoint + '\'' +
                ", terminalPoint='" + terminalPoint + '\'' +
                ", startPeg=" + startPeg +
                ", endPeg=" + endPeg +
                ", passDay='" + passDay + '\'' +
                ", typeValue='" + typeValue + '\'' +
                ", startPegK='" + startPegK + '\'' +
                ", endPegK='" + endPegK + '\'' +
                ", roadsurfaceTypeValue='" + roadsurfaceTypeValue + '\'' +
                ", technologyClassValue='" + technologyClassValue + '\'' +
                ", drivewayTypeValue='" + drivewayTypeValue + '\'' +
                ", sn=" + sn +
                '}';
    }

    /**
     * Getters return the stored reference directly. equals and hashCode read fields through them,
     * so overriding a getter in a subclass changes how objects compare and hash.
     */
    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getSimplicity() {
        return simplicity;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyIds() {
        return companyIds;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getDesignDeep() {
        return designDeep;
    }

    /**
     * Returns the boxed code. A caller comparing it with == against an int literal unboxes it and
     * throws NullPointerException when the code is unset.
     */
    public Integer getType() {
        return type;
    }

    public Float getLength() {
        return length;
    }

    public Float getWidth() {
        return width;
    }

    public String getRoadsurfaceType() {
        return roadsurfaceType;
    }

    public String getTechnologyClass() {
        return technologyClass;
    }

    public String getDrivewayType() {
        return drivewayType;
    }

    public Float getDrivewayWidth() {
        return drivewayWidth;
    }

    public String getStartingPoint() {
        return startingPoint;
    }

    public String getTerminalPoint() {
        return terminalPoint;
    }

    /**
     * Returns the numeric peg. Arithmetic such as getEndPeg() - getStartPeg() unboxes both values
     * and fails with NullPointerException if either one is null.
     */
    public Float getStartPeg() {
        return startPeg;
    }

    public Float getEndPeg() {
        return endPeg;
    }

    public String getPassDay() {
        return passDay;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public String getStartPegK() {
        return startPegK;
    }

    public String getEndPegK() {
        return endPegK;
    }

    public String getRoadsurfaceTypeValue() {
        return roadsurfaceTypeValue;
    }

    public String getTechnologyClassValue() {
        return technologyClassValue;
    }

    public String getDrivewayTypeValue() {
        return drivewayTypeValue;
    }

    /**
     * Null when no order has been assigned, so callers that sort on it need a null-tolerant
     * comparator.
     */
    public Integer getSn() {
        return sn;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUpStartPegLng() {
        return upStartPegLng;
    }

    public String getUpStartPegLat() {
        return upStartPegLat;
    }

    public String getUpWayLng() {
        return upWayLng;
    }

    public String getUpWayLat() {
        return upWayLat;
    }

    public String getDwWayLng() {
        return dwWayLng;
    }

    public String getDwWayLat() {
        return dwWayLat;
    }

    public String getUpEndPegLng() {
        return upEndPegLng;
    }

    public String getUpEndPegLat() {
        return upEndPegLat;
    }

    public String getDwStartPegLng() {
        return dwStartPegLng;
    }

    public String getDwStartPegLat() {
        return dwStartPegLat;
    }

    public String getDwEndPegLng() {
        return dwEndPegLng;
    }

    public String getDwEndPegLat() {
        return dwEndPegLat;
    }

    public String getMileage() {
        return mileage;
    }

    /**
     * Null on a freshly constructed object until a caller sets it or the insert fill handler runs.
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * Setters assign the argument as given, with no validation, trimming or null check.
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Changing any compared field after the object has been put in a HashSet, or used as a HashMap
     * key, changes its hashCode, so the collection can no longer find it. Set fields before
     * inserting into hashed collections.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSimplicity(String simplicity) {
        this.simplicity = simplicity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyIds(String companyIds) {
        this.companyIds = companyIds;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setDesignDeep(String designDeep) {
        this.designDeep = designDeep;
    }

    /**
     * Accepts null and values outside the documented 1 and 2 without complaint.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setLength(Float length) {
        this.length = length;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public void setRoadsurfaceType(String roadsurfaceType) {
        this.roadsurfaceType = roadsurfaceType;
    }

    public void setTechnologyClass(String technologyClass) {
        this.technologyClass = technologyClass;
    }

    public void setDrivewayType(String drivewayType) {
        this.drivewayType = drivewayType;
    }

    public void setDrivewayWidth(Float drivewayWidth) {
        this.drivewayWidth = drivewayWidth;
    }

    public void setStartingPoint(String startingPoint) {
        this.startingPoint = startingPoint;
    }

    public void setTerminalPoint(String terminalPoint) {
        this.terminalPoint = terminalPoint;
    }

    /**
     * Leaves startPegK and mileage untouched, so set those separately when the peg changes.
     */
    public void setStartPeg(Float startPeg) {
        this.startPeg = startPeg;
    }

    public void setEndPeg(Float endPeg) {
        this.endPeg = endPeg;
    }

    public void setPassDay(String passDay) {
        this.passDay = passDay;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public void setStartPegK(String startPegK) {
        this.startPegK = startPegK;
    }

    public void setEndPegK(String endPegK) {
        this.endPegK = endPegK;
    }

    public void setRoadsurfaceTypeValue(String roadsurfaceTypeValue) {
        this.roadsurfaceTypeValue = roadsurfaceTypeValue;
    }

    public void setTechnologyClassValue(String technologyClassValue) {
        this.technologyClassValue = technologyClassValue;
    }

    public void setDrivewayTypeValue(String drivewayTypeValue) {
        this.drivewayTypeValue = drivewayTypeValue;
    }

    public void setSn(Integer sn) {
        this.sn = sn;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Stores the coordinate text as is; any parsing into numbers is left to whoever reads it.
     */
    public void setUpStartPegLng(String upStartPegLng) {
        this.upStartPegLng = upStartPegLng;
    }

    public void setUpStartPegLat(String upStartPegLat) {
        this.upStartPegLat = upStartPegLat;
    }

    public void setUpWayLng(String upWayLng) {
        this.upWayLng = upWayLng;
    }

    public void setUpWayLat(String upWayLat) {
        this.upWayLat = upWayLat;
    }

    public void setDwWayLng(String dwWayLng) {
        this.dwWayLng = dwWayLng;
    }

    public void setDwWayLat(String dwWayLat) {
        this.dwWayLat = dwWayLat;
    }

    public void setUpEndPegLng(String upEndPegLng) {
        this.upEndPegLng = upEndPegLng;
    }

    public void setUpEndPegLat(String upEndPegLat) {
        this.upEndPegLat = upEndPegLat;
    }

    public void setDwStartPegLng(String dwStartPegLng) {
        this.dwStartPegLng = dwStartPegLng;
    }

    public void setDwStartPegLat(String dwStartPegLat) {
        this.dwStartPegLat = dwStartPegLat;
    }

    public void setDwEndPegLng(String dwEndPegLng) {
        this.dwEndPegLng = dwEndPegLng;
    }

    public void setDwEndPegLat(String dwEndPegLat) {
        this.dwEndPegLat = dwEndPegLat;
    }

    /**
     * Only updates this field; nothing in the class recomputes it from pegs or length.
     */
    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Returns true at once for the same reference, then rejects null and non-Road objects through
     * instanceof. It then asks other.canEqual(this), so a subclass that narrows canEqual can
     * refuse comparison with a plain Road and keep equality symmetric. After that it compares 44
     * fields one by one through the getters and returns false at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Road)) return false;
        final Road other = (Road) o;
        if (!other.canEqual(this)) return false;
        // Each block loads both values as Object so one null-safe pattern serves Strings, Integers
        // and Floats alike. When this side is null the other must also be null; otherwise the
        // values' own equals decides.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        final Object this$simplicity = this.getSimplicity();
        final Object other$simplicity = other.getSimplicity();
        if (this$simplicity == null ? other$simplicity != null : !this$simplicity.equals(other$simplicity))
            return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$address = this.getAddress();
        final Object other$address = other.getAddress();
        if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
        final Object this$companyId = this.getCompanyId();
        final Object other$companyId = other.getCompanyId();
        if (this$companyId == null ? other$companyId != null : !this$companyId.equals(other$companyId)) return false;
        final Object this$companyIds = this.getCompanyIds();
        final Object other$companyIds = other.getCompanyIds();
        if (this$companyIds == null ? other$companyIds != null : !this$companyIds.equals(other$companyIds))
            return false;
        final Object this$companyName = this.getCompanyName();
        final Object other$companyName = other.getCompanyName();
        if (this$companyName == null ? other$companyName != null : !this$companyName.equals(other$companyName))
            return false;
        final Object this$routeId = this.getRouteId();
        final Object other$routeId = other.getRouteId();
        if (this$routeId == null ? other$routeId != null : !this$routeId.equals(other$routeId)) return false;
        final Object this$routeName = this.getRouteName();
        final Object other$routeName = other.getRouteName();
        if (this$routeName == null ? other$routeName != null : !this$routeName.equals(other$routeName)) return false;
        final Object this$designDeep = this.getDesignDeep();
        final Object other$designDeep = other.getDesignDeep();
        if (this$designDeep == null ? other$designDeep != null : !this$designDeep.equals(other$designDeep))
            return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        // Float.equals compares bit patterns, unlike the == operator: two NaN lengths are equal,
        // while 0.0f and -0.0f are not.
        final Object this$length = this.getLength();
        final Object other$length = other.getLength();
        if (this$length == null ? other$length != null : !this$length.equals(other$length)) return false;
        final Object this$width = this.getWidth();
        final Object other$width = other.getWidth();
        if (this$width == null ? other$width != null : !this$width.equals(other$width)) return false;
        final Object this$roadsurfaceType = this.getRoadsurfaceType();
        final Object other$roadsurfaceType = other.getRoadsurfaceType();
        if (this$roadsurfaceType == null ? other$roadsurfaceType != null : !this$roadsurfaceType.equals(other$roadsurfaceType))
            return false;
        final Object this$technologyClass = this.getTechnologyClass();
        final Object other$technologyClass = other.getTechnologyClass();
        if (this$technologyClass == null ? other$technologyClass != null : !this$technologyClass.equals(other$technologyClass))
            return false;
        final Object this$drivewayType = this.getDrivewayType();
        final Object other$drivewayType = other.getDrivewayType();
        if (this$drivewayType == null ? other$drivewayType != null : !this$drivewayType.equals(other$drivewayType))
            return false;
        final Object this$drivewayWidth = this.getDrivewayWidth();
        final Object other$drivewayWidth = other.getDrivewayWidth();
        if (this$drivewayWidth == null ? other$drivewayWidth != null : !this$drivewayWidth.equals(other$drivewayWidth))
            return false;
        final Object this$startingPoint = this.getStartingPoint();
        final Object other$startingPoint = other.getStartingPoint();
        if (this$startingPoint == null ? other$startingPoint != null : !this$startingPoint.equals(other$startingPoint))
            return false;
        final Object this$terminalPoint = this.getTerminalPoint();
        final Object other$terminalPoint = other.getTerminalPoint();
        if (this$terminalPoint == null ? other$terminalPoint != null : !this$terminalPoint.equals(other$terminalPoint))
            return false;
        // Pegs follow the same Float bit-pattern rule as length and width.
        final Object this$startPeg = this.getStartPeg();
        final Object other$startPeg = other.getStartPeg();
        if (this$startPeg == null ? other$startPeg != null : !this$startPeg.equals(other$startPeg)) return false;
        final Object this$endPeg = this.getEndPeg();
        final Object other$endPeg = other.getEndPeg();
        if (this$endPeg == null ? other$endPeg != null : !this$endPeg.equals(other$endPeg)) return false;
        final Object this$passDay = this.getPassDay();
        final Object other$passDay = other.getPassDay();
        if (this$passDay == null ? other$passDay != null : !this$passDay.equals(other$passDay)) return false;
        final Object this$typeValue = this.getTypeValue();
        final Object other$typeValue = other.getTypeValue();
        if (this$typeValue == null ? other$typeValue != null : !this$typeValue.equals(other$typeValue)) return false;
        final Object this$startPegK = this.getStartPegK();
        final Object other$startPegK = other.getStartPegK();
        if (this$startPegK == null ? other$startPegK != null : !this$startPegK.equals(other$startPegK)) return false;
        final Object this$endPegK = this.getEndPegK();
        final Object other$endPegK = other.getEndPegK();
        if (this$endPegK == null ? other$endPegK != null : !this$endPegK.equals(other$endPegK)) return false;
        final Object this$roadsurfaceTypeValue = this.getRoadsurfaceTypeValue();
        final Object other$roadsurfaceTypeValue = other.getRoadsurfaceTypeValue();
        if (this$roadsurfaceTypeValue == null ? other$roadsurfaceTypeValue != null : !this$roadsurfaceTypeValue.equals(other$roadsurfaceTypeValue))
            return false;
        final Object this$technologyClassValue = this.getTechnologyClassValue();
        final Object other$technologyClassValue = other.getTechnologyClassValue();
        if (this$technologyClassValue == null ? other$technologyClassValue != null : !this$technologyClassValue.equals(other$technologyClassValue))
            return false;
        final Object this$drivewayTypeValue = this.getDrivewayTypeValue();
        final Object other$drivewayTypeValue = other.getDrivewayTypeValue();
        if (this$drivewayTypeValue == null ? other$drivewayTypeValue != null : !this$drivewayTypeValue.equals(other$drivewayTypeValue))
            return false;
        final Object this$sn = this.getSn();
        final Object other$sn = other.getSn();
        if (this$sn == null ? other$sn != null : !this$sn.equals(other$sn)) return false;
        // From remarks onward, equals compares fields that toString does not print, so two objects
        // that print identically can still be unequal.
        final Object this$remarks = this.getRemarks();
        final Object other$remarks = other.getRemarks();
        if (this$remarks == null ? other$remarks != null : !this$remarks.equals(other$remarks)) return false;
        final Object this$upStartPegLng = this.getUpStartPegLng();
        final Object other$upStartPegLng = other.getUpStartPegLng();
        if (this$upStartPegLng == null ? other$upStartPegLng != null : !this$upStartPegLng.equals(other$upStartPegLng))
            return false;
        final Object this$upStartPegLat = this.getUpStartPegLat();
        final Object other$upStartPegLat = other.getUpStartPegLat();
        if (this$upStartPegLat == null ? other$upStartPegLat != null : !this$upStartPegLat.equals(other$upStartPegLat))
            return false;
        final Object this$upWayLng = this.getUpWayLng();
        final Object other$upWayLng = other.getUpWayLng();
        if (this$upWayLng == null ? other$upWayLng != null : !this$upWayLng.equals(other$upWayLng)) return false;
        final Object this$upWayLat = this.getUpWayLat();
        final Object other$upWayLat = other.getUpWayLat();
        if (this$upWayLat == null ? other$upWayLat != null : !this$upWayLat.equals(other$upWayLat)) return false;
        final Object this$dwWayLng = this.getDwWayLng();
        final Object other$dwWayLng = other.getDwWayLng();
        if (this$dwWayLng == null ? other$dwWayLng != null : !this$dwWayLng.equals(other$dwWayLng)) return false;
        final Object this$dwWayLat = this.getDwWayLat();
        final Object other$dwWayLat = other.getDwWayLat();
        if (this$dwWayLat == null ? other$dwWayLat != null : !this$dwWayLat.equals(other$dwWayLat)) return false;
        final Object this$upEndPegLng = this.getUpEndPegLng();
        final Object other$upEndPegLng = other.getUpEndPegLng();
        if (this$upEndPegLng == null ? other$upEndPegLng != null : !this$upEndPegLng.equals(other$upEndPegLng))
            return false;
        final Object this$upEndPegLat = this.getUpEndPegLat();
        final Object other$upEndPegLat = other.getUpEndPegLat();
        if (this$upEndPegLat == null ? other$upEndPegLat != null : !this$upEndPegLat.equals(other$upEndPegLat))
            return false;
        final Object this$dwStartPegLng = this.getDwStartPegLng();
        final Object other$dwStartPegLng = other.getDwStartPegLng();
        if (this$dwStartPegLng == null ? other$dwStartPegLng != null : !this$dwStartPegLng.equals(other$dwStartPegLng))
            return false;
        final Object this$dwStartPegLat = this.getDwStartPegLat();
        final Object other$dwStartPegLat = other.getDwStartPegLat();
        if (this$dwStartPegLat == null ? other$dwStartPegLat != null : !this$dwStartPegLat.equals(other$dwStartPegLat))
            return false;
        final Object this$dwEndPegLng = this.getDwEndPegLng();
        final Object other$dwEndPegLng = other.getDwEndPegLng();
        if (this$dwEndPegLng == null ? other$dwEndPegLng != null : !this$dwEndPegLng.equals(other$dwEndPegLng))
            return false;
        final Object this$dwEndPegLat = this.getDwEndPegLat();
        final Object other$dwEndPegLat = other.getDwEndPegLat();
        if (this$dwEndPegLat == null ? other$dwEndPegLat != null : !this$dwEndPegLat.equals(other$dwEndPegLat))
            return false;
        // mileage is the last field compared. Reaching the final return means all 44 listed fields
        // matched; tenantId and inherited state were never checked.
        final Object this$mileage = this.getMileage();
        final Object other$mileage = other.getMileage();
        if (this$mileage == null ? other$mileage != null : !this$mileage.equals(other$mileage)) return false;
        return true;
    }

    /**
     * Returns true for any Road, including subclasses. A subclass that adds its own compared
     * fields can override this to require its own type, and equals then returns false in both
     * directions for mixed pairs.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Road;
    }

    /**
     * Folds the same 44 fields in the same order as equals, so objects that equals calls equal
     * always get the same hash. Starting from 1, each step multiplies by 59 and adds the field's
     * hash, or 43 when the field is null. Int overflow wraps silently, so the result may be
     * negative. Example: with id and code both null, the first step gives 1*59+43 = 102 and the
     * second gives 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        final Object $simplicity = this.getSimplicity();
        result = result * PRIME + ($simplicity == null ? 43 : $simplicity.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $address = this.getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        final Object $companyId = this.getCompanyId();
        result = result * PRIME + ($companyId == null ? 43 : $companyId.hashCode());
        final Object $companyIds = this.getCompanyIds();
        result = result * PRIME + ($companyIds == null ? 43 : $companyIds.hashCode());
        final Object $companyName = this.getCompanyName();
        result = result * PRIME + ($companyName == null ? 43 : $companyName.hashCode());
        final Object $routeId = this.getRouteId();
        result = result * PRIME + ($routeId == null ? 43 : $routeId.hashCode());
        final Object $routeName = this.getRouteName();
        result = result * PRIME + ($routeName == null ? 43 : $routeName.hashCode());
        final Object $designDeep = this.getDesignDeep();
        result = result * PRIME + ($designDeep == null ? 43 : $designDeep.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $length = this.getLength();
        // Float.hashCode is derived from the bit pattern, matching Float.equals, so 0.0f and -0.0f
        // hash differently.
        result = result * PRIME + ($length == null ? 43 : $length.hashCode());
        final Object $width = this.getWidth();
        result = result * PRIME + ($width == null ? 43 : $width.hashCode());
        final Object $roadsurfaceType = this.getRoadsurfaceType();
        result = result * PRIME + ($roadsurfaceType == null ? 43 : $roadsurfaceType.hashCode());
        final Object $technologyClass = this.getTechnologyClass();
        result = result * PRIME + ($technologyClass == null ? 43 : $technologyClass.hashCode());
        final Object $drivewayType = this.getDrivewayType();
        result = result * PRIME + ($drivewayType == null ? 43 : $drivewayType.hashCode());
        final Object $drivewayWidth = this.getDrivewayWidth();
        result = result * PRIME + ($drivewayWidth == null ? 43 : $drivewayWidth.hashCode());
        final Object $startingPoint = this.getStartingPoint();
        result = result * PRIME + ($startingPoint == null ? 43 : $startingPoint.hashCode());
        final Object $terminalPoint = this.getTerminalPoint();
        result = result * PRIME + ($terminalPoint == null ? 43 : $terminalPoint.hashCode());
        final Object $startPeg = this.getStartPeg();
        result = result * PRIME + ($startPeg == null ? 43 : $startPeg.hashCode());
        final Object $endPeg = this.getEndPeg();
        result = result * PRIME + ($endPeg == null ? 43 : $endPeg.hashCode());
        final Object $passDay = this.getPassDay();
        result = result * PRIME + ($passDay == null ? 43 : $passDay.hashCode());
        final Object $typeValue = this.getTypeValue();
        result = result * PRIME + ($typeValue == null ? 43 : $typeValue.hashCode());
        final Object $startPegK = this.getStartPegK();
        result = result * PRIME + ($startPegK == null ? 43 : $startPegK.hashCode());
        final Object $endPegK = this.getEndPegK();
        result = result * PRIME + ($endPegK == null ? 43 : $endPegK.hashCode());
        final Object $roadsurfaceTypeValue = this.getRoadsurfaceTypeValue();
        result = result * PRIME + ($roadsurfaceTypeValue == null ? 43 : $roadsurfaceTypeValue.hashCode());
        final Object $technologyClassValue = this.getTechnologyClassValue();
        result = result * PRIME + ($technologyClassValue == null ? 43 : $technologyClassValue.hashCode());
        final Object $drivewayTypeValue = this.getDrivewayTypeValue();
        result = result * PRIME + ($drivewayTypeValue == null ? 43 : $drivewayTypeValue.hashCode());
        final Object $sn = this.getSn();
        // A null sn adds 43, the same as a null text field; only an actual value contributes its
        // own hash.
        result = result * PRIME + ($sn == null ? 43 : $sn.hashCode());
        final Object $remarks = this.getRemarks();
        result = result * PRIME + ($remarks == null ? 43 : $remarks.hashCode());
        final Object $upStartPegLng = this.getUpStartPegLng();
        result = result * PRIME + ($upStartPegLng == null ? 43 : $upStartPegLng.hashCode());
        final Object $upStartPegLat = this.getUpStartPegLat();
        result = result * PRIME + ($upStartPegLat == null ? 43 : $upStartPegLat.hashCode());
        final Object $upWayLng = this.getUpWayLng();
        result = result * PRIME + ($upWayLng == null ? 43 : $upWayLng.hashCode());
        final Object $upWayLat = this.getUpWayLat();
        result = result * PRIME + ($upWayLat == null ? 43 : $upWayLat.hashCode());
        final Object $dwWayLng = this.getDwWayLng();
        result = result * PRIME + ($dwWayLng == null ? 43 : $dwWayLng.hashCode());
        final Object $dwWayLat = this.getDwWayLat();
        result = result * PRIME + ($dwWayLat == null ? 43 : $dwWayLat.hashCode());
        final Object $upEndPegLng = this.getUpEndPegLng();
        result = result * PRIME + ($upEndPegLng == null ? 43 : $upEndPegLng.hashCode());
        final Object $upEndPegLat = this.getUpEndPegLat();
        result = result * PRIME + ($upEndPegLat == null ? 43 : $upEndPegLat.hashCode());
        final Object $dwStartPegLng = this.getDwStartPegLng();
        result = result * PRIME + ($dwStartPegLng == null ? 43 : $dwStartPegLng.hashCode());
        final Object $dwStartPegLat = this.getDwStartPegLat();
        result = result * PRIME + ($dwStartPegLat == null ? 43 : $dwStartPegLat.hashCode());
        final Object $dwEndPegLng = this.getDwEndPegLng();
        result = result * PRIME + ($dwEndPegLng == null ? 43 : $dwEndPegLng.hashCode());
        final Object $dwEndPegLat = this.getDwEndPegLat();
        result = result * PRIME + ($dwEndPegLat == null ? 43 : $dwEndPegLat.hashCode());
        final Object $mileage = this.getMileage();
        // Mileage is the final term. A field newly added to equals must also be folded in here, at
        // any position, so that equal objects keep hashing alike.
        result = result * PRIME + ($mileage == null ? 43 : $mileage.hashCode());
        return result;
    }
}
