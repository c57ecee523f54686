package com.alrania.aqsc.budget.manager;

import com.alrania.aqsc.budget.model.BizBudgetPayDetail;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * 预算支出记录表 服务类
 *
 */
public interface BizBudgetPayDetailManager extends BaseManager<BizBudgetPayDetail> {

    /**
     *  新增支出记录
     * @param payDetail 支出记录详情
     */
    CommonResult<String> saveInfo(BizBudgetPayDetail payDetail);

    /**
     * 获取支出详情
     * @param id 支出记录id
     * @return 支出详情
     */
    BizBudgetPayDetail getDetailById(String id);

    /**
     * 编辑支出信息
     * @param payDetail 支出实体
     * @return 是否修改成功
     */
    boolean updateInfoById(BizBudgetPayDetail payDetail);

    /**
     * 判断是否已经入账
     * @param ids id
     * @return 返回true 已入账 返回false 未入账
     */
    Map<String, Boolean> isPay(List<String> ids);

    /**
     * 下载模板
     * @param response response
     */
    void downloadModel(HttpServletResponse response);

    /**
     * 导入
     * @param file 文件
     * @param budgetId 预算id
     */
    CommonResult<String> importExcel(MultipartFile file, String budgetId);

    /**
     * 导出
     * @param response response
     * @param budgetId 预算id
     */
    void export(HttpServletResponse response, String budgetId);

    /**
     * 删除
     * @param payDetailId 支出记录id
     */
    CommonResult<String> removeInfo(String payDetailId);

    /**
     * 删除
     * @param ids 列表
     */
    CommonResult<String> removeInfoList(List<String> ids);

    /**
     * 根据预算id 获取支出记录列表
     * @param budgetId 预算id
     * @return 列表
     */
    CommonResult<List<BizBudgetPayDetail>> getList(String budgetId);
}
