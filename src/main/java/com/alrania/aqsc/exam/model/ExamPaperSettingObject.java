/*
 * Binds a fixed paper template to one examinee target, which by type is a unit, a department, a
 * user or a post. It has the same shape as ExamPaperObject, but is keyed by setting id instead of
 * paper id.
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

/**
 * 固定试卷模板考试对象
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "ExamPaperSettingObject对象", description = "固定试卷模板考试对象")
public class ExamPaperSettingObject extends BaseModel<ExamPaperSettingObject> {
    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert as an ASSIGN_ID value when left null.
     */
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("试卷模板ID")
    @TableField("setting_id_")
    private String settingId;

    /**
     * One of ogn, dept, user or post, per its label. It tells what kind of record objId names.
     */
    @ApiModelProperty("考试对象类型（ogn：单位，dept：部门，user：人员，post：岗位）")
    @TableField("obj_type_")
    private String objType;

    @ApiModelProperty("考试对象ID")
    @TableField("obj_id_")
    private String objId;

    /**
     * Name kept beside objId for display.
     */
    @ApiModelProperty("考试对象名称")
    @TableField("obj_name_")
    private String objName;
}
