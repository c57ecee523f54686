/*
 * Maps one row of the reports_meeting_detail table, one safety meeting per row, through
 * MyBatis-Plus. It records the meeting's date, place, topic, host, recorder, attendees and
 * headcount, and mainId links the row to a ledger master record. Its @ExcelProperty headers name
 * the spreadsheet columns when EasyExcel reads or writes this type. Unlike ReportsMaster, it has
 * no validation constraints, so any field may be null.
 */
package com.alrania.aqsc.reports.model;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alrania.base.entity.BizDelModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDate;

/**
 * <p>
 * 报表-安全会议台账明细实体类
 * </p>
 *
 */
@ApiModel(value = "ReportsMeetingDetail对象", description = "报表-安全会议台账明细")
@TableName("reports_meeting_detail")
@Data
@EqualsAndHashCode(callSuper = true)
public class ReportsMeetingDetail extends BizDelModel<ReportsMeetingDetail>  {

    /**
     * participants and participantCount are stored as separate columns, and this class never
     * derives one from the other, so they can disagree. The reportsMaster and serial fields have
     * no column (exist = false): reportsMaster carries the master's fill information in memory,
     * and serial supplies the value for the 序号 spreadsheet column.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @ApiModelProperty("主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 台账主表ID
     */
    @ApiModelProperty("应急演练台账主表ID")
    @TableField("main_id_")
    private String mainId;

    /**
     * 会议时间
     */
    @ApiModelProperty("会议时间")
    @TableField("meeting_time_")
    @ExcelProperty(value = "会议时间")
    private LocalDate meetingTime;

    /**
     * 会议地点
     */
    @ApiModelProperty("会议地点")
    @TableField("meeting_location_")
    @ExcelProperty(value = "会议地点")
    private String meetingLocation;

    /**
     * 会议主题
     */
    @ApiModelProperty("会议主题")
    @TableField("meeting_topic_")
    @ExcelProperty(value = "会议主题")
    private String meetingTopic;

    /**
     * 会议主持人
     */
    @ApiModelProperty("会议主持人")
    @TableField("host_")
    @ExcelProperty(value = "会议主持人")
    private String host;

    /**
     * 会议记录人
     */
    @ApiModelProperty("会议记录人")
    @TableField("recorder_")
    @ExcelProperty(value = "会议记录人")
    private String recorder;

    /**
     * 参会人员
     */
    @ApiModelProperty("参会人员")
    @TableField("participants_")
    @ExcelProperty(value = "参会人员")
    private String participants;

    /**
     * 参会人数
     */
    @ApiModelProperty("参会人数")
    @TableField("participant_count_")
    @ExcelProperty(value = "参会人数")
    private Integer participantCount;

    /**
     * 备注
     */
    @ApiModelProperty("备注")
    @TableField("remark_")
    @ExcelProperty(value = "备注")
    private String remark;

    /**
     * 主表信息
     */
    @ApiModelProperty("填报信息")
    @TableField(exist = false)
    private ReportsMaster reportsMaster;

    /**
     * 序号
     */
    @ApiModelProperty("序号")
    @TableField(exist = false)
    @ExcelProperty(value = "序号")
    private Integer serial;
}
