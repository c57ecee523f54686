/*
 * Holds one trainee's progress on a single training file, tied to a study record through studyId
 * and persisted by MyBatis-Plus, which assigns a generated id when none is set on insert. Lombok
 * generates accessors, equals, hashCode and toString, and equality ignores fields inherited from
 * BizDelModel. File length and time studied are each kept twice: as whole seconds (videoTime,
 * studyTime) and as an hours:minutes:seconds display string (videoDuration, studyDuration).
 * Nothing here derives one form from the other, so code that changes one must also set its pair;
 * for example, 3725 seconds would be shown as 01:02:05. fileType is a string code, while status is
 * an integer from 0 to 3.
 */
package com.alrania.aqsc.train.model;

import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * <p>
 * 
 * 实体类
 * 培训人员资料学习情况
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "BizTrainStudyFile对象", description = "培训人员资料学习情况")
public class BizTrainStudyFile extends BizDelModel<BizTrainStudyFile> {

    /**
     * The serialized form stays readable only while this value is unchanged, so a new value would
     * make bytes written earlier fail to deserialize, even if no field was added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    @ApiModelProperty(value = "主键")
    private String id;

    /**
     * 学习记录ID
     */
    @TableField("study_id_")
    @ApiModelProperty(value = "学习记录ID")
    private String studyId;

    /**
     * 文件类型，1：视频，2：文档
     */
    @TableField("file_type_")
    @ApiModelProperty(value = "文件类型，1：视频，2：文档")
    private String fileType;

    /**
     * 文件名称
     */
    @TableField("file_name_")
    @ApiModelProperty(value = "文件名称")
    private String fileName;

    /**
     * 文件格式
     */
    @TableField("file_ext_")
    @ApiModelProperty(value = "文件格式")
    private String fileExt;

    /**
     * 文件ID
     */
    @TableField("file_id_")
    @ApiModelProperty(value = "文件ID")
    private String fileId;

    /**
     * 文件大小
     */
    @TableField("file_sizes_")
    @ApiModelProperty(value = "文件大小")
    private BigDecimal fileSizes;

    /**
     * 课时，单位（秒）
     */
    @TableField("video_time_")
    @ApiModelProperty(value = "课时，单位（秒）")
    private Long videoTime;

    /**
     * 课时，单位（秒）,档案展示用
     */
    @TableField("required_learning_time_")
    @ApiModelProperty(value = "课时，单位（秒）,档案展示用")
    private Long requiredLearningTime;

    /**
     * 课时(时：分：秒)，用作页面显示
     */
    @TableField("video_duration_")
    @ApiModelProperty(value = "课时(时：分：秒)，用作页面显示")
    private String videoDuration;

    /**
     * 已学课时，单位（秒）
     */
    @TableField("study_time_")
    @ApiModelProperty(value = "已学课时，单位（秒）")
    private Long studyTime;

    /**
     * 已学课时(时：分：秒)，用作页面显示
     */
    @TableField("study_duration_")
    @ApiModelProperty(value = "已学课时(时：分：秒)，用作页面显示")
    private String studyDuration;

    /**
     * 学习状态 0未开始 1学习中 2未完成 3已完成
     */
    @TableField("status_")
    @ApiModelProperty(value = "学习状态 0未开始 1学习中 2未完成 3已完成")
    private Integer status;

    /**
     * 租户ID
     */
    @TableField("tenant_id_")
    @ApiModelProperty(value = "租户ID")
    private String tenantId;

    /**
     * 文件别名
     */
    @TableField("name_")
    @ApiModelProperty(value = "文件别名")
    private String name;

    /**
     * 当前学习页码
     */
    @TableField("present_page_")
    @ApiModelProperty(value = "当前学习页码")
    private Long presentPage;


}
