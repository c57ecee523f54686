package com.alrania.aqsc.materials.manager;

import com.alrania.aqsc.materials.model.BizMaterialsSubject;
import com.alrania.base.manager.BaseManager;

/**
 * 物资分类Manager接口
 */
public interface BizMaterialsSubjectManager extends BaseManager<BizMaterialsSubject> {

}
