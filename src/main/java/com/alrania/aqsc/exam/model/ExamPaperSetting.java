/*
 * Holds one exam configuration as a MyBatis-Plus entity, with Lombok generating its accessors.
 * Most fields map one-to-one to columns. The fields marked exist = false carry subject and topic
 * names and the participant and question lists alongside the row, but they are not stored in this
 * table.
 */
package com.alrania.aqsc.exam.model;

import com.alrania.base.entity.BizDelModel;
import com.alrania.base.valid.FieldRepeat;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * 考试配置
 * </p>
 *
 */
@Data
@ApiModel(value="ExamPaperSetting对象", description="考试配置")
@FieldRepeat(
        fields = "confName",
        message = "考试配置名称已重复"
)
public class ExamPaperSetting extends BizDelModel<ExamPaperSetting> {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the key on insert when this field is still null.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty(value = "关联科目类型 1新人 2专业")
    @TableField("subject_type_")
    private String subjectType;

    @ApiModelProperty(value = "关联科目id")
    @TableField("subject_id_")
    private String subjectId;

    @ApiModelProperty(value = "考试时长（天）")
    @TableField("time_length_")
    private Long timeLength;

    @ApiModelProperty(value = "关联专题id")
    @TableField("topic_id_")
    private String topicId;

    @ApiModelProperty(value = "配置名称")
    @TableField("conf_name_")
    private String confName;

    @ApiModelProperty(value = "考试类型 （1：专题题库，2：日常题库）")
    @TableField("exam_type_")
    private String examType;

    @ApiModelProperty(value = "出卷方式【字典】1：统一试卷、2：随机试卷")
    @TableField("way_type_")
    private String wayType;

    @ApiModelProperty(value = "开始时间")
    @TableField("start_date_")
    private LocalDateTime startDate;

    @ApiModelProperty(value = "结束时间")
    @TableField("end_date_")
    private LocalDateTime endDate;

    @ApiModelProperty(value = "题目数量")
    @TableField("question_num_")
    private Integer questionNum;

    @ApiModelProperty(value = "总分数")
    @TableField("total_score_")
    private Integer totalScore;

    @ApiModelProperty(value = "及格分数")
    @TableField("pass_socre_")
    private Integer passSocre;

    @ApiModelProperty("租户号")
    @TableField("tenant_id_")
    private String tenantId;

    /**
     * Insert fill needs a registered fill handler to set this. On update it is written only when
     * non-null, so a missing value never blanks the column. Because select is false, default
     * queries leave it null.
     */
    @ApiModelProperty(value = "所属行政组织完整ID")
    @TableField(value="create_org_full_id_",fill = FieldFill.INSERT,updateStrategy = FieldStrategy.NOT_NULL,select = false)
    private String createOrgFullId;

    /**
     * MyBatis-Plus skips non-column fields in inserts, updates and selects, so these stay null
     * unless other code sets them.
     */
    @ApiModelProperty(value = "课目")
    @TableField(exist = false)
    private String subjectName;

    @ApiModelProperty(value = "专题名称")
    @TableField(exist = false)
    private String topicName;

    /**
     * Child records are not saved or loaded with this row by the mapper, so changing this list
     * alone persists nothing.
     */
    @ApiModelProperty(value = "考试参与对象信息")
    @TableField(exist = false)
    private List<ExamPaperSettingObject> settingObjects;

    @ApiModelProperty(value = "题目配置信息")
    @TableField(exist = false)
    private List<ExamPaperSettingQuestion> settingQuestions;
}
