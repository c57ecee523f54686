package com.alrania.aqsc.train.dao;

import com.alrania.aqsc.train.model.BizTrainTaskPosition;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 任务表的关联岗位，员工表里面设置 Mapper 接口
 * </p>
 *
 */
public interface BizTrainTaskPositionDao extends BaseMapper<BizTrainTaskPosition> {

}
