package com.alrania.aqsc.train.dao;

import com.alrania.aqsc.train.model.BizTrainTaskConf;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 培训配置表，科目、岗位、对象、内容 Mapper 接口
 * </p>
 *
 */
public interface BizTrainTaskConfDao extends BaseMapper<BizTrainTaskConf> {

}
