package com.alrania.aqsc.materials.dao;

import com.alrania.aqsc.materials.model.BizMaterialsSubject;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 物资分类Dao接口
 */
public interface BizMaterialsSubjectDao extends BaseMapper<BizMaterialsSubject> {

}
