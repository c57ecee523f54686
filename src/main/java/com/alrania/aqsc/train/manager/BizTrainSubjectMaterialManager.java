/*
 * Declares the BizTrainSubjectMaterial manager with only BaseManager's inherited generic methods.
 */
package com.alrania.aqsc.train.manager;

import com.alrania.aqsc.train.model.BizTrainSubjectMaterial;
import com.alrania.base.manager.BaseManager;

public interface BizTrainSubjectMaterialManager extends BaseManager<BizTrainSubjectMaterial> {

}
