/*
 * Gives the safety training records ledger an Excel round trip. It offers a blank template for
 * download, an import that parses but does not save ReportsTrainingRecordsDetail rows, and an
 * export that numbers rows from the inherited collectAll before filling the export template. Each
 * method works only on its arguments and classpath templates.
 */
package com.alrania.aqsc.reports.manager.impl;

import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alrania.aqsc.reports.dao.ReportsTrainingRecordsDetailDao;
import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.ReportsTrainingRecordsDetailManager;
import com.alrania.aqsc.reports.model.ReportsTrainingRecordsDetail;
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
 * 安全教育培训台账明细 服务实现类
 * </p>
 */
@Service
public class ReportsTrainingRecordsDetailManagerImpl extends ReportsDetailManagerImpl<ReportsTrainingRecordsDetailDao, ReportsTrainingRecordsDetail> implements ReportsTrainingRecordsDetailManager {

    /**
     * The template is read from the classpath on every call. An unreadable resource or a failed
     * stream ends in a RequiredException, with the response encoding set to UTF-8 first.
     */
    @Override
    public void downModel(HttpServletResponse response) {
        try {
            ClassPathResource classPathResource = new ClassPathResource("reportsModel/trainingRecords.xlsx");
            FileDownloadUtil.fileDownload(response, classPathResource.getInputStream(), "安全教育培训台账明细.xlsx");
        } catch (Exception e) {
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在，请联系管理员！");
        }
    }


    @Override
    public CommonResult<List<ReportsTrainingRecordsDetail>> importDetail(MultipartFile file) {
        List<ReportsTrainingRecordsDetail> vos = new ArrayList<>();
        try {
            // Data starts after three header rows on the first sheet. The callback accumulates
            // each batch into vos, and an IOException on the upload is rethrown unchecked.
            ExcelUtil.read(file.getInputStream(), ReportsTrainingRecordsDetail.class, 1000, vos::addAll).headRowNumber(3).sheet().doRead();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // No data rows means a failed result with no list, not an empty one.
        if (CollectionUtils.isEmpty(vos)) {
            return new CommonResult<>(false, "读取数据空白！");
        }
        return new CommonResult<>(true, "读取数据成功！", vos);
    }

    @Override
    public void exportDetail(QueryCollectDTO dto, HttpServletResponse response) {
        CommonResult<List<ReportsTrainingRecordsDetail>> result = collectAll(dto);
        List<ReportsTrainingRecordsDetail> list = result.getValue();
        // When collectAll returns no rows, nothing is exported and nothing is written to the
        // response.
        if (CollectionUtils.isNotEmpty(list)) {
            int index = 1;
            for (ReportsTrainingRecordsDetail reportsTrainingRecordsDetail : list) {
                // Serials are assigned from 1 in list order each time, replacing whatever the rows
                // carried. The template reads the rows through the key list.
                reportsTrainingRecordsDetail.setSerial(index++);
            }
            Map<String, Object> map = new HashMap<>(1);
            map.put("list", list);
            TemplateExportParams params = new TemplateExportParams("reportsModel/trainingRecordsExport.xlsx");
            String fileName = "安全教育培训台账.xlsx";
            FillUtils.exportExcelWorkbook(fileName, params, map, response);
        }
    }

}
