/*
 * Stores one answer within an exam record: the question and its type, the correct key, the given
 * result, a correctness flag and the score awarded, tied back to the record by recordId.
 */
package com.alrania.aqsc.exam.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 考试记录详情
 * </p>
 *
 */
@Getter
@Setter
@ApiModel(value = "ExamUserRecordDetail对象", description = "")
public class ExamUserRecordDetail extends BaseModel<ExamUserRecordDetail> {

    private static final long serialVersionUID = 1L;

    /**
     * Left null, the ID is generated by MyBatis-Plus on insert.
     */
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 记录id
     */
    @ApiModelProperty("记录id")
    @TableField("record_id_")
    private String recordId;

    /**
     * 问题id
     */
    @ApiModelProperty("问题id")
    @TableField("question_id_")
    private String questionId;

    @TableField("question_type_")
    private String questionType;

    @TableField("right_key_")
    private String rightKey;

    @TableField("result_")
    private String result;

    @TableField("is_right_")
    private String isRight;

    @TableField("score_")
    private BigDecimal score;

    /**
     * Reports id as this row's primary-key value through the overridden pkVal hook.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Built by hand because Lombok here generates only getters and setters; unset fields print
        // as null.
        return "ExamUserRecordDetail{id=" + id + ", recordId=" + recordId + ", questionId=" + questionId
                + ", questionType=" + questionType + ", rightKey=" + rightKey + ", result=" + result + ", isRight="
                + isRight + ", score=" + score + "}";
    }

}
