package com.alrania.aqsc.train.manager.impl;

import com.alrania.aqsc.train.dao.BizTrainTaskPositionDao;
import com.alrania.aqsc.train.manager.BizTrainTaskPositionManager;
import com.alrania.aqsc.train.model.BizTrainTaskPosition;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * 任务岗位Manager接口实现类
 */
@Service
public class BizTrainTaskPositionManagerImpl extends BaseManagerImpl<BizTrainTaskPositionDao, BizTrainTaskPosition> implements BizTrainTaskPositionManager {
}
