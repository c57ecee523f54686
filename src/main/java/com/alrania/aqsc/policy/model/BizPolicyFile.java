/*
 * Maps one attachment of a policy content record, linking a stored file id to its name, extension,
 * kind and size so a content item can have several attachments.
 */
package com.alrania.aqsc.policy.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 安全政策附件
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "BizPolicyFile对象", description = "安全政策附件")
public class BizPolicyFile extends BaseModel<BizPolicyFile> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键_ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty(value = "政策内容_ID")
    @TableField("content_id_")
    private String contentId;

    /**
     * Refers to the stored file; name, extension and size are copies kept beside it.
     */
    @ApiModelProperty(value = "文件ID")
    @TableField("file_id_")
    private String fileId;

    @ApiModelProperty(value = "文件名称")
    @TableField("file_name_")
    private String fileName;

    @ApiModelProperty(value = "文件后缀")
    @TableField("file_ext_")
    private String fileExt;

    /**
     * Codes are strings, so compare with "1" or "2", not with numbers.
     */
    @ApiModelProperty(value = "文件类型，1：视频，2：文档")
    @TableField("file_type_")
    private String fileType;

    /**
     * Kept as text, so sizes must be parsed before any sum or comparison.
     */
    @ApiModelProperty(value = "文件大小")
    @TableField("file_size_")
    private String fileSize;
}
