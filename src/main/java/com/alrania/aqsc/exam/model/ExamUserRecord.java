/*
 * Holds one candidate's sitting of one exam paper with its times, status, marking and scores.
 * MyBatis-Plus maps every field that names a column to the table; createOrgFullId is filled on
 * insert, left out of selects and written on update only when non-null. Fields marked exist =
 * false have no column and carry values that a query or caller sets before the object is returned
 * through the API.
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
 * <p>
 * 考生考试记录（人员考试成绩）
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "ExamUserRecord对象", description = "考生考试记录（人员考试成绩）")
public class ExamUserRecord extends AutoFillModel<ExamUserRecord> {

    /**
     * Lombok's equals and hashCode ignore superclass fields here, so two records compare by the
     * fields declared in this class, in-memory ones included.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @ApiModelProperty("主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 试卷基础信息ID
     */
    @ApiModelProperty("试卷基础信息ID")
    @TableField("paper_id_")
    private String paperId;

    /**
     * 考生ID
     */
    @ApiModelProperty("考生ID")
    @TableField("user_id_")
    private String userId;

    /**
     * 考生姓名
     */
    @ApiModelProperty("考生姓名")
    @TableField("user_name_")
    private String userName;

    /**
     * 考试IP地址
     */
    @ApiModelProperty("考试IP地址")
    @TableField("ip_")
    private String ip;

    /**
     * 开考时间
     */
    @ApiModelProperty("开考时间")
    @TableField(value= "start_time_")
    private LocalDateTime startTime;

    /**
     * 交卷时间
     */
    @ApiModelProperty("交卷时间")
    @TableField(value= "end_time_")
    private LocalDateTime endTime;

    /**
     * 所用时长（默认单位：分钟）
     */
    @ApiModelProperty("所用时长（默认单位：分钟）")
    @TableField("answer_time_")
    private String answerTime;

    /**
     * 评卷人员ID
     */
    @ApiModelProperty("评卷人员ID")
    @TableField("mark_user_")
    private String markUser;

    /**
     * 人工评卷时间
     */
    @ApiModelProperty("人工评卷时间")
    @TableField("mark_time_")
    private LocalDateTime markTime;

    /**
     * 考试状态【字典】(0：未开考，1：待答卷， 2：考试中，3：已交卷)
     */
    @ApiModelProperty("考试状态【字典】(0：未开考，1：待答卷， 2：考试中，3：已交卷)")
    @TableField("status_")
    private String status;

    /**
     * 试卷名称
     */
    @ApiModelProperty("试卷名称")
    @TableField(exist = false)
    private String paperName;

    /**
     * 所属行政组织完整ID
     */
    @ApiModelProperty("所属行政组织完整ID")
    @TableField(updateStrategy = FieldStrategy.NOT_NULL,value = "create_org_full_id_", fill = FieldFill.INSERT, select = false)
    private String createOrgFullId;



  /**
     * 得分
     */
    @ApiModelProperty("得分")
    @TableField("user_score_")
    private BigDecimal userScore;

    /**
     * 总分
     */
    @ApiModelProperty("总分")
    @TableField("total_score_")
    private BigDecimal totalScore;

    /**
     * 是否匿名【字典】（0：实名，1：匿名）
     */
    @ApiModelProperty("是否匿名【字典】（0：实名，1：匿名）")
    @TableField(exist = false)
    private String revealStatus;

    /**
     * 试卷状态【字典】（0：任务未开始，1：任务进行中，2：任务已结束）
     */
    @ApiModelProperty("试卷状态【字典】（0：任务未开始，1：任务进行中，2：任务已结束）")
    @TableField(exist = false)
    private String paperStatus;

    /**
     * Department fields have no column, so a plain table load leaves them null until some query or
     * code fills them.
     */
    @ApiModelProperty("部门ID")
    @TableField(exist = false)
    private String orgId;
    @ApiModelProperty("部门名称")
    @TableField(exist = false)
    private String orgName;

    @ApiModelProperty("排名")
    @TableField(exist = false)
    private Integer ranking;

    /**
     * Held as text, so the type is compared as "1" or "2" rather than as a number.
     */
    @ApiModelProperty("考试类型 1日常考试 2专题考试")
    @TableField(exist = false)
    private String examType;

    /**
     * Counted in days, unlike answerTime, whose comment gives minutes.
     */
    @ApiModelProperty("考试时长（天）")
    @TableField(exist = false)
    private Long timeLength;

    /**
     * An Integer, while scores are BigDecimal, so a check such as a userScore of 59.5 against 60
     * must convert first, for example with BigDecimal.valueOf.
     */
    @ApiModelProperty("及格分数")
    @TableField(exist = false)
    private Integer passSocre;

    /**
     * The exam window, separate from startTime and endTime, which hold this candidate's own start
     * and submission.
     */
    @ApiModelProperty("考试开始时间")
    @TableField(exist = false)
    private LocalDateTime startDate;

    @ApiModelProperty("考试结束时间")
    @TableField(exist = false)
    private LocalDateTime endDate;

    /**
     * Each new object starts at "0", not published. With no column it stays "0" unless a query or
     * caller sets it.
     */
    @ApiModelProperty("结果公布【字典】（0：不公布，1：公布）")
    @TableField(exist = false)
    private String pushResult = "0";

}
