/*
 * Describes one material file for display: its stored file id, name, extension, kind and size,
 * plus video length and required learning time.
 */
package com.alrania.aqsc.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import java.math.BigDecimal;
import java.io.Serializable;

/**
 * 资料文件信息
 */
@Data
@ApiModel(value = "MaterialFileVo对象", description = "资料文件信息")
public class MaterialFileVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("文件ID")
    private String fileId;

    @ApiModelProperty("文件名称")
    private String fileName;

    @ApiModelProperty("文件扩展名")
    private String fileExt;

    @ApiModelProperty("文件类型")
    private String fileType;

    /**
     * A number here, while BizPolicyFile keeps its size as text.
     */
    @ApiModelProperty("文件大小")
    private BigDecimal fileSizes;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("视频时长（HH:mm:ss）")
    private String videoDuration;

    @ApiModelProperty("视频时长（秒）")
    private Long videoTime;

    /**
     * A Long in seconds, while BizTrainTask keeps its required learning time as a BigDecimal.
     */
    @ApiModelProperty("要求学习时长（秒）")
    private Long requiredLearningTime;
}
