package com.alrania.aqsc.train.manager.impl;

import com.alrania.aqsc.train.dao.BizTrainObjectDao;
import com.alrania.aqsc.train.manager.BizTrainObjectManager;
import com.alrania.aqsc.train.model.BizTrainObject;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * 课程对象 管理类
 *
 */
@Service
public class BizTrainObjectManagerImpl extends BaseManagerImpl<BizTrainObjectDao, BizTrainObject> implements BizTrainObjectManager {

}
