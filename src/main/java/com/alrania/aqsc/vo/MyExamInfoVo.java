/*
 * Carries one examinee's view of an exam paper: who is taking it, timing, page-switch limits,
 * scores, a status code and the questions to show. Lombok's @Data generates the accessors, equals,
 * hashCode and toString. The ApiModel annotations describe each field in the Swagger docs.
 */
package com.alrania.aqsc.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

@Data
@ApiModel(value = "MyExamInfoVo对象", description = "我的试卷信息")
public class MyExamInfoVo {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "试卷名称")
    private String paperName;

    @ApiModelProperty(value = "考生id")
    private String userId;

    @ApiModelProperty(value = "考生名称")
    private String userName;

    /**
     * Remaining time is held in milliseconds, unlike answerTime, which its label gives in minutes.
     */
    @ApiModelProperty(value = "考试剩余时长(毫秒)")
    private Long timeLength;

    /**
     * Read together with inSwitchCount: per the label, the paper is handed in automatically once
     * the switches made reach this configured number.
     */
    @ApiModelProperty(value = "页面切换次数(达到配置数量自动交卷)")
    private Integer switchCount;

    @ApiModelProperty(value = "已切换次数")
    private Integer inSwitchCount;

    @ApiModelProperty(value = "开考时间")
    private LocalDateTime startTime;

    @ApiModelProperty(value = "交卷时间")
    private LocalDateTime endTime;

    @ApiModelProperty(value = "记录ID")
    private String recordId;

    @ApiModelProperty(value = "总分数")
    private BigDecimal totalScore;

    @ApiModelProperty(value = "总题目数")
    private Integer totalNumber;

    @ApiModelProperty(value = "及格分数")
    private Integer passSocre;

    @ApiModelProperty(value = "及格分数")
    private BigDecimal userSocre;

    @ApiModelProperty(value = "考试状态【字典】(0：未开考，1：待答卷， 2：考试中，3：已交卷，4：作弊，5：完成评卷,6:补考申请中，7：补考申请失败,8:补考申请成功)")
    private String status;

    /**
     * Defaults to "0", so a new object reports results as unpublished until the field is set.
     */
    @ApiModelProperty(value = "结果公布【字典】（0：不公布，1：公布）")
    private String pushResult = "0" ;

    @ApiModelProperty(value = "问题列表")
    private List<QuestionsInfoVo> questionsInfoVos;

    @ApiModelProperty(value = "所用时长（默认单位：分钟）")
    private String answerTime;
}
