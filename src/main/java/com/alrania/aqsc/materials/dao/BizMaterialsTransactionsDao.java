package com.alrania.aqsc.materials.dao;

import com.alrania.aqsc.materials.model.BizMaterialsTransactions;
import com.alrania.aqsc.materials.vo.MaterialsTransactionsPageVO;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.time.LocalDate;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 出入库记录表Dao接口
 */
public interface BizMaterialsTransactionsDao extends BaseMapper<BizMaterialsTransactions> {
    /**
     * 根据日期获取出入库记录
     *
     * @param materialsIds 物资集合
     * @param date         日期
     * @return 出入库操作集合
     */
    List<BizMaterialsTransactions> getMaterialsTransactionsByDate(@Param("ids") List<String> materialsIds, @Param("date") LocalDate date);


    /**
     * 出入库记录分页
     *
     * @param page         分页信息
     * @param queryWrapper 查询条件
     * @return 出入库记录
     */
    IPage<MaterialsTransactionsPageVO> queryPage(IPage<MaterialsTransactionsPageVO> page, @Param("ew") QueryWrapper<MaterialsTransactionsPageVO> queryWrapper);
}
