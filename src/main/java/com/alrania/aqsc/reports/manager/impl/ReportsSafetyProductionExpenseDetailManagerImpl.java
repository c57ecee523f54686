/*
 * Reads and writes the safety-production expense ledger as Excel workbooks. downModel sends the
 * blank import template, and importDetail turns an uploaded sheet into
 * ReportsSafetyProductionExpenseDetail rows and hands them back without persisting them.
 * exportDetail numbers the rows from the inherited collectAll and fills them into an export
 * template that the response receives. None of the methods keeps state between calls.
 */
package com.alrania.aqsc.reports.manager.impl;

import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alrania.aqsc.reports.dao.ReportsSafetyProductionExpenseDetailDao;
import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.ReportsSafetyProductionExpenseDetailManager;
import com.alrania.aqsc.reports.model.ReportsSafetyProductionExpenseDetail;
import com.alrania.aqsc.reports.utils.FillUtils;
import com.alrania.base.exception.RequiredException;
import com.alrania.base.model.CommonResult;
import com.alrania.easyExcel.util.excel.ExcelUtil;
import com.alrania.poi.util.FileDownloadUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 安全生产费明细 服务实现类
 * </p>
 */
@Service
public class ReportsSafetyProductionExpenseDetailManagerImpl extends ReportsDetailManagerImpl<ReportsSafetyProductionExpenseDetailDao, ReportsSafetyProductionExpenseDetail> implements ReportsSafetyProductionExpenseDetailManager {

    /**
     * The template is looked up on the classpath on each call. If it cannot be read or streamed,
     * the response encoding is set to UTF-8 and a RequiredException is thrown.
     */
    @Override
    public void downModel(HttpServletResponse response) {
        try {
            ClassPathResource classPathResource = new ClassPathResource("reportsModel/safetyProductionExpense.xlsx");
            FileDownloadUtil.fileDownload(response, classPathResource.getInputStream(), "安全生产费明细.xlsx");
        } catch (Exception e) {
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在，请联系管理员！");
        }
    }

    @Override
    public CommonResult<List<ReportsSafetyProductionExpenseDetail>> importDetail(MultipartFile file) {
        List<ReportsSafetyProductionExpenseDetail> vos = new ArrayList<>();
        try {
            // The read treats the first three rows as the header, takes only the first sheet and
            // adds each delivered batch to vos. An IOException from the upload stream is rethrown
            // unchecked.
            ExcelUtil.read(file.getInputStream(), ReportsSafetyProductionExpenseDetail.class, 1000, vos::addAll).headRowNumber(3).sheet().doRead();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (CollectionUtils.isEmpty(vos)) {
            return new CommonResult<>(false, "读取数据空白！");
        }
        return new CommonResult<>(true, "读取数据成功！", vos);
    }

    @Override
    public void exportDetail(QueryCollectDTO dto, HttpServletResponse response) {
        CommonResult<List<ReportsSafetyProductionExpenseDetail>> result = collectAll(dto);
        List<ReportsSafetyProductionExpenseDetail> list = result.getValue();
        // An empty or null list skips the export, so the client receives no workbook.
        if (CollectionUtils.isNotEmpty(list)) {
            int index = 1;
            for (ReportsSafetyProductionExpenseDetail reportsSafetyProductionExpenseDetail : list) {
                // Numbering starts at 1 and is reassigned on each export, so a row's serial is its
                // current position in the list.
                reportsSafetyProductionExpenseDetail.setSerial(index++);
            }
            Map<String, Object> map = new HashMap<>(1);
            map.put("list", list);
            TemplateExportParams params = new TemplateExportParams("reportsModel/safetyProductionExpenseExport.xlsx");
            String fileName = "安全生产费明细台账.xlsx";
            FillUtils.exportExcelWorkbook(fileName, params, map, response);
        }
    }
}
