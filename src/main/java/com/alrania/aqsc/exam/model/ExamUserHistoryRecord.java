/*
 * Keeps one user's attempt at a paper: the timing and IP, the score against the paper's total, who
 * marked it and when, and the counts of right and wrong answers. Most columns are plain
 * @TableField mappings with no fill. Only createOrgFullId is filled by MyBatis-Plus on insert, and
 * it is not selected back.
 */
package com.alrania.aqsc.exam.model;

import com.alrania.base.entity.AutoFillModel;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * 考试用户历史记录: a snapshot of an ExamUserRecord with its right/wrong counts.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "ExamUserHistoryRecord对象", description = "考试用户历史记录")
public class ExamUserHistoryRecord extends AutoFillModel<ExamUserHistoryRecord> {
    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID generates the key on insert when it is null.
     */
    @ApiModelProperty("主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("试卷基础信息ID")
    @TableField("paper_id_")
    private String paperId;

    @ApiModelProperty("考生ID")
    @TableField("user_id_")
    private String userId;

    @ApiModelProperty("考生姓名")
    @TableField("user_name_")
    private String userName;

    @ApiModelProperty("考试IP地址")
    @TableField("ip_")
    private String ip;

    @ApiModelProperty("开考时间")
    @TableField("start_time_")
    private LocalDateTime startTime;

    @ApiModelProperty("交卷时间")
    @TableField("end_time_")
    private LocalDateTime endTime;

    /**
     * Stored as text, not as a number. Its label gives minutes as the default unit.
     */
    @ApiModelProperty("所用时长（默认单位：分钟）")
    @TableField("answer_time_")
    private String answerTime;

    @ApiModelProperty("评卷人员ID")
    @TableField("mark_user_")
    private String markUser;

    /**
     * The column has no fill, so it stays null until it is set. By its label, it is the manual
     * marking time.
     */
    @ApiModelProperty("人工评卷时间")
    @TableField("mark_time_")
    private LocalDateTime markTime;

    @ApiModelProperty("考试状态")
    @TableField("status_")
    private String status;

    /**
     * BigDecimal keeps fractional scores exact; it is read against totalScore.
     */
    @ApiModelProperty("得分")
    @TableField("user_score_")
    private BigDecimal userScore;

    @ApiModelProperty("总分")
    @TableField("total_score_")
    private BigDecimal totalScore;

    /**
     * Filled on insert and left out of selects, so loaded records have it null. NOT_NULL keeps an
     * update from clearing it with null.
     */
    @ApiModelProperty("所属行政组织完整ID")
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_org_full_id_", fill = FieldFill.INSERT, select = false)
    private String createOrgFullId;

    /**
     * Long counters kept on the record, so reading a summary does not require counting answers
     * again.
     */
    @ApiModelProperty("答对题数")
    @TableField("correct_count_")
    private Long correctCount;

    @ApiModelProperty("答错题数")
    @TableField("error_count_")
    private Long errorCount;
}
