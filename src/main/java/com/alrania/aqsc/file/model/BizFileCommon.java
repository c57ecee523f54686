/*
 * Links a stored file to the row that owns it. commonId names the owner and fileType says what
 * kind of owner it is, so one owner may have many rows. Name, extension and size are kept beside
 * the file id for listing. callSuper = true brings base-class fields into equals and hashCode.
 */
package com.alrania.aqsc.file.model;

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
 * 文件公共信息: one attachment of an owner row (a budget, a payment, …).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("biz_file_common")
@ApiModel(value = "BizFileCommon对象", description = "文件公共信息")
public class BizFileCommon extends BizDelModel<BizFileCommon> {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID generates the key on insert when it is null.
     */
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("所属数据ID")
    @TableField("common_id_")
    private String commonId;

    /**
     * Read together with commonId: the same id under a different type names a different owner.
     */
    @ApiModelProperty("所属数据类型")
    @TableField("file_type_")
    private String fileType;

    @ApiModelProperty("文件ID")
    @TableField("file_id_")
    private String fileId;

    @ApiModelProperty("文件名称")
    @TableField("file_name_")
    private String fileName;

    @ApiModelProperty("文件后缀")
    @TableField("file_ext_")
    private String fileExt;

    /**
     * Held as a String, so it sorts and compares as text, not as a number.
     */
    @ApiModelProperty("文件大小")
    @TableField("file_size_")
    private String fileSize;
}
