/*
 * Carries one exam attempt's result for an API response: paper and candidate identity, timing,
 * scores, counts of right and wrong answers, status codes and a score breakdown per question type.
 * Lombok generates getters, setters, equals, hashCode and toString, and the setters return void
 * because chaining is turned off.
 */
package com.alrania.aqsc.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

@Data
@Accessors(chain = false)
@ApiModel(value = "PaperResultVo对象", description = "答题结果")
public class PaperResultVo {

    private static final long serialVersionUID=1L;

    @ApiModelProperty(value = "试卷名称")
    private String paperName;

    @ApiModelProperty(value = "考生id")
    private String userId;

    @ApiModelProperty(value = "考生名称")
    private String userName;

    /**
     * The time taken is held as a String, apart from startTime and endTime, so its format is
     * whatever the code filling it writes.
     */
    @ApiModelProperty(value = "所用时长")
    private String answerTime;

    @ApiModelProperty(value = "开考时间")
    private LocalDateTime startTime;

    @ApiModelProperty(value = "交卷时间")
    private LocalDateTime endTime;

    @ApiModelProperty(value = "记录ID")
    private String recordId;

    @ApiModelProperty(value = "总分数")
    private BigDecimal totalScore;

    @ApiModelProperty(value = "用户得分")
    private BigDecimal userScore;

    @ApiModelProperty(value = "总题目数")
    private Integer totalNumber;

    @ApiModelProperty(value = "及格分数")
    private Integer passSocre;

    /**
     * The status codes are strings, so compare against "3" rather than the number 3;
     * qualifiedStatus works the same way.
     */
    @ApiModelProperty(value = "考试状态【字典】(0：未开考，1：待答卷， 2：考试中，3：已交卷，4：作弊，5：完成评卷,6:补考申请中，7：补考申请失败,8:补考申请成功)")
    private String status;

    @ApiModelProperty(value = "正确数量")
    private Long correctCount;

    @ApiModelProperty(value = "错误数量")
    private Long errorCount;

    @ApiModelProperty(value = "是否合格，0:不合格，1：合格")
    private String qualifiedStatus;

    @ApiModelProperty("得分情况")
    private List<SubjectQuestionTypeVo> questionTypeVoList;

}
