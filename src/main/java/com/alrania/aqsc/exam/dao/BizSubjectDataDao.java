package com.alrania.aqsc.exam.dao;

import com.alrania.aqsc.exam.model.BizSubjectData;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：资料集合数据管理页面DAO接口
 * </pre>
 */
public interface BizSubjectDataDao extends BaseMapper<BizSubjectData> {

    /**
     * 通过 id查询
     */
    List<BizSubjectData> findByUserId(@Param("userId") String userId);

    /**
     * 字典和资料关联查询
     *
     * @return
     * @param childOrgIds
     * @param positionIds
     */
    List<BizSubjectData> getFreshmanSubjectData(@Param("childOrgIds") List<String> childOrgIds, @Param("positionIds") List<String> positionIds);

}
