/*
 * Maps one special-topic registration record to a table through MyBatis-Plus annotations, binding
 * each field to a column whose name ends in an underscore. Validation groups let the same class
 * check both create and update requests. Two non-column fields let the topic travel with its
 * linked meeting and training material.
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

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

/**
 * <p>
 * 专题登记信息
 * </p>
 *
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
@ApiModel(value="BizSpecialTopic对象", description="专题登记信息")
public class BizSpecialTopic extends BizDelModel<BizSpecialTopic> {

    private static final long serialVersionUID = 1L;

    /**
     * The id must be absent under AddGroup and present under UpdateGroup; with ASSIGN_ID,
     * MyBatis-Plus generates it on insert when it is left null.
     */
    @NotNull(message = "修改必须指定id", groups = {UpdateGroup.class})
    @Null(message = "新增不能指定id", groups = {AddGroup.class})
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * NotBlank applies in both groups, so an update validated with UpdateGroup must still carry
     * the name even if it is unchanged.
     */
    @NotBlank(message = "请输入专题名称", groups = {AddGroup.class, UpdateGroup.class})
    @ApiModelProperty("专题名称")
    @TableField("topic_name_")
    private String topicName;

    @ApiModelProperty("专题年份")
    @TableField("topic_year_")
    private String topicYear;

    @ApiModelProperty("专题月份")
    @TableField("topic_month_")
    private String topicMonth;

    @NotBlank(message = "请输入专题类别", groups = {AddGroup.class, UpdateGroup.class})
    @ApiModelProperty("专题类别【字典】")
    @TableField("topic_type_")
    private String topicType;

    @ApiModelProperty("发起原因")
    @TableField("topic_reason_")
    private String topicReason;

    @ApiModelProperty("专题描述")
    @TableField("topic_describe_")
    private String topicDescribe;

    /**
     * BigDecimal keeps fractional hours such as 1.5 exact.
     */
    @ApiModelProperty("培训学时(小时)")
    @TableField("study_hour_")
    private BigDecimal studyHour;

    @ApiModelProperty("培训人")
    @TableField("train_user_names_")
    private String trainUserNames;

    @ApiModelProperty("开始时间")
    @TableField("start_date_")
    private LocalDateTime startDate;

    @ApiModelProperty("结束时间")
    @TableField("end_date_")
    private LocalDateTime endDate;

    /**
     * Held as a string code, so checks compare against "0" and "1" rather than a boolean.
     */
    @ApiModelProperty("是否发起会议【字典】（0：否，1：是）")
    @TableField("meeting_status_")
    private String meetingStatus;

    @ApiModelProperty("是否发布任务【字典】（0：否，1：是）")
    @TableField("push_status_")
    private String pushStatus;

    /**
     * exist = false keeps this field out of generated SQL, so it stays null after a plain select
     * until other code fills it.
     */
    @ApiModelProperty("会议信息")
    @TableField(exist = false)
    private BizSpecialMeeting specialMeeting;

    @ApiModelProperty("专题培训资料")
    @TableField(exist = false)
    private BizMeetingResultData meetingResultData;

}
