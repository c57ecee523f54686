/*
 * Supports the emergency reserve materials ledger: it downloads an empty entry template, imports
 * an uploaded workbook as ReportsMaterialInventoryDetail rows, and exports collected rows into a
 * separate fill-in template. The export path takes its rows from the inherited collectAll, gives
 * them running serial numbers, and hands them with the template to FillUtils, which writes the
 * result to the response.
 */
package com.alrania.aqsc.reports.manager.impl;

import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alrania.aqsc.reports.dao.ReportsMaterialInventoryDetailDao;
import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.ReportsMaterialInventoryDetailManager;
import com.alrania.aqsc.reports.model.ReportsMaterialInventoryDetail;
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
 * 应急储备物资台账 业务实现类
 */
@Service
public class ReportsMaterialInventoryDetailManagerImpl extends ReportsDetailManagerImpl<ReportsMaterialInventoryDetailDao, ReportsMaterialInventoryDetail> implements ReportsMaterialInventoryDetailManager {

    @Override
    public void downModel(HttpServletResponse response) {
        // Every exception in this block, including a template missing from the classpath, is
        // turned into one RequiredException after the response encoding is set to UTF-8.
        try {
            ClassPathResource classPathResource = new ClassPathResource("reportsModel/materialInventory.xlsx");
            FileDownloadUtil.fileDownload(response, classPathResource.getInputStream(), "应急储备物资台帐明细.xlsx");
        } catch (Exception e) {
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在，请联系管理员！");
        }
    }

    @Override
    public CommonResult<List<ReportsMaterialInventoryDetail>> importDetail(MultipartFile file) {
        List<ReportsMaterialInventoryDetail> vos = new ArrayList<>();
        try {
            // Each batch of up to 1000 parsed rows is appended to vos by the callback, so the list
            // is complete after doRead. headRowNumber(3) treats the top three rows of the sheet as
            // headers and reads data from row four.
            ExcelUtil.read(file.getInputStream(), ReportsMaterialInventoryDetail.class, 1000, vos::addAll)
                    .headRowNumber(3)
                    .sheet()
                    .doRead();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // A workbook with no data rows is reported as a failed read rather than as an empty
        // success.
        if (CollectionUtils.isEmpty(vos)) {
            return new CommonResult<>(false, "读取数据空白！");
        } else {
            return new CommonResult<>(true, "读取数据成功！", vos);
        }
    }

    @Override
    public void exportDetail(QueryCollectDTO dto, HttpServletResponse response) {
        CommonResult<List<ReportsMaterialInventoryDetail>> result = this.collectAll(dto);
        List<ReportsMaterialInventoryDetail> list = result.getValue();
        // When collectAll yields null or no rows, no workbook is written. Otherwise serials run
        // from 1 in the returned order; for four rows that is 1 to 4.
        if (CollectionUtils.isNotEmpty(list)) {
            int index = 1;
            for (ReportsMaterialInventoryDetail reportsMaterialInventoryDetail : list) {
                reportsMaterialInventoryDetail.setSerial(index++);
            }
            // 2、构造数据源
            Map<String, Object> map = new HashMap<>(1);
            // The rows go under the key "list", the name the export template reads them from.
            map.put("list", list);
            // 3、构造参数
            TemplateExportParams params = new TemplateExportParams("reportsModel/materialInventoryExport.xlsx");
            String fileName = "应急储备物资台帐.xlsx";
            FillUtils.exportExcelWorkbook(fileName, params, map, response);
        }
    }
}
