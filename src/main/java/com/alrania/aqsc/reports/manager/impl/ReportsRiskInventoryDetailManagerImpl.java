/*
 * Covers the safety risk inventory: it serves an empty Excel template, reads an uploaded workbook
 * into ReportsRiskInventoryDetail rows, and exports selected rows through a fill-in template. Only
 * the export uses the inherited collectAll to choose rows. Those rows are numbered in sequence and
 * written with the template to the response by FillUtils.
 */
package com.alrania.aqsc.reports.manager.impl;

import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alrania.aqsc.reports.dao.ReportsRiskInventoryDetailDao;
import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.ReportsRiskInventoryDetailManager;
import com.alrania.aqsc.reports.model.ReportsRiskInventoryDetail;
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
 * 安全风险清单库 业务实现类
 */
@Service
public class ReportsRiskInventoryDetailManagerImpl extends ReportsDetailManagerImpl<ReportsRiskInventoryDetailDao, ReportsRiskInventoryDetail> implements ReportsRiskInventoryDetailManager {

    @Override
    public void downModel(HttpServletResponse response) {
        // Whatever goes wrong here, from a template absent on the classpath to a failed download,
        // ends as a single RequiredException, thrown after the response encoding is set to UTF-8.
        try {
            ClassPathResource classPathResource = new ClassPathResource("reportsModel/riskInventory.xlsx");
            FileDownloadUtil.fileDownload(response, classPathResource.getInputStream(), "安全风险清单库明细.xlsx");
        } catch (Exception e) {
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在，请联系管理员！");
        }
    }

    @Override
    public CommonResult<List<ReportsRiskInventoryDetail>> importDetail(MultipartFile file) {
        List<ReportsRiskInventoryDetail> vos = new ArrayList<>();
        try {
            // The reader delivers rows in batches of up to 1000 and the callback adds each batch
            // to vos, so every row is present after doRead. headRowNumber(3) counts the first
            // three rows as headers, so parsing begins at row four.
            ExcelUtil.read(file.getInputStream(), ReportsRiskInventoryDetail.class, 1000, vos::addAll)
                    .headRowNumber(3)
                    .sheet()
                    .doRead();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // An upload with no data rows gives a failure result, not an empty success.
        if (CollectionUtils.isEmpty(vos)) {
            return new CommonResult<>(false, "读取数据空白！");
        } else {
            return new CommonResult<>(true, "读取数据成功！", vos);
        }
    }

    @Override
    public void exportDetail(QueryCollectDTO dto, HttpServletResponse response) {
        CommonResult<List<ReportsRiskInventoryDetail>> result = this.collectAll(dto);
        List<ReportsRiskInventoryDetail> list = result.getValue();
        // If collectAll returns a null or empty list, nothing is written to the response.
        // Otherwise serial numbers run 1..n in the returned order; five risks are numbered 1 to 5.
        if (CollectionUtils.isNotEmpty(list)) {
            int index = 1;
            for (ReportsRiskInventoryDetail reportsRiskInventoryDetail : list) {
                reportsRiskInventoryDetail.setSerial(index++);
            }
            // 2、构造数据源
            Map<String, Object> map = new HashMap<>(1);
            // The export template reads its rows from the key "list".
            map.put("list", list);
            // 3、构造参数
            TemplateExportParams params = new TemplateExportParams("reportsModel/riskInventoryExport.xlsx");
            String fileName = "安全风险清单库.xlsx";
            FillUtils.exportExcelWorkbook(fileName, params, map, response);
        }
    }
}
