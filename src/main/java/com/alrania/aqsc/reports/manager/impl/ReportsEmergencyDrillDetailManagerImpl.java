/*
 * Serves emergency drill detail rows as Excel. It streams a blank template from the classpath,
 * parses an uploaded workbook into entities, and exports the rows gathered by the inherited
 * collectAll into a filled template. Import only parses and returns rows; it writes nothing to the
 * database.
 */
package com.alrania.aqsc.reports.manager.impl;

import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alrania.aqsc.reports.dao.ReportsEmergencyDrillDetailDao;
import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.ReportsEmergencyDrillDetailManager;
import com.alrania.aqsc.reports.model.ReportsEmergencyDrillDetail;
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
 * 应急演练明细实体 服务实现类
 * </p>
 */
@Service
public class ReportsEmergencyDrillDetailManagerImpl extends ReportsDetailManagerImpl<ReportsEmergencyDrillDetailDao, ReportsEmergencyDrillDetail> implements ReportsEmergencyDrillDetailManager {


    @Override
    public void downModel(HttpServletResponse response)  {
        // Any failure while opening or streaming the template is turned into RequiredException,
        // not only a missing file. The response encoding is set to UTF-8 before the exception is
        // thrown.
        try{
            ClassPathResource classPathResource = new ClassPathResource("reportsModel/emergencyDrill.xlsx");
            FileDownloadUtil.fileDownload(response,classPathResource.getInputStream(),"应急演练台账.xlsx");
        }catch (Exception e){
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在，请联系管理员！");
        }
    }

    @Override
    public CommonResult<List<ReportsEmergencyDrillDetail>> importDetail(MultipartFile file) {
        List<ReportsEmergencyDrillDetail> vos = new ArrayList<>();
        try{
            // headRowNumber(3) treats the first three rows as header, so data starts on the fourth
            // row. Each batch the reader hands over is appended to vos. sheet() with no argument
            // reads the first sheet.
            ExcelUtil.read(file.getInputStream(),ReportsEmergencyDrillDetail.class,1000,vos::addAll)
                    .headRowNumber(3).sheet().doRead();
        }catch (IOException e){
            // Wraps the unchecked read failure so the method signature stays free of IOException.
            throw new RuntimeException(e);
        }
        // An upload with no data rows gives a failed result, not an exception.
        if (CollectionUtils.isEmpty(vos)){
            return new CommonResult<>(false,"读取数据空白！");
        }
        return new CommonResult<>(true,"读取数据成功！",vos);
    }

    @Override
    public void exportDetail(QueryCollectDTO dto, HttpServletResponse response) {
        // If collectAll finds no rows, nothing is written to the response at all.
        CommonResult<List<ReportsEmergencyDrillDetail>> result = this.collectAll(dto);
        List<ReportsEmergencyDrillDetail> list = result.getValue();
        if (CollectionUtils.isNotEmpty(list)){
            // Serials run 1..n in the order collectAll returned the rows; three rows get 1, 2 and
            // 3.
            int index = 1;
            for (ReportsEmergencyDrillDetail reportsEmergencyDrillDetail : list) {
                reportsEmergencyDrillDetail.setSerial(index++);
            }
            Map<String,Object> map = new HashMap<>(1);
            map.put("list",list);
            TemplateExportParams params = new TemplateExportParams("reportsModel/emergencyDrillExport.xlsx");
            String fileName = "应急演练台账.xlsx";
            // The template's "list" placeholder takes the rows; the template's own constructor
            // argument selects only its default sheet.
            FillUtils.exportExcelWorkbook(fileName,params,map,response);
        }
    }
}
