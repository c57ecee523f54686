/*
 * Declares the BizTrainObject manager, adding nothing to BaseManager's generic methods.
 */
package com.alrania.aqsc.train.manager;

import com.alrania.aqsc.train.model.BizTrainObject;
import com.alrania.base.manager.BaseManager;

public interface BizTrainObjectManager extends BaseManager<BizTrainObject> {

}
