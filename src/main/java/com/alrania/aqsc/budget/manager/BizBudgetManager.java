package com.alrania.aqsc.budget.manager;

import com.alrania.aqsc.budget.dto.BizBudgetCountDTO;
import com.alrania.aqsc.budget.model.BizBudget;
import com.alrania.aqsc.budget.vo.BizBudgetInfoVO;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import java.util.List;

/**
 * 专项预算表 服务类
 *
 */
public interface BizBudgetManager extends BaseManager<BizBudget> {

    /**
     * 添加总预算信息
     *
     * @param budget 预算信息
     * @return Result
     */
    CommonResult<String> saveInfo(BizBudget budget);

    /**
     * 根据id 编辑预算信息
     *
     * @param budget 预算信息
     * @return 编辑是否成功
     */
    boolean updateInfoById(BizBudget budget);

    /**
     * 根据id 获取预算信息
     *
     * @param id ID
     * @return 预算信息
     */
    BizBudget getBudgetById(String id);

    /**
     * 根据id 获取预算信息
     *
     * @param id ID
     * @return 预算详情VO
     */
    BizBudgetInfoVO getDetailById(String id);

    /**
     * 根据id 删除信息
     *
     * @param id id
     */
    CommonResult<String> removeInfoById(String id);

    /**
     * 根据ids 删除信息
     *
     * @param ids ids
     */
    CommonResult<String> removeInfoByIds(List<String> ids);

    /**
     * 针对路段的预算统计 根据预算年度比例
     * @param year 年份
     * @return  List<BizBudgetCountDTO> 返回预算和已经支出的统计
     */
    List<BizBudgetCountDTO> getCountInfo(Integer year);

    /**
     * 根据条件分页查询
     * @param filter 查询条件
     * @return  Page
     */
    PageList<BizBudget> queryInfo(QueryFilter<BizBudget> filter);
}
