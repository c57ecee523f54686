/*
 * Maps one answer option of an exam question to a database table through MyBatis-Plus annotations,
 * with Lombok generating accessors and an equals/hashCode that leaves out the superclass fields.
 * The questionId links each option to its question, while sn holds an ordering value and userCount
 * travels with the object in API output without having a column.
 */
package com.alrania.aqsc.exam.model;

import com.alrania.base.entity.AutoFillModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 考试试题选项 实体类
 * </p>
 *
 */
@ApiModel(value="ExamQuestionsOption对象", description="考试试题选项")
@Data
@EqualsAndHashCode(callSuper = false)
public class ExamQuestionsOption extends AutoFillModel<ExamQuestionsOption> {

    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(value = "id_",type = IdType.ASSIGN_ID)
    private String id;
    @ApiModelProperty("试题ID")
    @TableField(value = "question_id_")
    private String questionId;
    @ApiModelProperty("选项编号")
    @TableField(value = "option_key_")
    private String optionKey;
    @ApiModelProperty("选项内容")
    @TableField(value = "option_content_")
    private String optionContent;
    @TableField(value = "sn_")
    private Integer sn;

    /**
     * This is not a column, so queries never fill it and inserts never store it; it stays null
     * unless code sets it after loading.
     */
    @ApiModelProperty("投票次数")
    @TableField(exist = false)
    private Integer userCount;

}
