package com.alrania.aqsc.train.dao;

import com.alrania.aqsc.train.model.BizTrainObject;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 培训对象 Mapper 接口
 * </p>
 *
 */
public interface BizTrainObjectDao extends BaseMapper<BizTrainObject> {

}
