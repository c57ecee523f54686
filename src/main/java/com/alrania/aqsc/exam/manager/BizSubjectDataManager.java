/*
 * Service contract for subject data records: create and update return a String after a
 * duplicate-name check, and two lookups mirror the DAO's queries.
 */
package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.BizSubjectData;
import com.alrania.base.manager.BaseManager;

import java.util.List;

/**
 * <pre>
 * 描述：资料集合数据管理页面Manager接口
 * </pre>
 */
public interface BizSubjectDataManager extends BaseManager<BizSubjectData> {

    /**
     * 判断名称重复并新增
     *
     * @param bizSubjectData
     */
    String createInfo(BizSubjectData bizSubjectData);

    /**
     * 判断名称重复并更新
     *
     * @param bizSubjectData
     */
    String updateInfo(BizSubjectData bizSubjectData);

    /**
     * 根据用户id查询
     * 
     * @return
     */
    List<BizSubjectData> findByUserId(String id);

    /**
     * Takes org and position id lists, matching the DAO's childOrgIds and positionIds parameters.
     */
    List<BizSubjectData> getFreshmanSubjectData(List<String> paramOrgIds, List<String> paramPositionIds);
}
