/*
 * Maps one participant of a meeting to a database row. MyBatis-Plus binds each field to the column
 * named in its annotation and assigns the id itself when a row is inserted without one
 * (ASSIGN_ID). meetingId ties the row to a meeting, and objType says which kind of object objId
 * and objName refer to.
 */
package com.alrania.aqsc.special.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description: 专题会议参与对象表
 */
@Data
@EqualsAndHashCode(callSuper=false)
@ApiModel(value="BizMeetingObject对象",description="专题会议参与对象表")
public class BizMeetingObject extends BaseModel<BizMeetingObject> {

	/**
	 * The version is set explicitly so the JVM does not derive one from the class shape; adding a
	 * field then does not by itself stop older serialized objects from being read.
	 */
	private static final long serialVersionUID = 1L;

    /**主键*/
    @TableId(value="id_", type= IdType.ASSIGN_ID)
    private String id;
    /**会议id*/
    @ApiModelProperty(value="会议id")
    @TableField(value="meeting_id_" )
    private String meetingId;
    /**考核对象类型【字典】（ogn：单位，dept：部门，user：人员，post：岗位）*/
    @ApiModelProperty(value="考核对象类型【字典】（ogn：单位，dept：部门，user：人员，post：岗位）")
    @TableField(value="obj_type_" )
    private String objType;
    /**参与对象ID*/
    @ApiModelProperty(value="参与对象ID")
    @TableField(value="obj_id_" )
    private String objId;
    /**参与对象名称*/
    @ApiModelProperty(value="参与对象名称")
    @TableField(value="obj_name_" )
    private String objName;
}
