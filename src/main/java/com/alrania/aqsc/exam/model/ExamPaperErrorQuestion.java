/*
 * Records, per row, a question that a user answered wrongly on a paper, with the answer given and
 * the time. The question type, stem and options are not columns: MyBatis-Plus leaves them out of
 * SQL, and they stay null unless other code sets them.
 */
package com.alrania.aqsc.exam.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;
import java.util.List;

/**
 * 错题记录: one wrongly answered question of a user in a paper.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "ExamPaperErrorQuestion对象", description = "错题记录")
public class ExamPaperErrorQuestion extends BaseModel<ExamPaperErrorQuestion> {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键ID")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("试卷ID")
    @TableField("paper_id_")
    private String paperId;

    @ApiModelProperty("试题ID")
    @TableField("question_id_")
    private String questionId;

    @ApiModelProperty("考生ID")
    @TableField("user_id_")
    private String userId;

    @ApiModelProperty("考生姓名")
    @TableField("user_name_")
    private String userName;

    /**
     * By its label, the answer the examinee gave.
     */
    @ApiModelProperty("考生答案")
    @TableField("result_")
    private String result;

    /**
     * A plain column with no fill, so the time is stored only if the caller sets it.
     */
    @ApiModelProperty("创建时间")
    @TableField("create_time_")
    private LocalDateTime createTime;

    @ApiModelProperty("试题类型")
    @TableField(exist = false)
    private String type;

    @ApiModelProperty("试题题干")
    @TableField(exist = false)
    private String question;

    /**
     * Not stored. The options of the question, for display alongside the stem.
     */
    @ApiModelProperty("试题选项")
    @TableField(exist = false)
    private List<ExamQuestionsOption> options;
}
