/*
 * Describes a meeting held for a topic, with its place, time span, status and result, kept per
 * tenant. Validation groups split the rules. AddGroup requires id to be null so MyBatis-Plus
 * assigns it, and UpdateGroup requires it to be set. Both groups require topicId, meetingName and
 * meetingTopic to be non-blank, and these rules apply only when validation runs with that group.
 * status is a string code, so a completed meeting holds "3", not the number 3. The fields marked
 * exist = false have no column: the persistence layer never writes or fills them, so the topic
 * data, the participant list and the record must be loaded separately. The participant and record
 * types each carry a meetingId for this.
 */
package com.alrania.aqsc.special.model;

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

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

/**
 * @Description: 专题召开会议信息
 */
@Data
@EqualsAndHashCode(callSuper=false)
@ApiModel(value="BizSpecialMeeting对象",description="专题召开会议信息")
public class BizSpecialMeeting extends BizDelModel<BizSpecialMeeting> {

	/**
	 * The version is fixed explicitly, which keeps serialized instances compatible as fields
	 * change. The transient-to-table fields such as meetingObjects and meetingResultData are still
	 * ordinary Java fields, so they are serialized along with the rest.
	 */
	private static final long serialVersionUID = 1L;

    /**主键*/
    @NotNull(message = "修改必须指定id",groups= UpdateGroup.class)
    @Null(message = "新增不能指定id",groups= AddGroup.class)
    @ApiModelProperty(value="主键")
    @TableId(value="id_", type= IdType.ASSIGN_ID)
    private String id;
    /**关联专题id*/
    @NotBlank(message = "请选择专题",groups = {AddGroup.class, UpdateGroup.class})
    @ApiModelProperty(value="关联专题id")
    @TableField(value="topic_id_" )
    private String topicId;
    /**会议描述*/
    @ApiModelProperty(value="会议描述")
    @TableField(value="meeting_describe_" )
    private String meetingDescribe;
    /**会议名称*/
    @NotBlank(message = "请输入会议名称",groups = {AddGroup.class, UpdateGroup.class})
    @ApiModelProperty(value="会议名称")
    @TableField(value="meeting_name_" )
    private String meetingName;
    /**会议主题*/
    @NotBlank(message = "请输入会议主题",groups = {AddGroup.class, UpdateGroup.class})
    @ApiModelProperty(value="会议主题")
    @TableField(value="meeting_topic_" )
    private String meetingTopic;
    /**会议地点*/
    @ApiModelProperty(value="会议地点")
    @TableField(value="meeting_place_" )
    private String meetingPlace;
    /**会议开始时间*/
    @ApiModelProperty(value="会议开始时间")
    @TableField(value="start_time_" )
    private LocalDateTime startTime;
    /**会议结束时间*/
    @ApiModelProperty(value="会议结束时间")
    @TableField(value="end_time_" )
    private LocalDateTime endTime;
    /**会议状态 1.未开始 2进行中 3已完成 4已取消 5已通知*/
    @ApiModelProperty(value="会议状态 1.未开始 2进行中 3已完成 4已取消 5已通知")
    @TableField(value="status_" )
    private String status;
    /**会议结果*/
    @ApiModelProperty(value="会议结果")
    @TableField(value="meeting_result_" )
    private String meetingResult;
    /**租户ID*/
    @ApiModelProperty(value="租户ID")
    @TableField(value="tenant_id_" )
    private String tenantId;
    /**专题名称*/
    @ApiModelProperty(value="专题名称")
    @TableField(exist = false)
    private String topicName;
    /**专题类别【字典】*/
    @ApiModelProperty(value="专题类别【字典】")
    @TableField(exist = false)
    private String topicType;
    /**会议参与对象*/
    @ApiModelProperty(value="会议参与对象")
    @TableField(exist = false)
    private List<BizMeetingObject> meetingObjects;
    /**会议成果记录*/
    @ApiModelProperty(value="会议成果记录")
    @TableField(exist = false)
    private BizMeetingResultData meetingResultData;
}
