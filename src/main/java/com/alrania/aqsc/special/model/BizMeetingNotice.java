/*
 * Maps a meeting notice for one user, holding copies of the user's name and account, the message
 * text, and the read state with its read time. Meeting name, start time and status are not
 * columns; they are filled from the meeting when notices are listed with it.
 */
package com.alrania.aqsc.special.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

/**
 * @Description: 会议通知, one row per invited user per meeting
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "BizMeetingNotice对象", description = "会议通知")
public class BizMeetingNotice extends BaseModel<BizMeetingNotice> {
    private static final long serialVersionUID = 1L;

    /**主键*/
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * The topic id below is stored beside it, so a notice can be looked up by meeting or by topic.
     */
    @ApiModelProperty(value = "会议id")
    @TableField(value = "meeting_id_")
    private String meetingId;

    @ApiModelProperty(value = "专题id")
    @TableField(value = "topic_id_")
    private String topicId;

    @ApiModelProperty(value = "用户id")
    @TableField(value = "user_id_")
    private String userId;

    @ApiModelProperty(value = "用户姓名")
    @TableField(value = "user_name_")
    private String userName;

    @ApiModelProperty(value = "用户账号")
    @TableField(value = "user_account_")
    private String userAccount;

    @ApiModelProperty(value = "通知内容")
    @TableField(value = "msg_info_")
    private String msgInfo;

    /**
     * An Integer, while meetingStatus below is a string code.
     */
    @ApiModelProperty(value = "状态（0：未读，1：已读）")
    @TableField(value = "status_")
    private Integer status;

    @ApiModelProperty(value = "阅读时间")
    @TableField(value = "read_date_")
    private LocalDateTime readDate;

    /**
     * Has no fill setting, so it holds only what the caller sets before insert.
     */
    @ApiModelProperty(value = "创建时间")
    @TableField(value = "create_time_")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "会议名称")
    @TableField(exist = false)
    private String meetingName;

    @ApiModelProperty(value = "会议开始时间")
    @TableField(exist = false)
    private LocalDateTime startTime;

    /**
     * Not a column, and a string, so compare with "1", "2" and so on.
     */
    @ApiModelProperty(value = "会议状态（1：未开始，2：进行中，3/4/5：已结束等）")
    @TableField(exist = false)
    private String meetingStatus;
}
