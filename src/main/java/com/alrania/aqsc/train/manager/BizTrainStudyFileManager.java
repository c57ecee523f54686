package com.alrania.aqsc.train.manager;

import com.alrania.aqsc.train.model.BizStudyLog;
import com.alrania.aqsc.train.model.BizTrainStudyFile;
import com.alrania.base.manager.BaseManager;

import java.util.List;

/**
 * <p>
 * 技术培训-学习文档关联表 服务类
 * </p>
 *
 */
public interface BizTrainStudyFileManager extends BaseManager<BizTrainStudyFile> {

    /**
     * Operations on the links between training tasks and study files.
     */
    List<BizTrainStudyFile> getStudyFiles(String taskId);

    boolean updateInfo(BizTrainStudyFile studyFile, BizStudyLog studyLog);

    void updateStatus(String taskId);
    //生成学习记录
    void recordStudyInfo(BizStudyLog log, Long time);

    void delStudyTask(String id);
}
