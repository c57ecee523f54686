/*
 * Builds a materials ledger with two views: a per-item list of inbound and outbound transactions
 * with a running balance, and an overall list of materials with their quantities. Each view can
 * also be exported as a Word document. getRecords loads an item's non-deleted transactions, groups
 * them by date in ascending order and passes each day to assembleRecords. assembleRecords appends
 * rows to one shared list, so each day's balances carry on from the last row of the day before.
 * getOverallRecord and queryInfo limit materials to the user's department unless the user is in a
 * fixed organisation or is an admin; the exports reuse the query results and send the rendered
 * file in the response.
 */
package com.alrania.aqsc.materials.manager.impl;

import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.materials.dao.BizMaterialsDao;
import com.alrania.aqsc.materials.dto.MaterialsOverallRecordDTO;
import com.alrania.aqsc.materials.dto.MaterialsRecordDTO;
import com.alrania.aqsc.materials.manager.BizMaterialsManager;
import com.alrania.aqsc.materials.manager.BizMaterialsTransactionsManager;
import com.alrania.aqsc.materials.model.BizMaterials;
import com.alrania.aqsc.materials.model.BizMaterialsTransactions;
import com.alrania.aqsc.materials.vo.MaterialsOverallRecordVO;
import com.alrania.aqsc.materials.vo.MaterialsRecordExportVO;
import com.alrania.aqsc.materials.vo.MaterialsRecordVO;
import com.alrania.aqsc.utils.PermissionUtils;
import com.alrania.base.context.BaseContext;
import com.alrania.base.entity.AutoFillModel;
import com.alrania.base.entity.BizDelModel;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.util.DmpBeanUtil;
import com.alrania.base.util.StringUtil;
import com.alrania.base.util.UniqueIdUtil;
import com.alrania.base.util.WordUtil;
import com.alrania.file.util.AppFileUtil;
import com.alrania.poi.util.FileDownloadUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.jetbrains.annotations.NotNull;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：物资台账库存管理
 * </pre>
 */
@Service
public class BizMaterialsManagerImpl extends BaseManagerImpl<BizMaterialsDao, BizMaterials> implements BizMaterialsManager {

    /**
     * Supplies the transaction queries behind both the per-item ledger and the dated overall
     * quantities.
     */
    @Resource
    private BizMaterialsTransactionsManager materialsTransactionsManager;

    /**
     * Gives the current organisation id and admin flag that decide whether the department
     * restriction applies.
     */
    @Resource
    private BaseContext baseContext;

    /**
     * Adds the department restriction to a query wrapper or query filter.
     */
    @Resource
    private PermissionUtils permissionUtils;

    /**
     * Builds the ledger for one material. With materialsTime set, only transactions on or before
     * that date count. Days are sorted ascending because assembleRecords takes each row's quantity
     * from the last row already in vos, so the order decides every balance. No transactions gives
     * an empty list that still reports success.
     */
    @Override
    public CommonResult<List<MaterialsRecordVO>> getRecords(MaterialsRecordDTO dto) {
        List<MaterialsRecordVO> vos = new ArrayList<>();
        LambdaQueryWrapper<BizMaterialsTransactions> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BizMaterialsTransactions::getMaterialsId, dto.getMaterialsId());
        queryWrapper.eq(BizDelModel::getIsDele, "0");
        if (dto.getMaterialsTime() != null) {
            queryWrapper.le(BizMaterialsTransactions::getTransactionDate, dto.getMaterialsTime());
        }
        List<BizMaterialsTransactions> records = materialsTransactionsManager.list(queryWrapper);
        if (CollectionUtils.isNotEmpty(records)) {
            // 按照出入库日期进行分组
            Map<LocalDate, List<BizMaterialsTransactions>> recordsDateMap = records.stream().collect(Collectors.groupingBy(BizMaterialsTransactions::getTransactionDate));
            // 对出入库日期进行排序
            Map<LocalDate, List<BizMaterialsTransactions>> result = new LinkedHashMap<>();
            // groupingBy gives no key order, so the entries are copied into a LinkedHashMap in
            // ascending date order.
            recordsDateMap.entrySet()
                    .stream()
                    .sorted(Map.Entry.comparingByKey())
                    .forEachOrdered(e -> result.put(e.getKey(), e.getValue()));

            // All days share the one vos list, so a day's first balance builds on the previous
            // day's last row.
            for (Map.Entry<LocalDate, List<BizMaterialsTransactions>> entry : result.entrySet()) {
                assembleRecords(entry.getValue(), vos);
            }
        }

        return new CommonResult<>(true, "获取成功！", vos);
    }

    /**
     * Exports the same rows that getRecords returns, under the material's name and unit price.
     */
    @Override
    public void getRecordsExport(MaterialsRecordDTO dto, HttpServletResponse response) {
        List<MaterialsRecordVO> recordsVo = getRecords(dto).getValue();
        BizMaterials materials = this.getById(dto.getMaterialsId());

        MaterialsRecordExportVO vo = new MaterialsRecordExportVO();
        // Subject name joined with the model forms both the document title and the file name.
        vo.setSubjectName(materials.getSubjectName() + materials.getModel());
        vo.setSubjectUnitPrice(materials.getSubjectUnitPrice());
        vo.setRecords(recordsVo);

        JSONObject dataMap = new JSONObject();
        dataMap.put("vo", vo);
        String fileOnlyName = vo.getSubjectName() + ".doc";
        // The new unique id puts each call in its own directory, so two exports with the same file
        // name get different paths.
        String fileId = UniqueIdUtil.getSuid();
        String ftlPath = AppFileUtil.createFilePath("ftl" + File.separator + fileId, fileOnlyName);
        WordUtil.createWord(response, dataMap, "materialsRecordModel.ftl", ftlPath, fileOnlyName);
        try {
            // The file written at ftlPath is streamed into the response under fileOnlyName.
            FileDownloadUtil.fileDownload(response, new File(ftlPath), fileOnlyName);
        } catch (FileNotFoundException e) {
            // Both catch branches wrap the failure in an unchecked exception with the same
            // message.
            throw new RuntimeException("文件下载失败！", e);
        } catch (Exception e) {
            throw new RuntimeException("文件下载失败！", e);
        }
    }

    /**
     * Lists the materials visible to the user, newest first. With a date set, each quantity
     * becomes the balance as of that date, and materials with no transaction up to that date are
     * dropped.
     */
    @Override
    public CommonResult<List<MaterialsOverallRecordVO>> getOverallRecord(MaterialsOverallRecordDTO dto) {
        List<MaterialsOverallRecordVO> vos = new ArrayList<>();

        QueryWrapper<BizMaterials> queryWrapper = new QueryWrapper<>();

        // A null or empty road list applies no road filter.
        if (CollectionUtils.isNotEmpty(dto.getRoadIds())) {
            queryWrapper.in("road_segment_id_", dto.getRoadIds());
        }
        // Users in the fixed organisation id, and admins, see all materials; everyone else is
        // limited to their department.
        if (!(baseContext.getCurrentOrgId().equals("1766017468444450816") || baseContext.isAdmin())) {
            permissionUtils.addDeptPermission(queryWrapper);
        }
        queryWrapper.orderByDesc("create_time_");

        List<BizMaterials> list = list(queryWrapper);
        if (CollectionUtils.isNotEmpty(list)) {
            if (dto.getMaterialsTime() != null) {
                // Duplicate ids are removed so each material is asked for once.
                List<String> ids = list.stream().map(BizMaterials::getId).distinct().collect(Collectors.toList());
                List<BizMaterialsTransactions> materialsTransactionsByDate = materialsTransactionsManager.getMaterialsTransactionsByDate(ids, dto.getMaterialsTime());
                Map<String, List<BizMaterialsTransactions>> map = materialsTransactionsByDate.stream().collect(Collectors.groupingBy(BizMaterialsTransactions::getMaterialsId));
                Iterator<BizMaterials> iterator = list.iterator();
                while (iterator.hasNext()) {
                    BizMaterials bizMaterials = iterator.next();

                    // For example, a material whose first returned transaction has afterQuantity 8
                    // shows 8. A material with no transactions in the map is removed through the
                    // iterator, which is safe to do while looping. setQuantity changes only the
                    // loaded entity; this method does not save it.
                    if (map.containsKey(bizMaterials.getId())) {
                        bizMaterials.setQuantity(map.get(bizMaterials.getId()).get(0).getAfterQuantity());
                    } else {
                        iterator.remove();
                    }
                }
            }

            // The 1-based row number is given after filtering, so the numbers have no gaps.
            int index = 1;
            for (BizMaterials bizMaterials : list) {
                MaterialsOverallRecordVO vo = new MaterialsOverallRecordVO();
                DmpBeanUtil.copyProperties(bizMaterials, vo);
                vo.setIndex(index);
                vos.add(vo);
                index++;
            }
        }
        return new CommonResult<>(true, "获取成功！", vos);
    }

    /**
     * Exports the overall list as one document named after the company of the first row.
     */
    @Override
    public void getOverallRecordExport(MaterialsOverallRecordDTO dto, HttpServletResponse response) {

        List<MaterialsOverallRecordVO> list = getOverallRecord(dto).getValue();
        // An empty result throws before any file is created.
        if (CollectionUtils.isEmpty(list)) {
            throw new RuntimeException("物资总台账查询为空，无法导出！");
        }
        String fileId = UniqueIdUtil.getSuid();
        // Only the first row's company name is used, both inside the document and in the file
        // name.
        String companyName = list.get(0).getCompanyName();
        JSONObject dataMap = new JSONObject();
        dataMap.put("companyName", companyName);
        dataMap.put("list", list);
        String fileOnlyName = companyName + "安全物资总台账" + ".doc";
        String ftlPath = AppFileUtil.createFilePath("ftl" + File.separator + fileId, fileOnlyName);
        WordUtil.createWord(response, dataMap, "materialsOverallRecordModel.ftl", ftlPath, fileOnlyName);
        try {
            FileDownloadUtil.fileDownload(response, new File(ftlPath), fileOnlyName);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("文件下载失败！", e);
        } catch (Exception e) {
            throw new RuntimeException("文件下载失败！", e);
        }

    }

    /**
     * Same department rule as getOverallRecord, applied to a paged query before it is handed to
     * the base query.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public PageList<BizMaterials> queryInfo(QueryFilter<BizMaterials> queryFilter) {

        if (!(baseContext.getCurrentOrgId().equals("1766017468444450816") || baseContext.isAdmin())) {
            permissionUtils.addDeptPermission(queryFilter);
        }

        return super.query(queryFilter);
    }

    /**
     * Turns one day's transactions into ledger rows and appends them to vos. An inbound row and an
     * outbound row are paired side by side on one row, and each row's quantity is the running
     * balance after that row.
     */
    private void assembleRecords(List<BizMaterialsTransactions> transactions, List<MaterialsRecordVO> vos) {
        List<BizMaterialsTransactions> inventory = new ArrayList<>();
        List<BizMaterialsTransactions> outbound = new ArrayList<>();

        for (BizMaterialsTransactions transaction : transactions) {
            // Transactions with a type other than 0 or 1 are left out of the ledger.
            if (transaction.getType() == 0) {
                inventory.add(transaction);
            } else if (transaction.getType() == 1) {
                outbound.add(transaction);
            }
        }
        // Creation time sets the order within the day, which pairing and balance chaining rely on.
        inventory.sort(Comparator.comparing(AutoFillModel::getCreateTime));
        outbound.sort(Comparator.comparing(AutoFillModel::getCreateTime));
        List<MaterialsRecordVO> inventoryVos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(inventory)) {
            for (BizMaterialsTransactions bizMaterialsTransactions : inventory) {
                MaterialsRecordVO vo = new MaterialsRecordVO();
                vo.setInventoryDate(bizMaterialsTransactions.getTransactionDate());
                vo.setInventoryStock(bizMaterialsTransactions.getStock());
                vo.setInventoryUser(bizMaterialsTransactions.getTransactionsUser());
                vo.setRemark(bizMaterialsTransactions.getRemark());
                // When earlier rows exist, quantity is the previous row's balance plus this stock.
                // For example, a balance of 10 plus 5 in gives 15. Only the first row of the whole
                // ledger takes afterQuantity from the record. Several inbound rows on one date
                // chain, each on the row before it.
                if (CollectionUtils.isNotEmpty(inventoryVos)) {
                    vo.setQuantity(inventoryVos.get(inventoryVos.size() - 1).getQuantity() + bizMaterialsTransactions.getStock());
                } else if (CollectionUtils.isNotEmpty(vos)) {
                    vo.setQuantity(vos.get(vos.size() - 1).getQuantity() + bizMaterialsTransactions.getStock());
                } else {
                    vo.setQuantity(bizMaterialsTransactions.getAfterQuantity());
                }

                inventoryVos.add(vo);
            }
        }
        if (CollectionUtils.isNotEmpty(outbound)) {
            // index counts the paired rows and ends up marking the first inbound row left
            // unpaired.
            int index = 0;
            for (BizMaterialsTransactions bizMaterialsTransactions : outbound) {
                // The n-th outbound fills the n-th inbound row, and its stock is subtracted from
                // that row's balance and the ones after it. For example, a row at 15 minus 3 out
                // gives 12.
                if (index < inventoryVos.size()) {
                    // Paired rows join vos at once, in outbound order. For example, inbound rows
                    // at 15 and 19 with one outbound of 3 become 12 and 16, and only the 12 row is
                    // added here.
                    MaterialsRecordVO vo = inventoryVos.get(index);
                    vo.setOutboundDate(bizMaterialsTransactions.getTransactionDate());
                    vo.setOutboundStock(bizMaterialsTransactions.getStock());
                    vo.setOutboundUser(bizMaterialsTransactions.getTransactionsUser());
                    vo.setRecipient(bizMaterialsTransactions.getRecipient());
                    // Non-empty remarks are joined with a bar: "a" and "b" give "a|b", and if one
                    // is empty only the other remains.
                    vo.setRemark(Stream.of(vo.getRemark(), bizMaterialsTransactions.getRemark()).filter(StringUtil::isNotEmpty).collect(Collectors.joining("|")));
                    inventoryVos.subList(index, inventoryVos.size()).forEach(row -> row.setQuantity(row.getQuantity() - bizMaterialsTransactions.getStock()));
                    vos.add(vo);
                    index++;
                } else {
                    // If the last row has no outbound user yet, the extra outbound is merged into
                    // it. Otherwise, or when the ledger is still empty, a new outbound-only row is
                    // added.
                    if (CollectionUtils.isNotEmpty(vos) && StringUtil.isEmpty(vos.get(vos.size() - 1).getOutboundUser())) {
                        vos.get(vos.size() - 1).setOutboundDate(bizMaterialsTransactions.getTransactionDate());
                        vos.get(vos.size() - 1).setOutboundUser(bizMaterialsTransactions.getTransactionsUser());
                        vos.get(vos.size() - 1).setRecipient(bizMaterialsTransactions.getRecipient());
                        vos.get(vos.size() - 1).setOutboundStock(bizMaterialsTransactions.getStock());
                        // For example, an inbound-only row from an earlier day at 10, followed by
                        // 3 out, becomes 7.
                        vos.get(vos.size() - 1).setQuantity(vos.get(vos.size() - 1).getQuantity() - bizMaterialsTransactions.getStock());
                        vos.get(vos.size() - 1).setRemark(Stream.of(vos.get(vos.size() - 1).getRemark(), bizMaterialsTransactions.getRemark()).filter(StringUtil::isNotEmpty).collect(Collectors.joining("|")));
                    } else {
                        MaterialsRecordVO vo = getMaterialsRecordVO(vos, bizMaterialsTransactions);
                        vos.add(vo);
                    }
                }
            }
            // Inbound rows left without an outbound follow the paired ones.
            vos.addAll(inventoryVos.subList(index, inventoryVos.size()));
        } else {
            // With no outbound on this day, all inbound rows are added in creation order.
            vos.addAll(inventoryVos);
        }
    }

    /**
     * Builds an outbound-only row, with no inbound fields, for an outbound that has no inbound row
     * to pair with and cannot merge into the last row. For example, a last balance of 7 and 2 out
     * gives 5.
     */
    @NotNull
    private static MaterialsRecordVO getMaterialsRecordVO(List<MaterialsRecordVO> vos, BizMaterialsTransactions bizMaterialsTransactions) {
        MaterialsRecordVO vo = new MaterialsRecordVO();
        vo.setOutboundDate(bizMaterialsTransactions.getTransactionDate());
        vo.setOutboundStock(bizMaterialsTransactions.getStock());
        vo.setOutboundUser(bizMaterialsTransactions.getTransactionsUser());
        vo.setRecipient(bizMaterialsTransactions.getRecipient());
        // The first row of the whole ledger takes afterQuantity from the record, as an inbound does.
        vo.setQuantity(vos.isEmpty() ? bizMaterialsTransactions.getAfterQuantity() : vos.get(vos.size() - 1).getQuantity() - bizMaterialsTransactions.getStock());
        vo.setRemark(bizMaterialsTransactions.getRemark());
        return vo;
    }
}
