/*
 * Stores one trainee's study record for one piece of course material in a training task, keyed by
 * task, subject, material and user. MyBatis-Plus maps each persisted field to its
 * underscore-suffixed column, and Lombok @Data generates the accessors. Each duration is kept
 * twice, as a count of seconds and as an hour:minute:second display string, and this class does
 * nothing to keep the two in step. Fields marked exist = false (the material file list, task name
 * and data name) are never read from or written to columns, so callers must fill them.
 */
package com.alrania.aqsc.train.model;

import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

/**
 * @Description BizTrainDataStudyLog对象
 */
@Data
@ApiModel(value = "BizTrainDataStudyLog对象", description = "培训人员学习资料时间记录")
public class BizTrainDataStudyLog extends BizDelModel<BizTrainDataStudyLog> {

    private static final long serialVersionUID = 1L;

    /**
     * With IdType.ASSIGN_ID, MyBatis-Plus generates this key on insert when it is left null.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;


    @ApiModelProperty(value = "培训任务id")
    @TableField(value = "task_id_")
    private String taskId;


    @ApiModelProperty(value = "科目类型1专业科目 2新人科目")
    @TableField(value = "subject_type_")
    private String subjectType;

    /**
     * Whether this holds a subject id or a topic id depends on the task, so read it together with
     * subjectType and taskType.
     */
    @ApiModelProperty(value = "科目id或专题ID")
    @TableField(value = "subject_id_")
    private String subjectId;

    @ApiModelProperty(value = "任务类型 【字典】（1：新人三级培训、2：岗前培训、3：转岗培训、4：岗位培训、5：专题培训）")
    @TableField(value = "task_type_")
    private String taskType;

    @ApiModelProperty(value = "科目资料id")
    @TableField(value = "subject_data_id_")
    private String subjectDataId;

    @ApiModelProperty(value = "学员id")
    @TableField(value = "user_id_")
    private String userId;

    @ApiModelProperty(value = "学员名称")
    @TableField(value = "user_name_")
    private String userName;

    @ApiModelProperty(value = "学员账号")
    @TableField(value = "user_account_")
    private String userAccount;

    /**
     * videoTime is the material's full length and studyTime the part already studied, both in
     * seconds; 3725 seconds corresponds to 1 hour 2 minutes 5 seconds in the matching display
     * string.
     */
    @ApiModelProperty(value = "学习总时长，单位（秒）")
    @TableField(value = "video_time_")
    private Long videoTime;

    @ApiModelProperty(value = "学习总时长(时：分：秒)，用作页面显示")
    @TableField(value = "video_duration_")
    private String videoDuration;

    @ApiModelProperty(value = "已学习总时长，单位（秒）")
    @TableField(value = "study_time_")
    private Long studyTime;

    @ApiModelProperty(value = "已学习总时长(时：分：秒)，用作页面显示")
    @TableField(value = "study_duration_")
    private String studyDuration;

    /**
     * startDate and endDate bound the training task, while studyStartDate and studyEndDate record
     * when this trainee actually studied.
     */
    @ApiModelProperty(value = "培训开始时间")
    @TableField(value = "start_date_")
    private LocalDateTime startDate;

    @ApiModelProperty(value = "培训结束时间")
    @TableField(value = "end_date_")
    private LocalDateTime endDate;

    @ApiModelProperty(value = "学习开始时间")
    @TableField(value = "study_start_date_")
    private LocalDateTime studyStartDate;

    @ApiModelProperty(value = "学习结束时间")
    @TableField(value = "study_end_date_")
    private LocalDateTime studyEndDate;

    /**
     * Status is an Integer code, unlike the String-coded signStatus and type fields, so compare it
     * numerically.
     */
    @ApiModelProperty(value = "学习状态 0未开始 1学习中 2未完成 3已完成")
    @TableField(value = "status_")
    private Integer status;

    @ApiModelProperty(value = "签到状态0：未签到、1：已签到")
    @TableField(value = "sign_status_")
    private String signStatus;


    @ApiModelProperty(value = "学习资料列表")
    @TableField(exist = false)
    List<BizTrainStudyFile> trainStudyFiles;

    @ApiModelProperty(value = "租户ID")
    @TableField(value = "tenant_id_")
    private String tenantId;

    @ApiModelProperty(value = "任务名称")
    @TableField(exist = false)
    private String taskName;

    @ApiModelProperty(value = "任务名称")
    @TableField(exist = false)
    private String dataName;

}
