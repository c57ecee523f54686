package com.alrania.aqsc.materials.dao;

import com.alrania.aqsc.materials.model.BizMaterials;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 物资信息Dao接口
 */
public interface BizMaterialsDao extends BaseMapper<BizMaterials> {

}
