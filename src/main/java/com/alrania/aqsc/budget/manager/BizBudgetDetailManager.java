package com.alrania.aqsc.budget.manager;

import com.alrania.aqsc.budget.dto.BizBudgetDetailSaveDTO;
import com.alrania.aqsc.budget.model.BizBudgetDetail;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * 专项预算细项表 服务类
 *
 */
public interface BizBudgetDetailManager extends BaseManager<BizBudgetDetail> {

    /**
     * 根据预算id 获取细节列表
     * @param budgetId 预算id
     * @return 列表
     */
    List<BizBudgetDetail> getDetailByBudgetId(String budgetId);

    /**
     * 根据预算ids 获取细节列表
     * @param budgetIds 预算ids
     * @return 列表
     */
    List<BizBudgetDetail> getDetailByBudgetIds(List<String> budgetIds);

    /**
     * 保存一条细则
     * @param detail 细则信息
     */
    CommonResult<String> saveInfo(BizBudgetDetail detail);

    /**
     * 编辑单条信息
     * @param detail 细则
     */
    CommonResult<String> updateInfo(BizBudgetDetail detail);

    /**
     * 分页获取细则
     * @param queryFilter 查询条件
     * @return 集合
     */
    PageList<BizBudgetDetail> queryByPage(QueryFilter<BizBudgetDetail> queryFilter);

    /**
     * 删除一个专项预算细则
     * @param id 细则id
     */
    CommonResult<String> removeByInfo(String id);

    /**
     * 删除多个专项预算细则
     * @param ids 细则id
     */
    CommonResult<String> removeInfos(List<String> ids);

    /**
     * 保存 预算细则（新增或修改）
     * @param detailSaveDTO 实体
     */
    CommonResult<String> batchSave(BizBudgetDetailSaveDTO detailSaveDTO);

    /**
     * 下载导入模板
     * @param response response
     */
    void downModel(HttpServletResponse response);

    /**
     * 导入
     * @param multipartFile 文件
     * @param budgetId 预算id
     */
    CommonResult<String> importExcel(MultipartFile multipartFile, String budgetId);

    /**
     * 导出
     * @param response response
     * @param budgetId 预算id
     */
    void export(HttpServletResponse response, String budgetId);

    /**
     * 保存 或 编辑 细则信息
     * @param detailSaveDTO 实体信息
     */
    CommonResult<String> saveList(BizBudgetDetailSaveDTO detailSaveDTO);
}
