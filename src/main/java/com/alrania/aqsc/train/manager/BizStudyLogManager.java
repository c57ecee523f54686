/*
 * Declares the manager for BizStudyLog, whose one added operation builds a task's study-log tree
 * inside a CommonResult.
 */
package com.alrania.aqsc.train.manager;

import com.alrania.aqsc.train.model.BizStudyLog;
import com.alrania.aqsc.train.vo.StudyLogTreeVO;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;

import java.util.List;

public interface BizStudyLogManager extends BaseManager<BizStudyLog> {
    CommonResult<List<StudyLogTreeVO>> getTree(String taskId);

}
