/*
 * Serves hazard inspection detail rows as Excel. It offers a blank classpath template for
 * download, reads an uploaded workbook into entities without saving them, and exports the rows
 * found by the inherited collectAll into a second template with serial numbers added.
 */
package com.alrania.aqsc.reports.manager.impl;

import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alrania.aqsc.reports.dao.ReportsHazardInspectionDetailDao;
import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.ReportsHazardInspectionDetailManager;
import com.alrania.aqsc.reports.model.ReportsHazardInspectionDetail;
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
 * 隐患排查治理明细实体 服务实现类
 * </p>
 */
@Service
public class ReportsHazardInspectionDetailManagerImpl extends ReportsDetailManagerImpl<ReportsHazardInspectionDetailDao, ReportsHazardInspectionDetail> implements ReportsHazardInspectionDetailManager {


    @Override
    public void downModel(HttpServletResponse response)  {
        // Any exception, from a missing resource or from writing the stream, is reported as
        // RequiredException; the encoding is set to UTF-8 first.
        try{
            ClassPathResource classPathResource = new ClassPathResource("reportsModel/hazardInspection.xlsx");
            FileDownloadUtil.fileDownload(response,classPathResource.getInputStream(),"隐患排查治理台账.xlsx");
        }catch (Exception e){
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在，请联系管理员！");
        }
    }

    @Override
    public CommonResult<List<ReportsHazardInspectionDetail>> importDetail(MultipartFile file) {
        List<ReportsHazardInspectionDetail> vos = new ArrayList<>();
        try{
            // Reads the first sheet with three header rows skipped, so data begins on row four.
            // Batches are appended to vos as they arrive.
            ExcelUtil.read(file.getInputStream(),ReportsHazardInspectionDetail.class,1000,vos::addAll)
                    .headRowNumber(3).sheet().doRead();
        }catch (IOException e){
            // An unreadable upload stream surfaces as an unchecked exception rather than a failed
            // result.
            throw new RuntimeException(e);
        }
        // No parsed rows means a failed result carrying a message, not an exception.
        if (CollectionUtils.isEmpty(vos)){
            return new CommonResult<>(false,"读取数据空白！");
        }
        return new CommonResult<>(true,"读取数据成功！",vos);
    }

    @Override
    public void exportDetail(QueryCollectDTO dto, HttpServletResponse response) {
        CommonResult<List<ReportsHazardInspectionDetail>> result = this.collectAll(dto);
        List<ReportsHazardInspectionDetail> list = result.getValue();
        // An empty collection leaves the response unwritten.
        if (CollectionUtils.isNotEmpty(list)){
            int index = 1;
            // Numbering follows collectAll's order, starting at 1.
            for (ReportsHazardInspectionDetail hazardInspectionDetail : list) {
                hazardInspectionDetail.setSerial(index++);
            }
            Map<String,Object> map = new HashMap<>(1);
            map.put("list",list);
            TemplateExportParams params = new TemplateExportParams("reportsModel/hazardInspectionExport.xlsx");
            String fileName = "隐患排查治理台账.xlsx";
            // Fills the template's "list" placeholder and writes the workbook under the ledger
            // file name.
            FillUtils.exportExcelWorkbook(fileName,params,map,response);
        }
    }
}
