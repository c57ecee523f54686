package com.alrania.aqsc.train.dao;

import com.alrania.aqsc.train.model.BizTrainSubjectMaterial;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 科目学习材料关联表 Mapper 接口
 * </p>
 *
 */
public interface BizTrainSubjectMaterialDao extends BaseMapper<BizTrainSubjectMaterial> {

}
