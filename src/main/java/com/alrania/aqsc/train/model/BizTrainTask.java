/*
 * Maps a training task held by one learner: schedule, target post, place, content and trainers,
 * plus the learner's status, progress and timestamps. Lengths are kept twice, as seconds and as
 * HH:mm:ss text, and hours earned are a separate decimal. Validation groups forbid an id on add
 * and demand one on update. Materials, trainees and positions are not columns and are attached
 * when a task is shown in detail.
 */
package com.alrania.aqsc.train.model;

import com.alrania.base.entity.BizDelModel;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

/**
 * 培训任务: one task per user, copied from a training configuration (BizTrainTaskConf).
 */
@ApiModel(value = "BizTrainTask对象", description = "培训任务")
@EqualsAndHashCode(callSuper = false)
@Data
public class BizTrainTask extends BizDelModel<BizTrainTask> {
    private static final long serialVersionUID = 1L;

    /**
     * These checks run only when validation is invoked with AddGroup or UpdateGroup; validation
     * with the default group skips both.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    @Null(message = "新增不能指定id", groups = AddGroup.class)
    @NotNull(message = "修改必须指定id", groups = UpdateGroup.class)
    private String id;

    @ApiModelProperty(value = "培训配置ID")
    @TableField(value = "task_conf_id_")
    private String taskConfId;

    @ApiModelProperty(value = "批次ID")
    @TableField(value = "batch_id_")
    private String batchId;

    @ApiModelProperty(value = "任务名称")
    @TableField(value = "task_name_")
    private String taskName;

    @ApiModelProperty(value = "任务描述")
    @TableField(value = "task_describe_")
    private String taskDescribe;

    /**
     * Type codes are strings, so compare with "1" to "5".
     */
    @ApiModelProperty(value = "任务类型【字典】（1：新人三级，2：岗前，3：转岗，4：岗位，5：专题）")
    @TableField(value = "task_type_")
    private String taskType;

    @ApiModelProperty(value = "任务开始时间")
    @TableField(value = "task_start_date_")
    private LocalDateTime taskStartDate;

    @ApiModelProperty(value = "任务结束时间")
    @TableField(value = "task_end_date_")
    private LocalDateTime taskEndDate;

    @ApiModelProperty(value = "目标岗位ID")
    @TableField(value = "target_pos_id_")
    private String targetPosId;

    @ApiModelProperty(value = "目标岗位名称")
    @TableField(value = "target_pos_name_")
    private String targetPosName;

    @ApiModelProperty(value = "培训地点")
    @TableField(value = "address_")
    private String address;

    @ApiModelProperty(value = "培训内容")
    @TableField(value = "content_")
    private String content;

    /**
     * One text value for the trainers, stored apart from trainUserNames; this class keeps no link
     * between the two.
     */
    @ApiModelProperty(value = "培训人ID")
    @TableField(value = "train_user_ids_")
    private String trainUserIds;

    @ApiModelProperty(value = "培训人姓名")
    @TableField(value = "train_user_names_")
    private String trainUserNames;

    @ApiModelProperty(value = "学员ID")
    @TableField(value = "user_id_")
    private String userId;

    @ApiModelProperty(value = "学员姓名")
    @TableField(value = "user_name_")
    private String userName;

    @ApiModelProperty(value = "学员账号")
    @TableField(value = "user_account_")
    private String userAccount;

    /**
     * Status codes are strings, e.g. "3" for completed.
     */
    @ApiModelProperty(value = "状态（0：新建，1：学习中，3：已完成）")
    @TableField(value = "status_")
    private String status;

    /**
     * In hours, while videoTime and studyTime count seconds; nothing here converts between them.
     */
    @ApiModelProperty(value = "学时（小时）")
    @TableField(value = "study_hour_")
    private BigDecimal studyHour;

    @ApiModelProperty(value = "要求学习时长")
    @TableField(value = "required_learning_time_")
    private BigDecimal requiredLearningTime;

    /**
     * The same length appears as text in videoDuration, e.g. 3725 seconds reads 01:02:05. Both are
     * stored, so a change to one needs the other updated too.
     */
    @ApiModelProperty(value = "视频时长（秒）")
    @TableField(value = "video_time_")
    private Long videoTime;

    @ApiModelProperty(value = "视频时长（HH:mm:ss）")
    @TableField(value = "video_duration_")
    private String videoDuration;

    /**
     * Seconds studied; studyDuration holds the same amount as HH:mm:ss text and must be kept in
     * step.
     */
    @ApiModelProperty(value = "已学时长（秒）")
    @TableField(value = "study_time_")
    private Long studyTime;

    @ApiModelProperty(value = "已学时长（HH:mm:ss）")
    @TableField(value = "study_duration_")
    private String studyDuration;

    @ApiModelProperty(value = "开始学习时间")
    @TableField(value = "start_time_")
    private LocalDateTime startTime;

    @ApiModelProperty(value = "完成时间")
    @TableField(value = "finish_time_")
    private LocalDateTime finishTime;

    @ApiModelProperty(value = "租户ID")
    @TableField(value = "tenant_id_")
    private String tenantId;

    /**
     * Not stored; a row number used for listing or export.
     */
    @ApiModelProperty(value = "序号")
    @TableField(exist = false)
    private String index;

    /**
     * The three lists below are not columns and stay null until a caller fills them.
     */
    @ApiModelProperty(value = "培训资料")
    @TableField(exist = false)
    private List<BizTrainSubjectMaterial> subjectMaterialList;

    @ApiModelProperty(value = "培训对象")
    @TableField(exist = false)
    private List<BizTrainObject> trainObjectList;

    @ApiModelProperty(value = "培训岗位")
    @TableField(exist = false)
    private List<BizTrainTaskPosition> positionList;
}
