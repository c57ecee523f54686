/*
 * Holds one study-session record for a user and a study file, mapped field by field to table
 * columns through MyBatis-Plus annotations, with Lombok generating the accessors and Swagger
 * annotations describing each field for API docs.
 */
package com.alrania.aqsc.train.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.time.LocalDateTime;

@Data
@ApiModel(value="BizStudyLog对象", description="学习日志表")
public class BizStudyLog extends BaseModel<BizStudyLog> {

    private static final long serialVersionUID=1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus fill this with a generated identifier on insert when the field
     * is null.
     */
    @ApiModelProperty(value = "主键_ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("用户ID")
    @TableField("user_id_")
    private String userId;

    @ApiModelProperty("用户ID")
    @TableField("websocket_id_")
    private String websocketId;

    @ApiModelProperty("用户姓名")
    @TableField("user_name_")
    private String userName;

    @ApiModelProperty("用户账号")
    @TableField("user_account_")
    private String userAccount;

    @ApiModelProperty("学习资料ID")
    @TableField("study_file_id_")
    private String studyFileId;

    @ApiModelProperty("本次学习开始时间")
    @TableField("learning_start_time_")
    private LocalDateTime learningStartTime;

    @ApiModelProperty("本次学习结束时间")
    @TableField("learning_end_time_")
    private LocalDateTime learningEndTime;

    /**
     * Seconds spent in this one session, kept separate from studyTime, which its label gives as
     * seconds studied so far.
     */
    @ApiModelProperty("本次学习时长（单位：秒）")
    @TableField("learning_time_")
    private Long learningTime;

    @ApiModelProperty("本次学习完成状态（0：未完成，1：已完成）")
    @TableField("study_status_")
    private Integer studyStatus;

    /**
     * Held as a string, unlike studyStatus, so its labelled values 0 and 1 compare as text.
     */
    @ApiModelProperty("学习任务完成状态（0：未完成，1：已完成）")
    @TableField("task_status_")
    private String taskStatus;

    @ApiModelProperty("资料类型（1：视频，2：文档）")
    @TableField("file_type_")
    private String fileType;

    @ApiModelProperty("已学课时，单位（秒）")
    @TableField("study_time_")
    private Long studyTime;

    @ApiModelProperty("当前学习页码")
    @TableField("present_page_")
    private Long presentPage;

    /**
     * Its column name has no trailing underscore, unlike every other column mapped here.
     */
    @ApiModelProperty("资料总时长")
    @TableField("total_time")
    private Long totalTime;

}
