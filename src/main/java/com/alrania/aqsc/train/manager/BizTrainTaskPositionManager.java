/*
 * Declares the BizTrainTaskPosition manager with only BaseManager's inherited generic methods.
 */
package com.alrania.aqsc.train.manager;

import com.alrania.aqsc.train.model.BizTrainTaskPosition;
import com.alrania.base.manager.BaseManager;

public interface BizTrainTaskPositionManager extends BaseManager<BizTrainTaskPosition> {

}
