package com.alrania.aqsc.train.manager.impl;

import com.alrania.aqsc.train.dao.BizTrainSubjectMaterialDao;
import com.alrania.aqsc.train.manager.BizTrainSubjectMaterialManager;
import com.alrania.aqsc.train.model.BizTrainSubjectMaterial;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * 专题资料Manager接口实现类
 */
@Service
public class BizTrainSubjectMaterialManagerImpl extends BaseManagerImpl<BizTrainSubjectMaterialDao, BizTrainSubjectMaterial> implements BizTrainSubjectMaterialManager {
}
