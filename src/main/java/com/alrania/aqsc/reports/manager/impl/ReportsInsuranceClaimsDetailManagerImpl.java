/*
 * Handles the insurance claims ledger detail rows: it serves a blank Excel template for download,
 * parses an uploaded workbook into ReportsInsuranceClaimsDetail rows, and exports collected rows
 * through a fill-in template. Import and export do not depend on each other. Export relies on the
 * inherited collectAll to select the rows, numbers them, and writes the workbook straight to the
 * HTTP response.
 */
package com.alrania.aqsc.reports.manager.impl;

import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alrania.aqsc.reports.dao.ReportsInsuranceClaimsDetailDao;
import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.ReportsInsuranceClaimsDetailManager;
import com.alrania.aqsc.reports.model.ReportsInsuranceClaimsDetail;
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
 * 保险理赔台账 业务实现类
 */
@Service
public class ReportsInsuranceClaimsDetailManagerImpl extends ReportsDetailManagerImpl<ReportsInsuranceClaimsDetailDao, ReportsInsuranceClaimsDetail> implements ReportsInsuranceClaimsDetailManager {

    @Override
    public void downModel(HttpServletResponse response) {
        // Any failure here, whether the template is missing from the classpath or the download
        // itself fails, surfaces as the same RequiredException. The response encoding is set to
        // UTF-8 before that exception is thrown.
        try {
            ClassPathResource classPathResource = new ClassPathResource("reportsModel/insuranceClaims.xlsx");
            FileDownloadUtil.fileDownload(response, classPathResource.getInputStream(), "公众责任（财产）保险理赔台账明细.xlsx");
        } catch (Exception e) {
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在，请联系管理员！");
        }
    }

    @Override
    public CommonResult<List<ReportsInsuranceClaimsDetail>> importDetail(MultipartFile file) {
        List<ReportsInsuranceClaimsDetail> vos = new ArrayList<>();
        try {
            // The callback appends each batch the reader hands over, in batches of up to 1000
            // rows, so vos holds every parsed row once doRead returns. headRowNumber(3) treats the
            // first three rows as headers, so data starts on row four.
            ExcelUtil.read(file.getInputStream(), ReportsInsuranceClaimsDetail.class, 1000, vos::addAll)
                    .headRowNumber(3)
                    .sheet()
                    .doRead();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // A workbook with no data rows gives a failure result, not an empty list.
        if (CollectionUtils.isEmpty(vos)) {
            return new CommonResult<>(false, "读取数据空白！");
        } else {
            return new CommonResult<>(true, "读取数据成功！", vos);
        }
    }

    @Override
    public void exportDetail(QueryCollectDTO dto, HttpServletResponse response) {
        CommonResult<List<ReportsInsuranceClaimsDetail>> result = this.collectAll(dto);
        List<ReportsInsuranceClaimsDetail> list = result.getValue();
        // A null or empty collection writes nothing to the response. Serials follow the order
        // collectAll returned: three rows become 1, 2 and 3.
        if (CollectionUtils.isNotEmpty(list)) {
            int index = 1;
            for (ReportsInsuranceClaimsDetail reportsInsuranceClaimsDetail : list) {
                reportsInsuranceClaimsDetail.setSerial(index++);
            }
            // 2、构造数据源
            Map<String, Object> map = new HashMap<>(1);
            // The key "list" is the name the export template reads its rows from.
            map.put("list", list);
            // 3、构造参数
            TemplateExportParams params = new TemplateExportParams("reportsModel/insuranceClaimsExport.xlsx");
            String fileName = "公众责任（财产）保险理赔台账.xlsx";
            FillUtils.exportExcelWorkbook(fileName, params, map, response);
        }
    }
}
