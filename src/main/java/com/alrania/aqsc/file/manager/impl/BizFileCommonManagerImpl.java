/*
 * Implements both file lookups with MyBatis-Plus query wrappers. Each query filters on common_id_
 * and keeps only rows whose is_dele_ flag equals the not-deleted enum value, then runs through the
 * inherited list method.
 */
package com.alrania.aqsc.file.manager.impl;

import com.alrania.aqsc.file.dao.BizFileCommonDao;
import com.alrania.aqsc.file.manager.BizFileCommonManager;
import com.alrania.aqsc.file.model.BizFileCommon;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @ClassName BizFileCommonManagerImpl
 **/
@Service
public class BizFileCommonManagerImpl extends BaseManagerImpl<BizFileCommonDao, BizFileCommon> implements BizFileCommonManager {

    @Override
    public List<BizFileCommon> getFileInfoByCommonId(String commonId) {
        QueryWrapper<BizFileCommon> wrapper = new QueryWrapper<>();
        wrapper.eq("common_id_",commonId);
        // Without this condition, soft-deleted file records would be returned as well.
        wrapper.eq("is_dele_",DelStatusEnum.N.getType());
        return this.list(wrapper);
    }

    /**
     * Despite the name, rows are matched by exact equality through IN, so a list of two IDs
     * returns the files of either one.
     */
    @Override
    public List<BizFileCommon> getFileInfoLikeCommonIds(List<String> commonIds) {
        QueryWrapper<BizFileCommon> wrapper = new QueryWrapper<>();
        // Each element of commonIds becomes one IN value, so the size of the list sets the size of the
        // query.
        wrapper.in("common_id_",commonIds);
        wrapper.eq("is_dele_",DelStatusEnum.N.getType());
        return this.list(wrapper);
    }
}
