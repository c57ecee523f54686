package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamPaperSettingObjectDao;
import com.alrania.aqsc.exam.manager.ExamPaperSettingObjectManager;
import com.alrania.aqsc.exam.model.ExamPaperSettingObject;
import com.alrania.base.manager.impl.BaseManagerImpl;

import org.springframework.stereotype.Service;

/**
 * 考试配置对象 业务实现模块
 */
@Service
public class ExamPaperSettingObjectManagerImpl extends BaseManagerImpl<ExamPaperSettingObjectDao, ExamPaperSettingObject> implements ExamPaperSettingObjectManager {

}
