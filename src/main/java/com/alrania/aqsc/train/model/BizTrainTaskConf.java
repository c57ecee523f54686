/*
 * Maps one training configuration row to a database table through MyBatis-Plus, with each
 * persisted field bound to an underscore-suffixed column by @TableField, while the Swagger
 * annotations describe the same fields for API documentation. Fields marked exist = false, such as
 * the run status, the material, trainee and position lists, the two person counts and the index,
 * are not read from or written to the table, so other code must fill them after a query or read
 * them from a request. Lombok @Data generates the accessors, equals, hashCode and toString. The id
 * is assigned by the ASSIGN_ID strategy when it is empty on insert.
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

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * <pre>
 * 描述：BizTrainTaskConf实体对象
 * </pre>
 */
@ApiModel(value = "BizTrainTaskConf对象", description = "培训配置")
@Data
public class BizTrainTaskConf extends BizDelModel<BizTrainTaskConf> {
    /**
     * Java serialization compares this value with the one stored in a serialized stream, so
     * keeping it at 1 lets data written by earlier builds of this class still be read after fields
     * are added or removed, whereas changing it makes such data fail with InvalidClassException.
     * The validation rule below on studyMinutes applies only when a validator is run with AddGroup
     * or UpdateGroup, so a null value passes validation under the default group. trainingVideo and
     * trainingSignIn hold their file lists as JSON array text in a single column, so any reader
     * must parse that text to reach the entries.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;
    /**
     * 配置编码
     */
    @ApiModelProperty(value = "配置编码")
    @TableField(value = "conf_code_")
    private String confCode;
    /**
     * 配置名称
     */
    @ApiModelProperty(value = "配置名称")
    @TableField(value = "conf_name_")
    private String confName;
    /**
     * 配置描述
     */
    @ApiModelProperty(value = "配置描述")
    @TableField(value = "conf_describe_")
    private String confDescribe;
    /**
     * 任务运行状态 ( NONE：停止, NORMAL：运行,PAUSED：暂停)
     */
    @ApiModelProperty(value = "任务运行状态( NONE：停止, NORMAL：运行,PAUSED：暂停)")
    @TableField(exist = false)
    private String taskStatus;
    /**
     * 任务类型 【字典】（1：新人三级培训、2：岗前培训、3：转岗培训、4：岗位培训、5：专题培训）
     */
    @ApiModelProperty(value = "任务类型 【字典】（1：新人三级培训、2：岗前培训、3：转岗培训、4：岗位培训、5：专题培训）")
    @TableField(value = "task_type_")
    private String taskType;
    /**
     * 培训任务定时任务执行类【字典】
     */
    @ApiModelProperty(value = "培训任务定时任务执行类【字典】")
    @TableField(value = "plan_class_")
    private String planClass;
    /**
     * 计划类型(1:启动一次  2:每分钟执行  3:每天时间点执行  4:每周时间点执行  5:每月执行  6:cron表达式)
     */
    @ApiModelProperty(value = "计划类型(1:启动一次  2:每分钟执行  3:每天时间点执行  4:每周时间点执行  5:每月执行  6:cron表达式)")
    @TableField(value = "plan_type_")
    private String planType;
    /**
     * 任务开始时间
     */
    @ApiModelProperty(value = "任务开始时间")
    @TableField(value = "task_start_date_")
    private LocalDateTime taskStartDate;
    /**
     * 任务结束时间
     */
    @ApiModelProperty(value = "任务结束时间")
    @TableField(value = "task_end_date_")
    private LocalDateTime taskEndDate;
    /**
     * 转岗后岗位ID
     */
    @ApiModelProperty(value = "转岗后岗位ID")
    @TableField(value = "target_pos_id_")
    private String targetPosId;
    /**
     * 转岗后岗位名称
     */
    @ApiModelProperty(value = "转岗后岗位名称")
    @TableField(value = "target_pos_name_")
    private String targetPosName;
    /**
     * 计划执行的表达式
     */
    @ApiModelProperty(value = "计划执行的表达式")
    @TableField(value = "plan_interval_")
    private String planInterval;

    /**
     * 租户ID
     */
    @ApiModelProperty(value = "租户ID")
    @TableField(value = "tenant_id_")
    private String tenantId;

    /**
     * 学时(小时)
     */
    @ApiModelProperty(value = "学时(小时)")
    @TableField(value = "study_hour_")
    private BigDecimal studyHour;

    /**
     * 学时(分钟)
     */
    @NotNull(message = "请填写学时(分钟)", groups = {AddGroup.class, UpdateGroup.class})
    @ApiModelProperty(value = "学时(分钟)")
    @TableField(value = "study_minutes_")
    private BigDecimal studyMinutes;

    /**
     * 学时(小时) -档案展示用
     */
    @ApiModelProperty(value = "学时(小时) -档案展示用")
    @TableField(value = "required_learning_time_")
    private BigDecimal requiredLearningTime;

    /**
     * 培训资料信息
     */
    @ApiModelProperty(value = "培训资料信息")
    @TableField(exist = false)
    private List<BizTrainSubjectMaterial> subjectMaterialList;

    /**
     * 参与培训人员信息
     */
    @ApiModelProperty(value = "参与培训人员信息")
    @TableField(exist = false)
    private List<BizTrainObject> trainObjectList;

    /**
     * 转岗培训对应岗位信息
     */
    @ApiModelProperty(value = "转岗培训对应岗位信息")
    @TableField(exist = false)
    private List<BizTrainTaskPosition> positionList;

    /**
     * 培训内容
     */
    @ApiModelProperty(value = "培训内容")
    @TableField(value = "content_")
    private String content;

    /**
     * 培训地点
     */
    @ApiModelProperty(value = "培训地点")
    @TableField(value = "address_")
    private String address;

    /**
     * 培训人ID(支持多选)
     */
    @ApiModelProperty(value = "培训人ID(支持多选)")
    @TableField(value = "train_user_ids_")
    private String trainUserIds;

    /**
     * 培训人(支持多选)
     */
    @ApiModelProperty(value = "培训人(支持多选)")
    @TableField(value = "train_user_names_")
    private String trainUserNames;

    /**
     * 配置类型：1：定时任务，2：非定时任务
     */
    @ApiModelProperty(value = "配置类型：1：定时任务，2：非定时任务")
    @TableField(value = "conf_type_")
    private String confType;
    /**
     * 参与人数
     */
    @ApiModelProperty(value = "参与人数")
    @TableField(exist = false)
    private Integer personCount;
    /**
     * 已完成的人数
     */
    @ApiModelProperty(value = "已完成的人数")
    @TableField(exist = false)
    private Integer personCompleteCount;

    /**
     * 是否发布【字典】（0：否，1：是）
     */
    @ApiModelProperty(value = "是否发布【字典】（0：否，1：是）")
    @TableField(value = "push_status_")
    private String pushStatus;

    /**
     * 培训类型【字典】（0-线上培训，1-线下培训）
     */
    @ApiModelProperty(value = "培训类型【字典】（0-线上培训，1-线下培训）")
    @TableField(value = "train_type_")
    private Integer trainType;

    /**
     * 线下培训视频文件，数组[{"fileName":"","fileExt":"","fileType":"","fileId":"","requireHours":"","videoTime":"","fileSizes":""}]
     */
    @ApiModelProperty(value = "线下培训视频文件，数组[{\"fileName\":\"\",\"fileExt\":\"\",\"fileType\":\"\",\"fileId\":\"\",\"requireHours\":\"\",\"videoTime\":\"\",\"fileSizes\":\"\"}]")
    @TableField(value = "training_video_")
    private String trainingVideo;

    /**
     * 线下签到表文件，数组[{"fileName":"","fileExt":"","fileType":"","fileId":"","requireHours":"","videoTime":"","fileSizes":""}]
     */
    @ApiModelProperty(value = "线下签到表文件，数组[{\"fileName\":\"\",\"fileExt\":\"\",\"fileType\":\"\",\"fileId\":\"\",\"requireHours\":\"\",\"videoTime\":\"\",\"fileSizes\":\"\"}]")
    @TableField(value = "training_sign_in_")
    private String trainingSignIn;

    /**
     * 培训类别【字典】（收费 -1 、巡查 -2、救援 -3、监控 -4、养护 -5、机电 - 6）
     */
    @ApiModelProperty(value = "培训类别【字典】（收费 -1 、巡查 -2、救援 -3、监控 -4、养护 -5、机电 - 6）")
    @TableField(value = "train_category_")
    private Integer trainCategory;

    /**
     * 序号
     */
    @ApiModelProperty(value = "序号")
    @TableField(exist = false)
    private Integer index;
}
