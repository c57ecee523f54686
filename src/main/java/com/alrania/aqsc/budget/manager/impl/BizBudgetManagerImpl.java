/*
 * Manages budget records together with their attachments, budget detail rows and payment detail
 * rows. Save and update write the budget row first, then link each new attachment to the budget id
 * under the "budget" file type. Reads load the budget and set on it the files found for that id;
 * the detail view also loads the budget detail rows. Deletes remove the dependent rows before the
 * budget itself, and payment details go through the payment detail manager so that its bookkeeping
 * runs. Paged queries are narrowed by department unless the current user is an admin or belongs to
 * the exempted organisation.
 */
package com.alrania.aqsc.budget.manager.impl;

import com.alrania.aqsc.budget.dao.BizBudgetDao;
import com.alrania.aqsc.budget.dto.BizBudgetCountDTO;
import com.alrania.aqsc.budget.manager.BizBudgetDetailManager;
import com.alrania.aqsc.budget.manager.BizBudgetManager;
import com.alrania.aqsc.budget.manager.BizBudgetPayDetailManager;
import com.alrania.aqsc.budget.model.BizBudget;
import com.alrania.aqsc.budget.model.BizBudgetDetail;
import com.alrania.aqsc.budget.model.BizBudgetPayDetail;
import com.alrania.aqsc.budget.vo.BizBudgetInfoVO;
import com.alrania.aqsc.file.manager.BizFileCommonManager;
import com.alrania.aqsc.file.model.BizFileCommon;
import com.alrania.aqsc.utils.PermissionUtils;
import com.alrania.base.context.BaseContext;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.util.StringUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 立项预算 逻辑功能实现类
 * </p>
 */
@Service
public class BizBudgetManagerImpl extends BaseManagerImpl<BizBudgetDao, BizBudget> implements BizBudgetManager {

    private static final Logger log = LoggerFactory.getLogger(BizBudgetManagerImpl.class);

    /**
     * Attachment rows are shared by several owner types and told apart by file type, with the
     * owner id stored in the common id column.
     */
    @Resource
    private BizFileCommonManager fileCommonManager;

    @Resource
    private BizBudgetDetailManager budgetDetailManager;

    /**
     * Payment detail deletions go through this manager so that budget totals and payment
     * attachments are handled there.
     */
    @Resource
    private BizBudgetPayDetailManager budgetPayDetailManager;

    /**
     * Supplies the current user's organisation id and admin flag to queryInfo.
     */
    @Resource
    private BaseContext baseContext;

    @Resource
    private PermissionUtils permissionUtils;

    /**
     * Tag written to file_type_ for attachments owned by a budget; the delete queries match on it
     * so they only remove this owner type's rows for the given id.
     */
    private final static String FILE_TYPE = "budget";

    /**
     * 新增数据
     *
     * @param budget 基础实体类
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> saveInfo(BizBudget budget) {

        // 保存预算信息
        boolean result = save(budget);
        // A failed insert returns before any attachment is written, so no attachment is linked to
        // an unsaved budget.
        if (!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, null);
        }

        // 保存附件信息
        List<BizFileCommon> fileCommons = budget.getFileInfo();
        if (CollectionUtils.isNotEmpty(fileCommons)) {
            fileCommons.forEach(e -> {
                // Relies on save having filled in the generated id on the entity, so each
                // attachment points at the new budget.
                e.setCommonId(budget.getId());
                e.setFileType(FILE_TYPE);
                e.setIsDele(DelStatusEnum.N.getType());
                fileCommonManager.save(e);
            });
        }
        return new CommonResult<>(true, ResponseErrorEnums.SUCCESS_OPTION.getMessage(), budget.getId());
    }

    /**
     * 根据id 更新
     *
     * @param budget 基础实体类
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateInfoById(BizBudget budget) {
        // 修改预算信息
        boolean isUpdate = updateById(budget);

        // 只保存新增的附件
        List<BizFileCommon> fileCommons = budget.getFileInfo();
        // Attachments that already have an id are taken as stored and skipped; only new ones are
        // inserted, and one omitted from the list is not deleted here.
        if (CollectionUtils.isNotEmpty(fileCommons)) {
            fileCommons.forEach(e -> {
                if (StringUtil.isEmpty(e.getId())) {
                    e.setCommonId(budget.getId());
                    e.setFileType(FILE_TYPE);
                    e.setIsDele(DelStatusEnum.N.getType());
                    fileCommonManager.save(e);
                }
            });
        }

        // The result reflects only the budget row update; the attachment inserts do not change it.
        return isUpdate;
    }

    /**
     * 根据 id 获取预算信息
     *
     * @param id 预算id
     * @return BizBudget
     */
    @Override
    public BizBudget getBudgetById(String id) {
        BizBudget bizBudget = getById(id);
        List<BizFileCommon> fileInfoByCommonId = fileCommonManager.getFileInfoByCommonId(id);
        // For an unknown id getById gives null, the fetched files are dropped and null is
        // returned.
        if (!Objects.isNull(bizBudget)) {
            bizBudget.setFileInfo(fileInfoByCommonId);
        }

        return bizBudget;
    }

    /**
     * 根据 id 获取预算及其明细
     *
     * @param id 预算id
     * @return BizBudgetInfoVO
     */
    @Override
    public BizBudgetInfoVO getDetailById(String id) {

        // The view object is always returned; for an unknown id its budget is null while the
        // detail list is still queried with the same id.
        BizBudgetInfoVO vo = new BizBudgetInfoVO();
        BizBudget bizBudget = getById(id);

        vo.setBudget(bizBudget);

        List<BizFileCommon> fileInfoByCommonId = fileCommonManager.getFileInfoByCommonId(id);
        if (!Objects.isNull(bizBudget)) {
            bizBudget.setFileInfo(fileInfoByCommonId);
        }

        // 预算明细
        List<BizBudgetDetail> budgetDetails = budgetDetailManager.getDetailByBudgetId(id);
        vo.setDetailList(budgetDetails);

        return vo;
    }

    /**
     * 根据 id 删除预算及其关联数据
     *
     * @param id 预算id
     * @return CommonResult
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> removeInfoById(String id) {

        // 删除预算支付明细
        QueryWrapper<BizBudgetPayDetail> delBudgetPayWrapper = new QueryWrapper<>();
        delBudgetPayWrapper.eq("budget_id_", id);
        // Payment details are removed first because removeInfoList reads each owning budget to
        // subtract the paid amounts, and it would find no budget once the row below is deleted.
        List<BizBudgetPayDetail> list = budgetPayDetailManager.list(delBudgetPayWrapper);
        if (CollectionUtils.isNotEmpty(list)) {
            List<String> ids = list.stream().map(BizBudgetPayDetail::getId).collect(Collectors.toList());
            budgetPayDetailManager.removeInfoList(ids);
        }

        // 删除预算明细
        QueryWrapper<BizBudgetDetail> delBudgetDetailWrapper = new QueryWrapper<>();
        delBudgetDetailWrapper.eq("budget_id_", id);
        // Budget detail rows are removed directly by budget id, with no per-row handling.
        budgetDetailManager.remove(delBudgetDetailWrapper);

        // 删除附件
        QueryWrapper<BizFileCommon> fileCommonQueryWrapper = new QueryWrapper<>();
        fileCommonQueryWrapper.eq("common_id_", id);
        // Both conditions are needed because payment detail attachments use the same common id
        // column and differ only by file type.
        fileCommonQueryWrapper.eq("file_type_", FILE_TYPE);
        fileCommonManager.remove(fileCommonQueryWrapper);

        boolean result = removeById(id);
        // If no budget row was removed, for example for an unknown id, a failure result is
        // returned.
        if (!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
        }
        return new CommonResult<>();
    }

    /**
     * 根据 id 批量删除预算及其关联数据
     *
     * @param ids 预算id
     * @return CommonResult
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> removeInfoByIds(List<String> ids) {

        // 删除预算支付明细
        QueryWrapper<BizBudgetPayDetail> delBudgetPayWrapper = new QueryWrapper<>();
        // Same order as the single delete, with in conditions over every given id; one payment
        // query covers all budgets and removeInfoList then sums the amounts per budget.
        delBudgetPayWrapper.in("budget_id_", ids);
        List<BizBudgetPayDetail> list = budgetPayDetailManager.list(delBudgetPayWrapper);
        if (CollectionUtils.isNotEmpty(list)) {
            List<String> budgetPayIds = list.stream().map(BizBudgetPayDetail::getId).collect(Collectors.toList());
            budgetPayDetailManager.removeInfoList(budgetPayIds);
        }

        // 删除预算明细
        QueryWrapper<BizBudgetDetail> delBudgetDetailWrapper = new QueryWrapper<>();
        delBudgetDetailWrapper.in("budget_id_", ids);
        budgetDetailManager.remove(delBudgetDetailWrapper);

        // 删除附件
        QueryWrapper<BizFileCommon> fileCommonQueryWrapper = new QueryWrapper<>();
        fileCommonQueryWrapper.in("common_id_", ids);
        fileCommonQueryWrapper.eq("file_type_", FILE_TYPE);
        fileCommonManager.remove(fileCommonQueryWrapper);

        boolean result = removeByIds(ids);
        if (!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
        }
        return new CommonResult<>();
    }

    /**
     * 首页预算统计信息
     *
     * @param year 年份
     * @return BizBudgetCountDTO
     */
    @Override
    public List<BizBudgetCountDTO> getCountInfo(Integer year) {
        // All counting is done by the mapper query for the given year.
        return baseMapper.getCountInfo(year);
    }

    /**
     * Paged budget query that applies department restrictions for ordinary users before running.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public PageList<BizBudget> queryInfo(QueryFilter<BizBudget> queryFilter) {
        // 超管或指定机构的用户可以查看全部信息，其余用户按部门权限过滤
        if (!baseContext.getCurrentOrgId().equals("1766017468444450816") && !baseContext.isAdmin()) {
            // The filter is changed in place, so the added department condition is part of the
            // query call below.
            permissionUtils.addDeptPermission(queryFilter);
        }
        return query(queryFilter);
    }
}
