/*
 * MyBatis-Plus mapper for training tasks. Three paged queries read their conditions from a
 * QueryWrapper exposed under Constants.WRAPPER. Each remaining statement takes a list of user ids
 * bound as userIds and returns its own row type for building per-user training archives.
 */
package com.alrania.aqsc.train.dao;

import com.alrania.aqsc.train.model.BizTrainTask;
import com.alrania.aqsc.train.vo.ThreeLevelTrainVo;
import com.alrania.aqsc.train.vo.UserExtendVO;
import com.alrania.aqsc.train.vo.UserOrgVo;
import com.alrania.aqsc.train.vo.UserParamsVo;
import com.alrania.aqsc.train.vo.UserTrainVo;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 培训任务表 Mapper 接口
 * </p>
 *
 */
public interface BizTrainTaskDao extends BaseMapper<BizTrainTask> {

    IPage<BizTrainTask> findByPage(IPage<BizTrainTask> resultPage, @Param(Constants.WRAPPER) QueryWrapper<BizTrainTask> queryWrapper);

    IPage<BizTrainTask> myPage(IPage<BizTrainTask> resultPage, @Param(Constants.WRAPPER) QueryWrapper<BizTrainTask> queryWrapper);

    IPage<BizTrainTask> taskPage(IPage<BizTrainTask> resultPage, @Param(Constants.WRAPPER) QueryWrapper<BizTrainTask> wrapper);

    /**
     * These batch lookups all take the same userIds list, so one list of ids can feed every query
     * that assembles a user's archive.
     */
    List<ThreeLevelTrainVo> getTrainVos(@Param("userIds") List<String> userIds);

    List<UserOrgVo> getUserOrgVos(@Param("userIds") List<String> userIds);

    List<UserParamsVo> getUserParamsVos(@Param("userIds") List<String> userIds);

    List<UserOrgVo> getUserOrgAndPositionInfo(@Param("userIds") List<String> userIds);

    List<UserTrainVo> getUserTrainVos(@Param("userIds") List<String> userIds);

    List<UserExtendVO> getUserExtend(@Param("userIds") List<String> userIds);
}
