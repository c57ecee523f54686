/*
 * Holds a meeting record: a named and described set of files attached to a meeting and to a topic,
 * kept per tenant. fileInfo stores all the files in one column as a single JSON array string, so
 * code that reads it must parse the text, and code that adds a file must rewrite the whole array.
 * The class extends BizDelModel, but because callSuper is false, the Lombok-generated equals and
 * hashCode compare only the fields declared here.
 */
package com.alrania.aqsc.special.model;

import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description: 会议记录
 */
@Data
@EqualsAndHashCode(callSuper=false)
@ApiModel(value="BizMeetingResultData对象",description="会议记录")
public class BizMeetingResultData extends BizDelModel<BizMeetingResultData> {

	/**
	 * The version is set explicitly so the JVM does not compute one from the fields. If it were
	 * computed, adding or removing a field would make earlier serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

    /**主键*/
    @ApiModelProperty(value="主键")
    @TableId(value="ID_", type= IdType.ASSIGN_ID)
    private String id;
    /**会议id*/
    @ApiModelProperty(value="会议id")
    @TableField(value="meeting_id_" )
    private String meetingId;
    /**关联专题id*/
    @ApiModelProperty(value="关联专题id")
    @TableField(value="topic_id_" )
    private String topicId;
    /**资料名称*/
    @ApiModelProperty(value="资料名称")
    @TableField(value="data_name_" )
    private String dataName;
    /**资料描述*/
    @ApiModelProperty(value="资料描述")
    @TableField(value="data_describe_" )
    private String dataDescribe;
    /**租户ID*/
    @ApiModelProperty(value="租户ID")
    @TableField(value="tenant_id_" )
    private String tenantId;
    /**文件信息，数组[{"fileName":"","fileExt":"","fileType":"","fileId":"","requireHours":"","videoTime":"","fileSizes":""}]*/
    @ApiModelProperty(value="文件信息，数组[{\"fileName\":\"\",\"fileExt\":\"\",\"fileType\":\"\",\"fileId\":\"\",\"requireHours\":\"\",\"videoTime\":\"\",\"fileSizes\":\"\"}]")
    @TableField(value="file_info_" )
    private String fileInfo;
}
