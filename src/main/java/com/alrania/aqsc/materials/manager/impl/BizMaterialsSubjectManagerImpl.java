package com.alrania.aqsc.materials.manager.impl;

import com.alrania.aqsc.materials.dao.BizMaterialsSubjectDao;
import com.alrania.aqsc.materials.manager.BizMaterialsSubjectManager;
import com.alrania.aqsc.materials.model.BizMaterialsSubject;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：物资科目库
 * </pre>
 */
@Service
public class BizMaterialsSubjectManagerImpl extends BaseManagerImpl<BizMaterialsSubjectDao, BizMaterialsSubject> implements BizMaterialsSubjectManager {

}
