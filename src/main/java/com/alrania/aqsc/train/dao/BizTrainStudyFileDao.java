package com.alrania.aqsc.train.dao;

import com.alrania.aqsc.train.model.BizTrainStudyFile;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 学习资料，文件夹 Mapper 接口
 * </p>
 *
 */
public interface BizTrainStudyFileDao extends BaseMapper<BizTrainStudyFile> {

}
