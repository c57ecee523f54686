/*
 * Manages payment details under a budget and keeps the budget's running total of paid amounts,
 * alreadyCount, in step with them. Save, update, import and delete each adjust that total on the
 * owning budget and then write the payment rows and their attachments. Attachments are stored
 * under the "budgetPayDetail" file type with the payment id as owner. Spreadsheet support covers a
 * blank import template, importing rows under one budget detail and exporting one budget detail's
 * payments. isPay and getList report, per budget detail, whether and which payments exist.
 */
package com.alrania.aqsc.budget.manager.impl;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alrania.aqsc.budget.dao.BizBudgetPayDetailDao;
import com.alrania.aqsc.budget.manager.BizBudgetDetailManager;
import com.alrania.aqsc.budget.manager.BizBudgetManager;
import com.alrania.aqsc.budget.manager.BizBudgetPayDetailManager;
import com.alrania.aqsc.budget.model.BizBudget;
import com.alrania.aqsc.budget.model.BizBudgetDetail;
import com.alrania.aqsc.budget.model.BizBudgetPayDetail;
import com.alrania.aqsc.budget.vo.BizBudgetPayExportExcelVO;
import com.alrania.aqsc.budget.vo.BizBudgetPayImportExcelVO;
import com.alrania.aqsc.file.manager.BizFileCommonManager;
import com.alrania.aqsc.file.model.BizFileCommon;
import com.alrania.base.context.BaseContext;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.alrania.base.util.StringUtil;
import com.alrania.easyExcel.util.excel.ExcelUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 预算支付明细 逻辑功能实现类
 * </p>
 */
@Service
public class BizBudgetPayDetailManagerImpl extends BaseManagerImpl<BizBudgetPayDetailDao, BizBudgetPayDetail> implements BizBudgetPayDetailManager {
    /**
     * Owner of the running total that each payment change adjusts.
     */
    @Resource
    private BizBudgetManager budgetManager;
    @Resource
    private BizFileCommonManager fileCommonManager;
    @Resource
    private BizBudgetDetailManager budgetDetailManager;
    @Resource
    private BaseContext baseContext;

    /**
     * Tag written to file_type_ for payment attachments; deletes match on it together with the
     * payment id.
     */
    private final static String FILE_TYPE = "budgetPayDetail";

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> saveInfo(BizBudgetPayDetail detail) {
        // A payment must name its budget, since the total update below needs it; a blank id throws
        // before anything is written.
        Assert.hasText(detail.getBudgetId(), "预算ID不能为空！");

        // 更新立项已发生金额
        BizBudget budget = budgetManager.getOne(new QueryWrapper<BizBudget>().eq("id_", detail.getBudgetId()).last("for update"));
        // The paid amount is added to the budget's running total before the payment row is saved.
        // For example, with 100 already counted and a payment of 30, the total becomes 130. The
        // budget row is read locked, so payments saved at the same time add up one after another.
        BigDecimal alreadyCount = budget.getAlreadyCount().add(detail.getActualPaymentPrice());
        budget.setAlreadyCount(alreadyCount);
        // The total is written before the payment row is inserted, both inside the same
        // transaction.
        budgetManager.updateById(budget);

        // 保存预算支付明细
        boolean result = save(detail);
        if (!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, null);
        }

        // 保存附件信息
        List<BizFileCommon> fileCommons = detail.getFileInfo();
        if (CollectionUtils.isNotEmpty(fileCommons)) {
            fileCommons.forEach(e -> {
                // detail.getId() is filled in by save above, so each attachment is linked to the
                // new payment.
                e.setCommonId(detail.getId());
                e.setFileType(FILE_TYPE);
                e.setIsDele(DelStatusEnum.N.getType());
                fileCommonManager.save(e);
            });
        }
        return new CommonResult<>(true, ResponseErrorEnums.SUCCESS_OPTION.getMessage(), detail.getId());
    }

    /**
     * 根据 id 获取详情
     *
     * @param id 支付明细id
     * @return BizBudgetPayDetail 支付明细
     */
    @Override
    public BizBudgetPayDetail getDetailById(String id) {
        BizBudgetPayDetail detail = getById(id);
        // Attachments are looked up only when the payment exists; an unknown id returns null.
        if (Objects.nonNull(detail)) {
            List<BizFileCommon> commonFiles = fileCommonManager.getFileInfoByCommonId(id);
            detail.setFileInfo(commonFiles);
        }
        return detail;
    }

    /**
     * 根据id 更新
     *
     * @param detail 基础实体类
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateInfoById(BizBudgetPayDetail detail) {
        // The stored row supplies the old budget and old amount; the incoming detail supplies the
        // new values.
        BizBudgetPayDetail budgetPayDetail = getById(detail.getId());
        // moved is true only when the incoming detail names a budget other than the stored one; a
        // blank budget id keeps the payment on its current budget.
        boolean moved = StringUtil.isNotEmpty(detail.getBudgetId()) && !detail.getBudgetId().equals(budgetPayDetail.getBudgetId());

        // 更新立项已发生金额
        BizBudget budget = budgetManager.getById(budgetPayDetail.getBudgetId());
        // The total moves by the change in amount, old minus new. For example, with a total of
        // 130, an old amount of 30 and a new amount of 50, it becomes 130 - (30 - 50) = 150. A
        // payment moved to another budget takes its old amount off its old budget and adds the new
        // amount to the new one.
        BigDecimal alreadyCount = budget.getAlreadyCount().subtract(budgetPayDetail.getActualPaymentPrice().subtract(moved ? BigDecimal.ZERO : detail.getActualPaymentPrice()));
        budget.setAlreadyCount(alreadyCount);
        budgetManager.updateById(budget);
        // For example, moving a payment of 30 that becomes 50 takes the old budget from 130 to 100
        // and the new budget from 200 to 250.
        if (moved) {
            BizBudget newBudget = budgetManager.getById(detail.getBudgetId());
            newBudget.setAlreadyCount(newBudget.getAlreadyCount().add(detail.getActualPaymentPrice()));
            budgetManager.updateById(newBudget);
        }

        // 修改预算支付明细
        boolean isUpdate = updateById(detail);
        List<BizFileCommon> fileCommons = detail.getFileInfo();
        if (CollectionUtils.isNotEmpty(fileCommons)) {
            fileCommons.forEach(e -> {
                // Only attachments without an id are inserted; existing ones are left as they are
                // and omitted ones are not deleted.
                if (StringUtil.isEmpty(e.getId())) {
                    e.setCommonId(detail.getId());
                    e.setFileType(FILE_TYPE);
                    e.setIsDele(DelStatusEnum.N.getType());
                    fileCommonManager.save(e);
                }
            });
        }

        return isUpdate;
    }

    /**
     * Builds one entry per requested budget detail id, true when at least one payment not marked
     * deleted refers to it; null or empty input gives an empty map without a query.
     */
    @Override
    public Map<String, Boolean> isPay(List<String> budgetDetailIds) {
        Map<String, Boolean> payMap = new HashMap<>();
        if (budgetDetailIds == null || budgetDetailIds.isEmpty()) {
            return payMap;
        }

        QueryWrapper<BizBudgetPayDetail> wrapper = new QueryWrapper<>();
        wrapper.in("budget_detail_id_", budgetDetailIds);
        wrapper.eq("is_dele_", DelStatusEnum.N.getType());

        List<BizBudgetPayDetail> list = this.list(wrapper);

        // Collecting the referenced ids into a set makes each check a single lookup; a repeated
        // requested id simply writes the same key again.
        Set<String> foundIds = list.stream()
                .map(BizBudgetPayDetail::getBudgetDetailId)
                .collect(Collectors.toSet());

        for (String budgetDetailId : budgetDetailIds) {
            boolean isPay = foundIds.contains(budgetDetailId);
            payMap.put(budgetDetailId, isPay);
        }

        return payMap;
    }

    /**
     * 下载支付明细导入模版
     *
     * @param response http response
     */
    @Override
    public void downloadModel(HttpServletResponse response) {
        // A single empty row object makes EasyExcel write the header row from the import class
        // mapping followed by one blank row.
        List<BizBudgetPayImportExcelVO> voList = Collections.singletonList(new BizBudgetPayImportExcelVO());
        try {
            // The name is URL-encoded so its non-ASCII characters can be carried in the
            // Content-Disposition header.
            String fileName = URLEncoder.encode("预算支付明细导入模板.xlsx", "utf-8");
            response.setContentType("application/vnd.ms-excel");
            // Lets browser scripts read Content-Disposition across origins, so the front end can
            // pick up the file name.
            response.setHeader("Access-Control-Expose-Headers", "Content-Disposition");
            response.setHeader("Content-Disposition", "attachment; filename=" + fileName);

            ExcelWriter writer = EasyExcel.write(response.getOutputStream(), BizBudgetPayImportExcelVO.class).build();

            WriteSheet writeSheet = EasyExcel.writerSheet("sheet1").build();
            writer.write(voList, writeSheet);
            // finish writes out and closes the workbook; the stream holds no complete file until
            // it runs.
            writer.finish();
        } catch (IOException e) {
            // The IOException is logged and not rethrown, so the caller receives no error.
            log.error("导出失败", e);
        }
    }

    /**
     * 导入预算支付明细
     *
     * @param file 文件
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult<String> importExcel(MultipartFile file, String budgetDetailId) {
        List<BizBudgetPayDetail> list = new ArrayList<>();

        try {
            // Each batch ExcelUtil hands over is appended to list through list::addAll, so the
            // whole sheet is in memory before anything is written.
            ExcelUtil.read(file.getInputStream(), BizBudgetPayDetail.class, 1000, list::addAll).sheet().doRead();
        } catch (IOException e) {
            // An unreadable upload becomes an unchecked exception, so the method fails before any
            // row or total is written.
            throw new RuntimeException(e);
        }

        if (CollectionUtils.isEmpty(list)) {
            // An empty sheet returns a failure result before any budget or payment is touched.
            return new CommonResult<>(false, "读取数据空白！");
        }

        BizBudgetDetail budgetDetail = budgetDetailManager.getById(budgetDetailId);

        // Every row is tied to the given budget detail and its budget and to the current user as
        // operator, replacing whatever the sheet held in those fields.
        list.forEach(e -> {
            e.setOperatorUserId(baseContext.getCurrentUserId());
            e.setOperatorUserName(baseContext.getCurrentUserName());
            e.setBudgetDetailId(budgetDetail.getId());
            e.setBudgetId(budgetDetail.getBudgetId());
        });

        // 更新立项已发生金额
        BizBudget budget = budgetManager.getById(budgetDetail.getBudgetId());
        List<BigDecimal> subjectPrice = list.stream().map(BizBudgetPayDetail::getActualPaymentPrice).filter(Objects::nonNull).collect(Collectors.toList());
        BigDecimal totalSubjectPrice = new BigDecimal(0);
        for (BigDecimal bigDecimal : subjectPrice) {
            totalSubjectPrice = totalSubjectPrice.add(bigDecimal);
        }
        // The sum of all imported amounts is added to the budget total in one step. For example,
        // rows of 10 and 20 on a total of 100 give 130. A blank amount adds nothing and is stored
        // as the column's default 0.
        BigDecimal alreadyCount = budget.getAlreadyCount().add(totalSubjectPrice);
        budget.setAlreadyCount(alreadyCount);
        budgetManager.updateById(budget);

        // All rows are inserted in one batch, after the total has already been raised by their
        // sum.
        boolean result = saveBatch(list);
        if (!result) {
            return new CommonResult<>(false, ResponseErrorEnums.FAIL_OPTION.getMessage());
        }
        return new CommonResult<>(true, "导入成功！");
    }

    /**
     * 导出预算支付明细
     *
     * @param response
     */
    @Override
    public void export(HttpServletResponse response, String budgetId) {
        QueryWrapper<BizBudgetPayDetail> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
        // budgetId is compared with budget_detail_id_, so the rows are the undeleted payments of
        // that budget detail.
        queryWrapper.eq("budget_detail_id_", budgetId);
        List<BizBudgetPayDetail> list = this.list(queryWrapper);

        List<BizBudgetPayExportExcelVO> voList = new ArrayList<>();

        if (CollectionUtils.isEmpty(list)) {
            // An empty result throws before the response is touched, so no download headers have
            // been set.
            throw new RuntimeException("支付明细为空，无法导出数据！");
        }

        list.forEach(e -> {
            BizBudgetPayExportExcelVO vo = new BizBudgetPayExportExcelVO();
            // Spring BeanUtils copies the properties whose names and types match from each entity
            // into its export row.
            BeanUtils.copyProperties(e, vo);
            voList.add(vo);
        });

        // The file name uses the road segment name of the budget that owns the first row.
        BizBudget budget = budgetManager.getById(list.get(0).getBudgetId());

        try {
            String fileName = URLEncoder.encode(budget.getRoadSegmentName() + "的支付明细.xlsx", "utf-8");
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Access-Control-Expose-Headers", "Content-Disposition");
            response.setHeader("Content-Disposition", "attachment; filename=" + fileName);

            ExcelWriter writer = EasyExcel.write(response.getOutputStream(), BizBudgetPayExportExcelVO.class).build();

            WriteSheet writeSheet = EasyExcel.writerSheet("sheet1").build();
            writer.write(voList, writeSheet);
            writer.finish();
        } catch (IOException e) {
            log.error("导出失败", e);
        }
    }

    /**
     * 根据id 删除
     *
     * @param id 支付明细id
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> removeInfo(String id) {

        // 更新立项已发生金额
        BizBudgetPayDetail budgetPayDetail = getById(id);
        BizBudget budget = budgetManager.getById(budgetPayDetail.getBudgetId());
        // The paid amount is taken off the total before the row is deleted; a total of 130 and a
        // payment of 30 leave 100.
        BigDecimal alreadyCount = budget.getAlreadyCount().subtract(budgetPayDetail.getActualPaymentPrice());
        budget.setAlreadyCount(alreadyCount);
        budgetManager.updateById(budget);

        // 删除附件
        UpdateWrapper<BizFileCommon> commonFileWrapper = new UpdateWrapper<>();
        commonFileWrapper.eq("common_id_", id);
        commonFileWrapper.eq("file_type_", FILE_TYPE);
        // Attachments are matched by payment id and this class's file type; the UpdateWrapper
        // supplies only the where conditions.
        fileCommonManager.remove(commonFileWrapper);

        boolean result = removeById(id);
        if (!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
        }
        return new CommonResult<>();
    }

    /**
     * 根据id 批量删除
     *
     * @param ids 支付明细id
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> removeInfoList(List<String> ids) {
        // 更新立项已发生金额
        QueryWrapper<BizBudgetPayDetail> queryWrapper = new QueryWrapper<>();
        // Only existing ids are loaded, so an unknown id changes no total.
        queryWrapper.in("id_", ids);
        List<BizBudgetPayDetail> list = this.list(queryWrapper);
        // Grouping by budget means each budget is read and written once with the sum of its
        // payments; payments of 10 and 20 on a budget at 130 leave 100.
        Map<String, List<BizBudgetPayDetail>> collect = list.stream().collect(Collectors.groupingBy(BizBudgetPayDetail::getBudgetId));
        for (Map.Entry<String, List<BizBudgetPayDetail>> entry : collect.entrySet()){
            String budgetId = entry.getKey();
            List<BizBudgetPayDetail> payDetails = entry.getValue();

            BizBudget budget = budgetManager.getById(budgetId);
            List<BigDecimal> subjectPrice = payDetails.stream().map(BizBudgetPayDetail::getActualPaymentPrice).collect(Collectors.toList());
            BigDecimal totalSubjectPrice = new BigDecimal(0);
            for (BigDecimal bigDecimal : subjectPrice) {
                totalSubjectPrice = totalSubjectPrice.add(bigDecimal);
            }
            BigDecimal alreadyCount = budget.getAlreadyCount().subtract(totalSubjectPrice);
            budget.setAlreadyCount(alreadyCount);
            budgetManager.updateById(budget);
        }


        // 删除附件
        UpdateWrapper<BizFileCommon> commonFileWrapper = new UpdateWrapper<>();
        commonFileWrapper.in("common_id_", ids);
        commonFileWrapper.eq("file_type_", FILE_TYPE);
        // The attachments of all the given payments are removed in one statement.
        fileCommonManager.remove(commonFileWrapper);

        boolean result = removeByIds(ids);
        // A failure result is returned when no payment row was removed.
        if (!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
        }

        return new CommonResult<>();
    }

    /**
     * Returns the payments whose budget detail id matches, wrapped as a success result even when
     * none are found.
     */
    @Override
    public CommonResult<List<BizBudgetPayDetail>> getList(String id) {
        QueryWrapper<BizBudgetPayDetail> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("budget_detail_id_", id);
        List<BizBudgetPayDetail> list = this.list(queryWrapper);
        return new CommonResult<>(true, ResponseErrorEnums.SUCCESS_OPTION.getMessage(), list);
    }
}
