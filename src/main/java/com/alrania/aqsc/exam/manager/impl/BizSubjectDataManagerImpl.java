/*
 * Thin service layer over the subject-data table. Create and update delegate to the inherited save
 * and updateById and hand back the entity's id on success. The two lookups pass straight through
 * to the DAO's custom queries.
 */
package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.BizSubjectDataDao;
import com.alrania.aqsc.exam.manager.BizSubjectDataManager;
import com.alrania.aqsc.exam.model.BizSubjectData;
import com.alrania.base.manager.impl.BaseManagerImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 主题/题库信息表 业务实现模块
 */
@Service
public class BizSubjectDataManagerImpl extends BaseManagerImpl<BizSubjectDataDao, BizSubjectData> implements BizSubjectDataManager {

    @Override
    public String createInfo(BizSubjectData t) {
        // The id from t is returned only when save reports true; on a reported failure the caller
        // gets null instead of an id.
        boolean save = save(t);
        if (save) {
            return t.getId();
        }
        return null;
    }

    @Override
    public String updateInfo(BizSubjectData t) {
        // Same contract as createInfo: a false result from updateById turns into a null return.
        boolean save = updateById(t);
        if (save) {
            return t.getId();
        }
        return null;
    }

    @Override
    public List<BizSubjectData> findByUserId(String userId) {

        return baseMapper.findByUserId(userId);
    }


    @Override
    public List<BizSubjectData> getFreshmanSubjectData(List<String> currentAndChildOrgIds, List<String> positionIds) {
        // Both filter lists go to the DAO unchanged, and no empty-list handling happens at this
        // level.
        return baseMapper.getFreshmanSubjectData(currentAndChildOrgIds, positionIds);
    }
}
