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
     * Suffix of the copy that recordStudyInfo keeps, without expiry, of a study session's cached
     * progress: when the session's key expires its value is gone, so the expiry listener reads the
     * copy.
     */
    String STUDY_INFO_COPY = ":copy";

    /**
     * Operations on the links between training tasks and study files.
     */
    List<BizTrainStudyFile> getStudyFiles(String studyId);

    boolean updateInfo(BizTrainStudyFile studyFile, BizStudyLog studyLog);

    void updateStatus(String studyFileId);
    //生成学习记录
    void recordStudyInfo(BizStudyLog studyLog, Long timeLength);

    void delStudyTask(String websocketId);
}
