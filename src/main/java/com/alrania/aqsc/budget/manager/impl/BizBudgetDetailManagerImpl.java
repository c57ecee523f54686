/*
 * Keeps the detail lines of a budget and the parent budget's budgetSum in step with one another.
 * Every write path (single save, update, delete, batch delete, batch save, list save) first reads
 * the parent budget through budgetManager, adjusts its budgetSum by the prices involved and
 * updates it, then writes the details, all inside one transaction. Reads attach a pay flag to each
 * detail from budgetPayDetailManager. Spreadsheet import resolves subject names to subjects and
 * then hands the rows to batchSave. Export builds numbered rows from the budget's details and
 * fills an Excel template written to the HTTP response.
 */
package com.alrania.aqsc.budget.manager.impl;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alrania.aqsc.budget.dao.BizBudgetDetailDao;
import com.alrania.aqsc.budget.dto.BizBudgetDetailExportDTO;
import com.alrania.aqsc.budget.dto.BizBudgetDetailSaveDTO;
import com.alrania.aqsc.budget.manager.BizBudgetDetailManager;
import com.alrania.aqsc.budget.manager.BizBudgetManager;
import com.alrania.aqsc.budget.manager.BizBudgetPayDetailManager;
import com.alrania.aqsc.budget.manager.BizBudgetSubjectManager;
import com.alrania.aqsc.budget.model.BizBudget;
import com.alrania.aqsc.budget.model.BizBudgetDetail;
import com.alrania.aqsc.budget.model.BizBudgetSubject;
import com.alrania.aqsc.budget.vo.BizBudgetInfoVO;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.exception.RequiredException;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.easyExcel.util.excel.ExcelUtil;
import com.alrania.poi.util.FileDownloadUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 预算明细 服务实现类
 * </p>
 */
@Service
public class BizBudgetDetailManagerImpl extends BaseManagerImpl<BizBudgetDetailDao, BizBudgetDetail> implements BizBudgetDetailManager {
    /**
     * Used only by importExcel, to look up a subject by the name typed in the spreadsheet.
     */
    @Resource
    private BizBudgetSubjectManager budgetSubjectManager;
    /**
     * Source of the parent budget: read for its sum, year and road segment, and written back with
     * the adjusted sum.
     */
    @Resource
    private BizBudgetManager budgetManager;
    /**
     * Supplies a map from detail id to pay flag for the read methods.
     */
    @Resource
    private BizBudgetPayDetailManager budgetPayDetailManager;

    @Override
    public List<BizBudgetDetail> getDetailByBudgetId(String id) {
        QueryWrapper<BizBudgetDetail> wrapper = new QueryWrapper<>();
        wrapper.eq("budget_id_", id);
        wrapper.eq("is_dele_", DelStatusEnum.N.getType());
        List<BizBudgetDetail> list = this.list(wrapper);
        if (CollectionUtils.isNotEmpty(list)) {
            List<String> detailIds = list.stream().map(BizBudgetDetail::getId).collect(Collectors.toList());
            Map<String, Boolean> payMap = budgetPayDetailManager.isPay(detailIds);
            list.forEach(detail -> {
                detail.setPay(payMap.get(detail.getId()));
            });
        }
        return list;
    }

    @Override
    public List<BizBudgetDetail> getDetailByBudgetIds(List<String> ids) {
        QueryWrapper<BizBudgetDetail> wrapper = new QueryWrapper<>();
        wrapper.in("budget_id_", ids);
        wrapper.eq("is_dele_", DelStatusEnum.N.getType());
        List<BizBudgetDetail> list = this.list(wrapper);
        if (CollectionUtils.isNotEmpty(list)) {
            List<String> detailIds = list.stream().map(BizBudgetDetail::getId).collect(Collectors.toList());
            Map<String, Boolean> payMap = budgetPayDetailManager.isPay(detailIds);
            list.forEach(detail -> {
                detail.setPay(payMap.get(detail.getId()));
            });
        }
        return list;
    }

    /**
     * 预算明细保存
     *
     * @param detail 入参
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult<String> saveInfo(BizBudgetDetail detail) {
        //预算中同一科目不得重复申报
        boolean isSubjectRepeat = this.isSubjectRepeat(detail.getBudgetId(), detail.getBudgetSubjectId());
        // The check runs before the budget id is asserted and rejects the save when the budget
        // already holds an undeleted detail with the same subject.
        if (isSubjectRepeat) {
            return new CommonResult(false, ResponseErrorEnums.FAIL_OPTION.getMessage() + ",科目:"+detail.getSubjectName()+"重复添加，请修改科目数量即可。");
        }
        Assert.hasText(detail.getBudgetId(), "预算ID不能为空！");
        BizBudget budget = budgetManager.getById(detail.getBudgetId());
        // New total is the old sum plus this detail's price, e.g. a sum of 1000 and a price of 200
        // give 1200; the budget is updated before the detail is saved.
        BigDecimal budgetSum = budget.getBudgetSum().add(detail.getSubjectPrice());
        budget.setBudgetSum(budgetSum);
        budgetManager.updateById(budget);
        //数据冗余
        detail.setAscriptionYear(budget.getAscriptionYear());
        detail.setRoadSegmentId(budget.getRoadSegmentId());
        detail.setRoadSegmentName(budget.getRoadSegmentName());
        boolean result = save(detail);
        if (!result) {
            return new CommonResult(false, ResponseErrorEnums.FAIL_OPTION.getMessage());
        }
        return new CommonResult(true, ResponseErrorEnums.SUCCESS_OPTION.getMessage(), detail.getId());
    }

    /**
     * 更新函数
     *
     * @param detail 入参
     * @return CommonResult
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult<String> updateInfo(BizBudgetDetail detail) {
        Assert.hasText(detail.getBudgetId(), "预算ID不能为空！");
        BizBudgetDetail budgetDetail = getById(detail.getId());
        // Difference is stored price minus new price, e.g. stored 300 and new 250 give 50, so a
        // sum of 1000 becomes 950; a higher new price gives a negative difference and raises the
        // sum.
        BigDecimal subjectPrice = budgetDetail.getSubjectPrice().subtract(detail.getSubjectPrice());
        BizBudget budget = budgetManager.getById(detail.getBudgetId());
        BigDecimal budgetSum = budget.getBudgetSum().subtract(subjectPrice);
        budget.setBudgetSum(budgetSum);
        budgetManager.updateById(budget);
        // Writes the incoming detail as given; unlike saveInfo, year and road segment are not
        // copied from the budget here.
        boolean result = this.updateById(detail);
        if (!result) {
            return new CommonResult(false, ResponseErrorEnums.FAIL_OPTION.getMessage());
        }
        return new CommonResult(true, ResponseErrorEnums.SUCCESS_OPTION.getMessage());
    }

    @Override
    public PageList<BizBudgetDetail> queryByPage(QueryFilter<BizBudgetDetail> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        // Restricts the page to undeleted rows before the filter is turned into a wrapper for the
        // custom queryPayDetail mapper query.
        queryFilter.addFilter("is_dele_", DelStatusEnum.N.getType(), QueryOP.EQUAL);
        IPage<BizBudgetDetail> query = baseMapper.queryPayDetail(convert2IPage(pageBean), convert2Wrapper(queryFilter, currentModelClass()));
        return new PageList(query);
    }

    /**
     * 删除函数
     *
     * @param id 入参
     * @return CommonResult
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult<String> removeByInfo(String id) {
        BizBudgetDetail budgetDetail = getById(id);
        // The removed detail's price is taken off its own budget's sum, e.g. 1000 minus 150 gives
        // 850.
        BizBudget budget = budgetManager.getById(budgetDetail.getBudgetId());
        BigDecimal budgetSum = budget.getBudgetSum().subtract(budgetDetail.getSubjectPrice());
        budget.setBudgetSum(budgetSum);
        budgetManager.updateById(budget);
        boolean result = removeById(id);
        if (!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
        }
        return new CommonResult();
    }

    /**
     * 根据明细id批量删除预算明细
     *
     * @param ids 入参
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult<String> removeInfos(List<String> ids) {
        QueryWrapper<BizBudgetDetail> queryWrapper = new QueryWrapper<>();
        queryWrapper.in("id_", ids);
        // Only ids that exist are loaded, so unknown ids change no budget sum.
        List<BizBudgetDetail> list = this.list(queryWrapper);
        //预算明细根据预算id分类
        Map<String, List<BizBudgetDetail>> collect = list.stream().collect(Collectors.groupingBy(BizBudgetDetail::getBudgetId));
        for (Map.Entry<String, List<BizBudgetDetail>> entry : collect.entrySet()) {
            String budgetId = entry.getKey();
            List<BizBudgetDetail> budgetDetails = entry.getValue();
            BizBudget budget = budgetManager.getById(budgetId);

            List<BigDecimal> subjectPrice = budgetDetails.stream().map(BizBudgetDetail::getSubjectPrice).collect(Collectors.toList());
            //遍历集合求和
            BigDecimal totalSubjectPrice = new BigDecimal(0);
            for (BigDecimal bigDecimal : subjectPrice) {
                totalSubjectPrice = totalSubjectPrice.add(bigDecimal);
            }
            // Sum of removed prices is subtracted, e.g. details of 100 and 50 under a budget of
            // 1000 leave 850.
            BigDecimal budgetSum = budget.getBudgetSum().subtract(totalSubjectPrice);
            budget.setBudgetSum(budgetSum);
            budgetManager.updateById(budget);
        }
        boolean result = removeByIds(ids);
        if (!result) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
        }
        return new CommonResult();
    }

    /**
     * 预算明细实体批量保存
     *
     * @param dto 入参
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult<String> batchSave(BizBudgetDetailSaveDTO dto) {
        String budgetId = dto.getBudgetId();
        List<BizBudgetDetail> detail = dto.getBudgetDetail();
        Assert.hasText(budgetId, "预算ID不能为空！");
        // Subject ids of the incoming rows are compared only with details already stored for this
        // budget.
        List<String> collect = detail.stream().map(BizBudgetDetail::getBudgetSubjectId).collect(Collectors.toList());
        List<String> subjectRepeatList = this.isSubjectRepeatList(budgetId, collect);
        if (subjectRepeatList.size() > 0) {
            //过滤操作，符合返回true
            List<String> repeatName = detail.stream().filter(e -> subjectRepeatList.contains(e.getBudgetSubjectId())).map(BizBudgetDetail::getSubjectName).collect(Collectors.toList());
            return new CommonResult(false, ResponseErrorEnums.FAIL_OPTION.getMessage() + ",科目:" + repeatName + "重复添加，请修改科目数量即可。");
        }
        BizBudget budget = budgetManager.getById(budgetId);
        List<BigDecimal> subjectPrice = new ArrayList<>();
        // One pass collects each price and copies the budget's year and road segment onto each
        // detail.
        for (BizBudgetDetail budgetDetail : detail) {
            subjectPrice.add(budgetDetail.getSubjectPrice());
            budgetDetail.setAscriptionYear(budget.getAscriptionYear());
            budgetDetail.setRoadSegmentId(budget.getRoadSegmentId());
            budgetDetail.setRoadSegmentName(budget.getRoadSegmentName());
        }
        //遍历集合求和
        BigDecimal totalSubjectPrice = new BigDecimal(0);
        for (BigDecimal bigDecimal : subjectPrice) {
            totalSubjectPrice = totalSubjectPrice.add(bigDecimal);
        }
        // Incoming total is added to the existing sum, e.g. rows of 100 and 200 on a sum of 1000
        // give 1300.
        BigDecimal budgetSum = budget.getBudgetSum().add(totalSubjectPrice);
        budget.setBudgetSum(budgetSum);
        budgetManager.updateById(budget);
        boolean result = saveBatch(detail);
        if (!result) {
            return new CommonResult(false, ResponseErrorEnums.FAIL_OPTION.getMessage());
        }
        return new CommonResult(true, ResponseErrorEnums.SUCCESS_OPTION.getMessage());
    }

    @Override
    public void downModel(HttpServletResponse response) {
        //下载导入模板
        try {
            // Template is read from the classpath; any failure, including a missing file, is
            // turned into a RequiredException.
            ClassPathResource classPathResource = new ClassPathResource("model/budgetDetailImportModel.xlsx");
            FileDownloadUtil.fileDownload(response, classPathResource.getInputStream(), "预算明细导入模板.xlsx");
        } catch (Exception e) {
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在");
        }
    }

    @Override
    public CommonResult<String> importExcel(MultipartFile file, String budgetId) {
        List<BizBudgetDetail> list = new ArrayList<>();
        try {
            // Reads the first sheet, treating the first two rows as headers, and collects rows in
            // batches of 1000 into the list; an IOException is rethrown unchecked.
            ExcelUtil.read(file.getInputStream(), BizBudgetDetail.class, 1000, list::addAll).headRowNumber(2).sheet().doRead();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (CollectionUtils.isEmpty(list)) {
            return new CommonResult<>(false, "读取数据空白！");
        }
        // Each row gets the target budget id and its subject id and unit resolved by name; the
        // first unmatched name ends the import and nothing is saved.
        for (int i = 0; i < list.size(); i++) {
            BizBudgetDetail detail = list.get(i);
            detail.setBudgetId(budgetId);
            BizBudgetSubject budgetSubject = budgetSubjectManager.getByName(detail.getSubjectName());
            if (Objects.isNull(budgetSubject)) {
                // Index is raised by one so the message counts data rows from 1, e.g. the third
                // data row (i = 2) is reported as 第3行.
                i++;
                int line = i;
                return new CommonResult<>(false, "第" + line + "行" + "：" + detail.getSubjectName() + " 名称无法匹配，请参考添加时的科目名称选项！");
            }
            detail.setBudgetSubjectId(budgetSubject.getId());
            detail.setSubjectUnit(budgetSubject.getSubjectUnit());
        }
        BizBudgetDetailSaveDTO dto = new BizBudgetDetailSaveDTO();
        dto.setBudgetDetail(list);
        dto.setBudgetId(budgetId);
        // batchSave then applies the duplicate-subject check, the budget sum increase and the
        // saving of the rows.
        return this.batchSave(dto);
    }

    @Override
    public void export(HttpServletResponse response, String budgetId) {
        BizBudgetInfoVO vo = budgetManager.getDetailById(budgetId);
        // A missing budget or a budget without details stops the export before any response header
        // is set.
        if (Objects.isNull(vo.getBudget()) || CollectionUtils.isEmpty(vo.getDetailList())) {
            throw new RuntimeException("数据获取异常，请联系管理员处理！");
        }
        List<BizBudgetDetail> budgetDetailList = vo.getDetailList();
        List<BizBudgetDetailExportDTO> dtoList = new ArrayList<>();
        // Serial numbers start at 1 and follow the order of the detail list.
        int num = 1;
        for (BizBudgetDetail e : budgetDetailList) {
            BizBudgetDetailExportDTO dto = new BizBudgetDetailExportDTO();
            dto.setNum(num);
            dto.setSubjectName(e.getSubjectName());
            dto.setSubjectUnit(e.getSubjectUnit());
            dto.setSubjectAmount(e.getSubjectAmount());
            dto.setSubjectUnitPrice(e.getSubjectUnitPrice());
            dto.setSubjectPrice(e.getSubjectPrice());
            dto.setRemark(e.getRemark());
            dtoList.add(dto);
            num++;
        }
        BizBudget budget = vo.getBudget();
        // Keys year, roadName and list are the names the export template reads.
        Map<String, Object> map = new HashMap<>(3);
        map.put("year", budget.getAscriptionYear());
        map.put("roadName", budget.getRoadSegmentName());
        map.put("list", dtoList);
        TemplateExportParams params = new TemplateExportParams("model/budgetDetailExportModel.xlsx");
        // File name comes from the road segment name; it is URL-encoded later in
        // exportExcelWorkbook.
        String fileName = budget.getRoadSegmentName() + "的安全管理预算表.xlsx";
        exportExcelWorkbook(fileName, params, map, response);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult<String> saveList(BizBudgetDetailSaveDTO dto) {
        String budgetId = dto.getBudgetId();
        List<BizBudgetDetail> detail = dto.getBudgetDetail();
        // Unlike batchSave, no duplicate-subject check is made here.
        Assert.hasText(budgetId, "预算ID不能为空！");
        //获取预算信息
        BizBudget budget = budgetManager.getById(budgetId);
        List<BigDecimal> subjectPrice = detail.stream().map(BizBudgetDetail::getSubjectPrice).collect(Collectors.toList());
        //遍历集合求和
        BigDecimal totalSubjectPrice = new BigDecimal(0);
        for (BigDecimal bigDecimal : subjectPrice) {
            totalSubjectPrice = totalSubjectPrice.add(bigDecimal);
        }
        // Budget sum is replaced by the total of the given list, not added to, e.g. rows of 100
        // and 200 set it to 300 whatever it was before.
        budget.setBudgetSum(totalSubjectPrice);
        budgetManager.updateById(budget);

        //数据冗余
        Integer year = budget.getAscriptionYear();
        String roadSegmentId = budget.getRoadSegmentId();
        String roadSegmentName = budget.getRoadSegmentName();
        detail.forEach(e -> {
            e.setAscriptionYear(year);
            e.setRoadSegmentId(roadSegmentId);
            e.setRoadSegmentName(roadSegmentName);
            // Budget id is set on every row so saveOrUpdateBatch inserts new rows and updates rows
            // that already have an id under this budget.
            e.setBudgetId(budgetId);
        });
        boolean result = this.saveOrUpdateBatch(detail);
        if (!result) {
            return new CommonResult(false, ResponseErrorEnums.FAIL_OPTION.getMessage());
        }
        return new CommonResult(true, ResponseErrorEnums.SUCCESS_OPTION.getMessage());
    }

    /**
     * True when at least one undeleted detail of the budget has the given subject id.
     */
    private boolean isSubjectRepeat(String budgetId, String subjectId) {
        List<BizBudgetDetail> detailList = getDetailByBudgetId(budgetId);
        long count = detailList.stream().filter(e -> subjectId.equals(e.getBudgetSubjectId())).count();
        return count >= 1L;
    }

    /**
     * Returns the stored subject ids of the budget that also appear in subjectIds, one entry per
     * matching stored detail, or an empty list when none match.
     */
    private List<String> isSubjectRepeatList(String budgetId, List<String> subjectIds) {
        List<BizBudgetDetail> detailList = getDetailByBudgetId(budgetId);
        return detailList.stream().map(BizBudgetDetail::getBudgetSubjectId).filter(subjectIds::contains).collect(Collectors.toList());
    }

    /**
     * Fills the template with easypoi, sets an Excel content type and an attachment header with
     * the URL-encoded name, exposes Content-Disposition to cross-origin clients and repeats the
     * name in a fileName header, then writes the workbook to the response.
     */
    public void exportExcelWorkbook(String fileName, TemplateExportParams params,
                                    Map<String, Object> map, HttpServletResponse response) {
        OutputStream os = null;
        try {
            // Any failure while building or writing the workbook is thrown on to the caller.
            Workbook workbook = ExcelExportUtil.exportExcel(params, map);
            //文件名称编码
            String encodedFileName = URLEncoder.encode(fileName, "utf-8");
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Access-Control-Expose-Headers", "Content-Disposition");
            response.setHeader("Content-Disposition", "attachment; filename=" + encodedFileName);
            response.addHeader("fileName", encodedFileName);
            os = response.getOutputStream();
            workbook.write(os);
        } catch (Exception e) {
            throw new RuntimeException("导出失败！", e);
        } finally {
            // Stream is flushed and closed only when it was obtained; a failure here is also
            // rethrown unchecked.
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    throw new RuntimeException("文件流关闭失败！");
                }
            }

        }
    }


}
