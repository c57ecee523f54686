package com.alrania.aqsc.train.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description 安全培训概况VO
 **/
@Data
public class TrainTaskBriefVO {

    /** 组织ID **/
    @ApiModelProperty(value = "组织ID")
    private String orgId;

    /** 组织名称 **/
    @ApiModelProperty(value = "组织名称")
    private String orgName;

    /** 本期-培训人数 **/
    @ApiModelProperty(value = "本期-培训人数")
    private Integer trainNumber = 0;

    /** 本期-平均学时 **/
    @ApiModelProperty(value = "本期-平均学时")
    private Double averagePerHours = 0.00;

    /** 本期-培训人次 **/
    @ApiModelProperty(value = "本期-培训人次")
    private Integer trainManTime = 0;

    /** 本期-入场培训率 **/
    @ApiModelProperty(value = "本期-入场培训率")
    private String entranceTrainRate = "0";

    /** 本期-考试及格率 **/
    @ApiModelProperty(value = "本期-考试及格率")
    private String examPassRate;

    /** 本期-培训次数 **/
    @ApiModelProperty(value = "本期-培训次数")
    private Integer taskNumber = 0;

    /** 累计-培训人数 **/
    @ApiModelProperty(value = "累计-培训人数")
    private Integer totalTrainNumber = 0;

    /** 累计-平均学时 **/
    @ApiModelProperty(value = "累计-平均学时")
    private Double totalAveragePerHours = 0.00;

    /** 累计-培训人次 **/
    @ApiModelProperty(value = "累计-培训人次")
    private Integer totalTrainManTime = 0;

    /** 累计-入场培训率 **/
    @ApiModelProperty(value = "累计-入场培训率")
    private String totalEntranceTrainRate = "0";

    /** 累计-考试及格率 **/
    @ApiModelProperty(value = "累计-考试及格率")
    private String totalExamPassRate;

    /** 累计-培训次数 **/
    @ApiModelProperty(value = "累计-培训次数")
    private Integer totalTaskNumber = 0;

    /** 本期-考试及格数 **/
    @ApiModelProperty(value = "本期-考试及格数")
    private Integer examPass = 0;

    /** 本期-考试总数 **/
    @ApiModelProperty(value = "本期-考试总数")
    private Integer examPassAll = 0;

    /** 累计-考试及格数 **/
    @ApiModelProperty(value = "累计-考试及格数")
    private Integer totalExamPass = 0;

    /** 累计-考试总数 **/
    @ApiModelProperty(value = "累计-考试总数")
    private Integer totalExamPassAll = 0;
}
