package com.alrania.aqsc.file.dao;

import com.alrania.aqsc.file.model.BizFileCommon;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * @ClassName BizFileCommonDao
 **/
public interface BizFileCommonDao extends BaseMapper<BizFileCommon> {
}
