/*
 * MyBatis-Plus mapper for study logs of training materials. BaseMapper supplies the single-table
 * operations, and the methods here declare extra statements that reach their arguments by their
 * @Param names. The page methods take the page object to fill and a QueryWrapper exposed under
 * Constants.WRAPPER. The rest look up per-user totals, date-bounded log lists and
 * organisation-wide counts.
 */
package com.alrania.aqsc.train.dao;

import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.train.model.BizTrainDataStudyLog;
import com.alrania.aqsc.train.vo.StudyCountVO;
import com.alrania.aqsc.train.vo.StudyFilsInfoVo;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 培训资料学习记录 Mapper 接口
 * </p>
 *
 */
public interface BizTrainDataStudyLogDao extends BaseMapper<BizTrainDataStudyLog> {

    IPage<BizTrainDataStudyLog> findByPage(IPage<BizTrainDataStudyLog> page, @Param(Constants.WRAPPER) QueryWrapper<BizTrainDataStudyLog> wrapper);

    Integer getMaterialCount(@Param("userId") String userId);

    Long studyTime(@Param("userId") String userId);

    /**
     * The page passed in is typed for log rows, but the returned page holds StudyFilsInfoVo rows.
     */
    IPage<StudyFilsInfoVo> studyFilePage(IPage<BizTrainDataStudyLog> resultPage, @Param(Constants.WRAPPER) QueryWrapper<BizTrainDataStudyLog> queryWrapper);

    List<BizTrainDataStudyLog> findByList(@Param("userId") String userId, @Param("taskType") String taskType, @Param("startDate") LocalDateTime startDate, @Param("endDate") LocalDateTime endDate);

    List<JSONObject> getCentreOrg();

    List<StudyCountVO> getStudyCount(@Param("startTime") String startTime, @Param("endTime") String endTime);
}
