package com.alrania.aqsc.train.dao;

import com.alrania.aqsc.train.model.BizStudyLog;
import com.alrania.aqsc.train.vo.StudyLogTreeVO;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 学习记录记录表 Mapper 接口
 * </p>
 *
 */
public interface BizStudyLogDao extends BaseMapper<BizStudyLog> {

    /**
     * 获取三级组织架构
     */
    List<StudyLogTreeVO> getOrgAndDeptCatalogue(@Param("taskId") String taskId);

    /**
     * 获取岗位层级
     */
    List<StudyLogTreeVO> getPostCatalogue(@Param("taskId") String taskId);
}
