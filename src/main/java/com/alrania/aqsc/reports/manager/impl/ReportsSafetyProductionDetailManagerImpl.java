/*
 * Handles the safety-production inspection ledger as Excel. downModel streams a blank template
 * from the classpath, importDetail parses an uploaded workbook into ReportsSafetyProductionDetail
 * rows without saving them, and exportDetail fills a second template with rows from the inherited
 * collectAll. The three methods share no state and may be called in any order.
 */
package com.alrania.aqsc.reports.manager.impl;

import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alrania.aqsc.reports.dao.ReportsSafetyProductionDetailDao;
import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.ReportsSafetyProductionDetailManager;
import com.alrania.aqsc.reports.model.ReportsSafetyProductionDetail;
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
 * 安全生产检查台账 服务实现类
 * </p>
*/
@Service
public class ReportsSafetyProductionDetailManagerImpl extends ReportsDetailManagerImpl<ReportsSafetyProductionDetailDao, ReportsSafetyProductionDetail> implements ReportsSafetyProductionDetailManager {
    /**
     * Any failure, including a missing template, sets the response encoding to UTF-8 and then
     * surfaces as a RequiredException.
     */
    @Override
    public void downModel(HttpServletResponse response) {
        try {
            ClassPathResource classPathResource = new ClassPathResource("reportsModel/safetyProduction.xlsx");
            FileDownloadUtil.fileDownload(response, classPathResource.getInputStream(), "安全生产检查台账.xlsx");
        } catch (Exception e) {
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在，请联系管理员！");
        }
    }

    @Override
    public CommonResult<List<ReportsSafetyProductionDetail>> importDetail(MultipartFile file) {
        List<ReportsSafetyProductionDetail> vos = new ArrayList<>();
        try {
            // The first three rows are treated as headers and only the first sheet is read. The
            // callback appends each batch of parsed rows, so vos ends up holding every data row in
            // sheet order.
            ExcelUtil.read(file.getInputStream(), ReportsSafetyProductionDetail.class, 1000, vos::addAll).headRowNumber(3).sheet().doRead();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // A sheet with no data rows yields a failed result that carries no list.
        if (CollectionUtils.isEmpty(vos)) {
            return new CommonResult<>(false, "读取数据空白！");
        }
        return new CommonResult<>(true, "读取数据成功！", vos);
    }

    @Override
    public void exportDetail(QueryCollectDTO dto, HttpServletResponse response) {
        CommonResult<List<ReportsSafetyProductionDetail>> result = collectAll(dto);
        List<ReportsSafetyProductionDetail> list = result.getValue();
        // When collectAll finds nothing, the response is left untouched and no file is sent.
        if (CollectionUtils.isNotEmpty(list)) {
            // Serials restart at 1 on every export and follow list order, so three rows become 1,
            // 2 and 3.
            int index = 1;
            for (ReportsSafetyProductionDetail safetyProductionDetail : list) {
                safetyProductionDetail.setSerial(index++);
            }
            Map<String, Object> map = new HashMap<>(1);
            map.put("list", list);
            TemplateExportParams params = new TemplateExportParams("reportsModel/safetyProductionExport.xlsx");
            String fileName = "安全生产检查台账.xlsx";
            FillUtils.exportExcelWorkbook(fileName, params, map, response);
        }
    }

}
