/*
 * Records inbound and outbound movements of safety materials and keeps each material's stock count
 * in step with them. The write paths load the material through materialsManager and compute before
 * and after quantities. They price the movement as unit price times moved stock, write the
 * material's quantity back, then save, update or delete the transaction rows. The public write
 * methods run in a transaction that rolls back on any exception, so a negative stock rejected by
 * checkQuantity also undoes the material update. Type 0 means inbound and any other value
 * outbound. Paging is handed to MaterialsTransactionsPageManager, and the Excel template download
 * and import parse support bulk entry.
 */
package com.alrania.aqsc.materials.manager.impl;

import com.alrania.aqsc.materials.dao.BizMaterialsTransactionsDao;
import com.alrania.aqsc.materials.dto.MaterialsTransactionsSaveDTO;
import com.alrania.aqsc.materials.manager.BizMaterialsManager;
import com.alrania.aqsc.materials.manager.BizMaterialsTransactionsManager;
import com.alrania.aqsc.materials.manager.MaterialsTransactionsPageManager;
import com.alrania.aqsc.materials.model.BizMaterials;
import com.alrania.aqsc.materials.model.BizMaterialsTransactions;
import com.alrania.aqsc.materials.vo.MaterialsTransactionsImportVO;
import com.alrania.aqsc.materials.vo.MaterialsTransactionsPageVO;
import com.alrania.base.entity.BizDelModel;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.exception.RequiredException;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.easyExcel.util.excel.ExcelUtil;
import com.alrania.poi.util.FileDownloadUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 安全物资出入库 服务实现类
 * </p>
 *
 */
@Service
public class BizMaterialsTransactionsManagerImpl extends BaseManagerImpl<BizMaterialsTransactionsDao, BizMaterialsTransactions> implements BizMaterialsTransactionsManager {

    /**
     * Source and target of stock counts: each write path reads the material through it and stores
     * the changed quantity back.
     */
    @Resource
    private BizMaterialsManager materialsManager;

    /**
     * Handles the paged list query, which adds the permission and deleted-row filters.
     */
    @Resource
    private MaterialsTransactionsPageManager materialsTransactionsPageManager;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveInfo(BizMaterialsTransactions materialsTransactions) {
        // Type 0 is an inbound movement; every other type value is handled as outbound.
        if(materialsTransactions.getType() == 0){//入库时
            return putInMaterials(materialsTransactions);
        }else{
            return takeOutMaterial(materialsTransactions);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateInfoById(BizMaterialsTransactions materialsTransactions) {
        // Quantities are recomputed from the material's current stock. For inbound, before is
        // current minus stock and the final quantity comes back to current; for outbound, before
        // is current plus stock and again ends at current. Example: stock level 50, movement 10,
        // type 0 gives before 40 and after 50; type 1 gives before 60 and after 50. The material's
        // quantity is written back with that same final value.
        BizMaterials materials = materialsManager.getById(materialsTransactions.getMaterialsId());
        Integer type = materialsTransactions.getType();
        materialsTransactions.setAfterQuantity(materials.getQuantity());
        BigDecimal stock = new BigDecimal(materialsTransactions.getStock());
        // Price is unit price times moved stock, rounded half-up to two decimals; for example,
        // 1.235 times 1 gives 1.24.
        BigDecimal subjectPrice = materials.getSubjectUnitPrice().multiply(stock).setScale(2, RoundingMode.HALF_UP);
        materialsTransactions.setSubjectPrice(subjectPrice);
        //判断是出库还是入库
        int quantity = 0;
        if(type.equals(0)){
            quantity = materials.getQuantity() - materialsTransactions.getStock();
            materialsTransactions.setBeforeQuantity(quantity);
            quantity += materialsTransactions.getStock();
        }else{
            quantity = materials.getQuantity() + materialsTransactions.getStock();
            materialsTransactions.setBeforeQuantity(quantity);
            quantity -= materialsTransactions.getStock();

        }
        // Throws before the material or record is written, so a negative quantity changes nothing.
        checkQuantity(quantity);//检查
        materialsTransactions.setAfterQuantity(quantity);
        materials.setQuantity(quantity);//更新物资库存

        materialsManager.updateById(materials);
        // Year and month are taken from the transaction date, so they follow an edited date.
        materialsTransactions.setYear(materialsTransactions.getTransactionDate().getYear());
        materialsTransactions.setMonth(materialsTransactions.getTransactionDate().getMonth().getValue());
        // createTime is set to the current time on every update.
        materialsTransactions.setCreateTime(LocalDateTime.now());
        return updateById(materialsTransactions);
    }

    @Override
    public BizMaterialsTransactions getInfoById(String id) {
        BizMaterialsTransactions materialsTransactions = this.getById(id);
        // A missing id returns null without looking up the material.
        if(ObjectUtils.isNotEmpty(materialsTransactions)){
            //关联物资对象
            BizMaterials materials = materialsManager.getById(materialsTransactions.getMaterialsId());
            // Display fields come from the material's current values, not from its values when the
            // movement happened.
            materialsTransactions.setSubjectName(materials.getSubjectName());
            materialsTransactions.setModel(materials.getModel());
            materialsTransactions.setSubjectUnit(materials.getSubjectUnit());
            materialsTransactions.setSubjectUnitPrice(materials.getSubjectUnitPrice());
        }
        return materialsTransactions;
    }

    @Override
    public PageList<MaterialsTransactionsPageVO> queryPage(QueryFilter<MaterialsTransactionsPageVO> queryFilter) {
        return materialsTransactionsPageManager.queryPage(queryFilter);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean deleteInfoByIds(List<String> ids) {
        //先回滚物资的库存，然后再删除出入库数据
        LambdaQueryWrapper<BizMaterialsTransactions> queryWrapper = new LambdaQueryWrapper<>();
        // The reversal uses the material and type of the first matched record and applies the
        // summed stock of all matched records to that one material.
        queryWrapper.in(BizMaterialsTransactions::getId, ids);
        List<BizMaterialsTransactions> list = list(queryWrapper);//待删除的集合
        // No stored record matches the ids, so there is nothing to reverse or delete.
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }
        //先调整物资库存
        int sum = list.stream().mapToInt(BizMaterialsTransactions::getStock).sum();
        String materialsId = list.get(0).getMaterialsId();
        int type = list.get(0).getType();
        BizMaterials materials = materialsManager.getById(materialsId);
        if(type == 0){//入库删除
            materials.setQuantity(materials.getQuantity() - sum);
            // Removing inbound stock can push the count below zero, which throws and rolls back
            // the whole delete; the outbound branch only adds, so it has no check.
            checkQuantity(materials.getQuantity());
            materialsManager.updateById(materials);
        }else{
            materials.setQuantity(materials.getQuantity()+sum);
            materialsManager.updateById(materials);
        }

        // Returns whatever removeByIds reports for the given ids.
        return this.removeByIds(ids);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> batchSave(MaterialsTransactionsSaveDTO dto) {
        //先算出物资的库存，再批量处理数据每条数据对应的库存数量，随后扭转到库存里去
        String materialsId = dto.getMaterialsId();
        BizMaterials materials = materialsManager.getById(materialsId);
        Integer quantity = materials.getQuantity();
        Integer type = dto.getType();//0入库 1 出库
        List<BizMaterialsTransactions> materialsTransactions = dto.getMaterialsTransactions();

        // Sorting by transaction date makes the running quantity follow the order in which the
        // movements happened. This chains each record's after value into the next record's before
        // value.
        List<BizMaterialsTransactions> list = materialsTransactions.stream().sorted(Comparator.comparing(BizMaterialsTransactions::getTransactionDate)).collect(Collectors.toList());

        for (BizMaterialsTransactions materialsTransaction : list) {
            materialsTransaction.setMaterialsId(materialsId);
            materialsTransaction.setType(type);
            materialsTransaction.setYear(materialsTransaction.getTransactionDate().getYear());
            materialsTransaction.setMonth(materialsTransaction.getTransactionDate().getMonth().getValue());
            //求价格
            BigDecimal stock = new BigDecimal(materialsTransaction.getStock());
            BigDecimal subjectPrice = materials.getSubjectUnitPrice().multiply(stock).setScale(2, RoundingMode.HALF_UP);
            materialsTransaction.setSubjectPrice(subjectPrice);
            // Example: starting at 20, inbound 5 then 3 gives 20 to 25, then 25 to 28. Outbound 5
            // then 30 gives 20 to 15, then 15 to -15, which checkQuantity rejects.
            if(type.equals(0)){//入库
                materialsTransaction.setBeforeQuantity(quantity);
                quantity = quantity + materialsTransaction.getStock();
                materialsTransaction.setAfterQuantity(quantity);

            }else {//出库
                materialsTransaction.setBeforeQuantity(quantity);
                quantity = quantity - materialsTransaction.getStock();
                materialsTransaction.setAfterQuantity(quantity);
            }
            // A negative running total throws inside the loop, before the material or any record
            // has been written.
            checkQuantity(quantity);
        }
        // The material is written once, with the final running total.
        materials.setQuantity(quantity);
        materialsManager.updateById(materials);

        boolean result = this.saveBatch(list);
        // A false result is reported as a failure response, not as an exception, so it does not by
        // itself roll back the transaction.
        if(!result){
            return new CommonResult<String>(ResponseErrorEnums.FAIL_OPTION, "保存失败！");
        }
        return new CommonResult<String>(true, "新增成功！");
    }

    @Override
    public void downModel(HttpServletResponse response) {
        try {
            // The template is read from the classpath under model/. Any failure, including a
            // missing file, sets the response encoding to UTF-8 and is turned into a
            // RequiredException.
            ClassPathResource classPathResource = new ClassPathResource("model/materialsTransactionsImportModel.xlsx");
            FileDownloadUtil.fileDownload(response, classPathResource.getInputStream(), "安全物资进出库导入模板.xlsx");
        } catch (Exception e) {
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在，请联系管理员！");
        }
    }

    @Override
    public CommonResult<List<MaterialsTransactionsImportVO>> analysis(MultipartFile file) {
        List<MaterialsTransactionsImportVO> vos = new ArrayList<>();
        try {
            // Reads the first sheet in batches of 1000 rows, each batch appended to vos; the first
            // three rows are taken as headers and skipped.
            ExcelUtil.read(file.getInputStream(), MaterialsTransactionsImportVO.class, 1000, vos::addAll).headRowNumber(3).sheet().doRead();
        } catch (IOException e) {
            // An IOException from opening the upload is rethrown unchecked.
            throw new RuntimeException(e);
        }
        if(CollectionUtils.isEmpty(vos)){
            return new CommonResult<>(false, "读取数据空白！");
        }
        // Rows are returned in transaction-date order, the same order batchSave uses when it
        // chains quantities.
        vos = vos.stream().sorted(Comparator.comparing(MaterialsTransactionsImportVO::getTransactionDate)).collect(Collectors.toList());
        return new CommonResult<>(true, "读取数据成功！", vos);
    }

    @Override
    public CommonResult<List<BizMaterialsTransactions>> getList(String materialsId) {
        LambdaQueryWrapper<BizMaterialsTransactions> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BizMaterialsTransactions::getMaterialsId, materialsId);
        // Only rows whose delete flag is "0" are returned, oldest transaction first.
        queryWrapper.eq(BizDelModel::getIsDele, "0");
        queryWrapper.orderByAsc(BizMaterialsTransactions::getTransactionDate);
        return new CommonResult<>(true, "获取成功！", this.list(queryWrapper));
    }

    @Override
    public List<BizMaterialsTransactions> getMaterialsTransactionsByDate(List<String> ids, LocalDate date) {
        return baseMapper.getMaterialsTransactionsByDate(ids, date);
    }

    /**
     * Adds the movement to the stock with no lower-bound check, records before as the current
     * count and after as current plus stock, prices the movement and saves the new record.
     * Example: 40 in stock and 15 received gives before 40 and after 55.
     */
    private boolean putInMaterials(BizMaterialsTransactions materialsTransactions) {
        //取出物资
        BizMaterials materials = materialsManager.getById(materialsTransactions.getMaterialsId());
        //更新库存的数量
        int quantity = materials.getQuantity()+materialsTransactions.getStock();
        //设定这个记录的之后数量等信息
        materialsTransactions.setBeforeQuantity(materials.getQuantity());
        materialsTransactions.setAfterQuantity(quantity);
        materialsTransactions.setYear(materialsTransactions.getTransactionDate().getYear());
        materialsTransactions.setMonth(materialsTransactions.getTransactionDate().getMonth().getValue());
        //求价格
        BigDecimal stock = new BigDecimal(materialsTransactions.getStock());
        BigDecimal subjectPrice = materials.getSubjectUnitPrice().multiply(stock).setScale(2, RoundingMode.HALF_UP);
        materialsTransactions.setSubjectPrice(subjectPrice);
        //更新物资库存
        materials.setQuantity(quantity);
        materialsManager.updateById(materials);
        //保存实体对象
        return this.save(materialsTransactions);
    }

    /**
     * Subtracts the movement and checks for a negative result before any field or stock is
     * changed. Example: 10 in stock and 12 issued gives -2 and throws; 12 in stock and 12 issued
     * gives before 12 and after 0.
     */
    private boolean takeOutMaterial(BizMaterialsTransactions materialsTransactions) {
        //取出物资
        BizMaterials materials = materialsManager.getById(materialsTransactions.getMaterialsId());
        //更新库存的数量
        int quantity = materials.getQuantity()-materialsTransactions.getStock();
        //检查库存是否够
        checkQuantity(quantity);

        materialsTransactions.setBeforeQuantity(materials.getQuantity());
        materialsTransactions.setAfterQuantity(quantity);
        materialsTransactions.setYear(materialsTransactions.getTransactionDate().getYear());
        materialsTransactions.setMonth(materialsTransactions.getTransactionDate().getMonth().getValue());

        //求价格
        BigDecimal stock = new BigDecimal(materialsTransactions.getStock());
        BigDecimal subjectPrice = materials.getSubjectUnitPrice().multiply(stock).setScale(2, RoundingMode.HALF_UP);
        materialsTransactions.setSubjectPrice(subjectPrice);
        //更新物资库存
        materials.setQuantity(quantity);
        materialsManager.updateById(materials);
        //保存实体对象
        return this.save(materialsTransactions);
    }

    /**
     * 检查数量，库存不足时抛出异常
     */
    private void checkQuantity(int quantity) {
        // Zero passes; only a negative count is rejected, with a RuntimeException that makes the
        // calling transactional method roll back.
        if(quantity<0){
            throw new RuntimeException("操作异常，库存不足！");
        }
    }
}
