/*
 * Represents one exam paper or questionnaire record as a MyBatis-Plus entity: @TableId and
 * @TableField bind each stored field to a column, and Lombok @Data supplies the accessors, equals
 * and hashCode. Bean validation runs in two groups. On add the id must be null so that ASSIGN_ID
 * can generate it, and on update it must be present. In both groups the name must be non-blank
 * and, per @FieldRepeat, not already in use. Fields marked exist = false are never read from or
 * written to the table; they carry question lists, target objects and looked-up names between
 * callers and service code. A new instance starts with status and pushResult set to "0", which by
 * their dictionary comments means unpublished with results not announced, until a caller sets
 * them. createOrgFullId is left out of selects, marked for fill on insert, and written on update
 * only when it is non-null.
 */
package com.alrania.aqsc.exam.model;

import com.alrania.base.annotation.Excel;
import com.alrania.base.entity.BizDelModel;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.FieldRepeat;
import com.alrania.base.valid.UpdateGroup;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

/**
 * <pre>
 * 描述：ExamPaperBase实体对象
 * </pre>
 */
@ApiModel(value = "ExamPaperBase对象", description = "试卷基础信息")
@Data
@FieldRepeat(fields = "name", message = "试卷不能重复，请重新输入", groups = {AddGroup.class, UpdateGroup.class})
public class ExamPaperBase extends BizDelModel<ExamPaperBase> {
    // Fixed at 1 so that the serialized form does not depend on a UID computed from the class
    // shape. Changing the value makes previously serialized instances fail to deserialize with an
    // InvalidClassException.
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @NotNull(message = "修改必须指定id", groups = UpdateGroup.class)
    @Null(message = "新增不能指定id", groups = AddGroup.class)
    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 配置id
     */
    @ApiModelProperty(value = "配置id")
    @TableField("setting_id_")
    private String settingId;

    /**
     * 试卷类型【字典】（1：试卷，2：问卷调查）
     */
    @ApiModelProperty(value = "试卷类型【字典】（1：试卷，2：问卷调查）")
    @TableField("way_")
    private String way;

    /**
     * 是否匿名【字典】（0：实名，1：匿名）
     */
    @ApiModelProperty(value = "是否匿名【字典】（0：实名，1：匿名）")
    @TableField("reveal_status_")
    private String revealStatus;

    /**
     * 试卷名称
     */
    @Excel(name = "试卷名称", column = "A")
    @NotBlank(message = "请填写试卷名称", groups = {AddGroup.class, UpdateGroup.class})
    @ApiModelProperty(value = "试卷名称")
    @TableField("name_")
    private String name;

    /**
     * 总分数
     */
    @ApiModelProperty(value = "总分数")
    @TableField("total_score_")
    private BigDecimal totalScore;

    /**
     * 及格分数
     */
    @ApiModelProperty(value = "及格分数")
    @TableField("pass_socre_")
    private Integer passSocre;

    /**
     * 考试类型 1日常考试 2专题考试
     */
    @ApiModelProperty(value = "考试类型 1日常考试 2专题考试")
    @TableField("exam_type_")
    private String examType;

    /**
     * 关联科目类型 1新人 2专业 ---弃用
     */
    @ApiModelProperty(value = "关联科目类型 1新人 2专业 ---弃用")
    @TableField("subject_type_")
    private String subjectType;

    /**
     * 关联科目id ---弃用
     */
    @ApiModelProperty(value = "关联科目id ---弃用")
    @TableField("subject_id_")
    private String subjectId;

    /**
     * 日常培训任务ID
     */
    @ApiModelProperty(value = "日常培训任务ID")
    @TableField("task_conf_id_")
    private String taskConfId;

    /**
     * 日常培训任务名称
     */
    @ApiModelProperty(value = "日常培训任务名称")
    @TableField("task_conf_name_")
    private String taskConfName;

    /**
     * 考试时长（天）
     */
    @ApiModelProperty(value = "考试时长（天）")
    @TableField("time_length_")
    private Long timeLength;

    /**
     * 关联专题id
     */
    @ApiModelProperty(value = "关联专题id")
    @TableField("topic_id_")
    private String topicId;

    /**
     * 组卷方式【字典】1：统一试卷、2：随机试卷
     */
    @ApiModelProperty(value = "组卷方式【字典】1：统一试卷、2：随机试卷")
    @TableField(value = "way_type_")
    private String wayType;

    /**
     * 开始时间
     */
    @ApiModelProperty(value = "开始时间")
    @TableField(value = "start_date_")
    private LocalDateTime startDate;

    /**
     * 结束时间
     */
    @ApiModelProperty(value = "结束时间")
    @TableField(value = "end_date_")
    private LocalDateTime endDate;

    /**
     * 总题目数
     */
    @ApiModelProperty(value = "总题目数")
    @TableField(value = "total_number_")
    private Integer totalNumber;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField(value = "memo_")
    private String memo;

    /**
     * 考核对象类型【字典】（ogn：单位，dept：部门，user：人员，post：岗位）
     */
    @ApiModelProperty(value = "考核对象类型【字典】（ogn：单位，dept：部门，user：人员，post：岗位）")
    @TableField(value = "obj_type_")
    private String objType;

    /**
     * 试卷状态【字典】（0：未发布，1：已发布）
     */
    @ApiModelProperty(value = "试卷状态【字典】（0：未发布，1：已发布）")
    @TableField(value = "status_")
    private String status = "0";

    /**
     * 结果公布【字典】（0：不公布，1：公布）
     */
    @ApiModelProperty(value = "结果公布【字典】（0：不公布，1：公布）")
    @TableField(value = "push_result_")
    private String pushResult = "0";

    /**
     * 所属行政组织完整ID
     */
    @ApiModelProperty(value = "所属行政组织完整ID")
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_org_full_id_", fill = FieldFill.INSERT, select = false)
    private String createOrgFullId;

    /*** 题目列表（展示用） */
    @ApiModelProperty(value = "题目列表（展示用）")
    @TableField(exist = false)
    private List<ExamQuestionsInfo> examQuestionsInfos;

    /** 试卷题目信息（新增编辑时使用） */
    @ApiModelProperty(value = "试卷题目信息（新增编辑时使用）")
    @TableField(exist = false)
    private List<ExamPaperQuestion> settingQuestions;

    /** 试卷用户信息 */
    @ApiModelProperty("试卷用户信息")
    @TableField(exist = false)
    private List<ExamPaperObject> settingObjects;

    /** 课目 */
    @ApiModelProperty("课目")
    @TableField(exist = false)
    private String subjectName;

    /** 专题名称 */
    @ApiModelProperty("专题名称")
    @TableField(exist = false)
    private String topicName;

    /** 配置名称 */
    @ApiModelProperty("配置名称")
    @TableField(exist = false)
    private String settingName;

    // Holds the subject ids linked to the task, in memory only. exist = false keeps the field out
    // of generated SQL, so service code must fill it after loading, and any value set here is not
    // saved with the paper. @Data includes it in equals and hashCode, so two papers with identical
    // columns but different lists compare as unequal.
    @ApiModelProperty(value = "任务关联的科目ID集合")
    @TableField(exist = false)
    private List<String> subjectIds;
}
