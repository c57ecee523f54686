/*
 * Describes one training material under a training configuration, with subject, topic and material
 * ids and a subject type code, persisted by MyBatis-Plus with a generated id. The files of the
 * material are not separate rows: fileInfo holds a JSON array text in one column, each element
 * carrying keys such as fileName, fileExt, fileType, fileId, videoTime and fileSizes. Callers must
 * parse and rebuild that string themselves. Equality ignores fields inherited from BaseModel.
 */
package com.alrania.aqsc.train.model;

import com.alrania.base.entity.BaseModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 *  实体类
 * 培训科目资料
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "BizTrainSubjectMaterial对象", description = "培训科目资料")
public class BizTrainSubjectMaterial extends BaseModel<BizTrainSubjectMaterial> {

    /**
     * The serialized form depends on this fixed value, so changing it makes previously written
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

        /**
       * 主键
     */
        @TableId(value = "ID_", type = IdType.ASSIGN_ID)
        @ApiModelProperty(value = "主键")
        private String id;

    /**
     * 培训配置id
     */
    @TableField("task_conf_id_")
    @ApiModelProperty(value = "培训配置id")
    private String taskConfId;

    /**
     * 专题Id
     */
    @TableField("subject_id_")
    @ApiModelProperty(value = "专题Id")
    private String subjectId;

    /**
     * 专题ID
     */
    @TableField("topic_id_")
    @ApiModelProperty(value = "专题ID")
    private String topicId;

    /**
     * 科目资料id
     */
    @TableField("subject_data_id_")
    @ApiModelProperty(value = "科目资料id")
    private String subjectDataId;

    /**
     * 科目类型1专业科目 2新人科目
     */
    @TableField("subject_type_")
    @ApiModelProperty(value = "科目类型1专业科目 2新人科目")
    private String subjectType;

    /**
     * 资料名称
     */
    @TableField("data_name_")
    @ApiModelProperty(value = "资料名称")
    private String dataName;

    /**
     * 文件信息，数组[{"fileName":"","fileExt":"","fileType":"","fileId":"","requireHours":"","videoTime":"","fileSizes":""}]
     */
    @TableField("file_info_")
    @ApiModelProperty(value = "文件信息，数组[{\"fileName\":\"\",\"fileExt\":\"\",\"fileType\":\"\",\"fileId\":\"\",\"requireHours\":\"\",\"videoTime\":\"\",\"fileSizes\":\"\"}]")
    private String fileInfo;

    /**
     * 资料简介
     */
    @TableField("memo_")
    @ApiModelProperty(value = "资料简介")
    private String memo;


}
