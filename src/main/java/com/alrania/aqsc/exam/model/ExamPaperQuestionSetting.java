/*
 * Persists a per-paper question count setting through MyBatis-Plus. Only getters and setters are
 * generated, so equals and hashCode are those inherited, and toString is written by hand.
 */
package com.alrania.aqsc.exam.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
@ApiModel(value = "ExamPaperQuestionSetting对象", description = "试卷题目配置表")
public class ExamPaperQuestionSetting extends BaseModel<ExamPaperQuestionSetting> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;
    @TableField("paper_base_id_")
    private String paperBaseId;
    @TableField("number_")
    private Integer number;
    @TableField("total_numuber_")
    private Integer totalNumuber;
    @TableField("sn_")
    private Integer sn;


    /**
     * MyBatis-Plus ActiveRecord calls on the model, such as updateById or deleteById, read the
     * primary key through this method, so it must return id.
     */
    @Override
    protected Serializable pkVal() {
        return id;
    }

    @Override
    public String toString() {
        // Lists the five mapped fields; Lombok does not generate this method, so any new field
        // must be added here by hand.
        return "ExamPaperQuestionSetting{" +
                "id=" + id +
                ", paperBaseId=" + paperBaseId +
                ", number=" + number +
                ", totalNumuber=" + totalNumuber +
                ", sn=" + sn +
                '}';
    }
}
