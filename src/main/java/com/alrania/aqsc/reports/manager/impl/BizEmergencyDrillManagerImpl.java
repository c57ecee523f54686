/*
 * Serves the annual emergency-drill plan through three operations: handing out a bundled Excel
 * template, importing plan rows from an uploaded sheet, and exporting a filtered set as a Word
 * document. Import collects the rows that ExcelUtil reads in batches into one list. It stamps
 * every row with the caller's organization and saves them all inside one transaction. Export runs
 * the base manager's query, numbers the rows, renders the emergencyDrillPlan.ftl template into a
 * temp file and streams that file to the response.
 */
package com.alrania.aqsc.reports.manager.impl;

import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.reports.dao.BizEmergencyDrillDao;
import com.alrania.aqsc.reports.manager.BizEmergencyDrillManager;
import com.alrania.aqsc.reports.model.BizEmergencyDrill;
import com.alrania.base.exception.RequiredException;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.util.WordUtil;
import com.alrania.easyExcel.util.excel.ExcelUtil;
import com.alrania.poi.util.FileDownloadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class BizEmergencyDrillManagerImpl extends BaseManagerImpl<BizEmergencyDrillDao, BizEmergencyDrill> implements BizEmergencyDrillManager {

    @Override
    public void downModel(HttpServletResponse response) {
        try {
            // The template is read from the classpath, so it must be packaged under reportsModel;
            // any failure to open or stream it becomes a RequiredException carrying a user-facing
            // message.
            ClassPathResource classPathResource = new ClassPathResource("reportsModel/emergencyDrillPlan.xlsx");
            FileDownloadUtil.fileDownload(response,classPathResource.getInputStream(), "应急演练年度计划.xlsx");
        }catch (Exception e){
            // The encoding is set before throwing, so any error body written later on this
            // response uses UTF-8.
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在，请联系管理员！");
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> importDetail(MultipartFile file, String organizationId, String organization) {
        // Rows accumulate here through the listener callback, which appends each batch of up to
        // 1000 rows.
        List<BizEmergencyDrill> vos = new ArrayList<>();
        try {
            // headRowNumber(2) treats the first two rows as headers, so data is read from the
            // third row of the sheet.
            ExcelUtil.read(file.getInputStream(), BizEmergencyDrill.class, 1000, vos::addAll)
                    .headRowNumber(2).sheet().doRead();
        } catch (IOException e) {
            // An IOException on opening the upload is rethrown unchecked; at this point nothing
            // has been saved yet.
            throw new RuntimeException(e);
        }
        // An empty sheet returns a failure result and writes nothing.
        if (CollectionUtils.isEmpty(vos)) {
            return new CommonResult(false, "读取数据空白！");
        }
        // Every row takes the organization id and name passed in, replacing whatever the sheet
        // supplied for those fields.
        vos.forEach(emergencyDrill -> {
            emergencyDrill.setOrganizationId(organizationId);
            emergencyDrill.setOrganization(organization);
        });
        // saveBatch runs inside this method's transaction, and rollbackFor = Exception.class
        // undoes all rows if it throws.
        saveBatch(vos);
        return new CommonResult(true,"导入成功！");
    }

    @Override
    @Transactional(readOnly = true)
    public void exportDetail(QueryFilter<BizEmergencyDrill> queryFilter, HttpServletResponse response) {
        // 查询数据
        PageList<BizEmergencyDrill> query = query(queryFilter);
        // Only the rows of the PageList are used, so the export holds whatever page the filter
        // selects.
        List<BizEmergencyDrill> emergencyDrills = query.getRows();
        if(CollectionUtils.isEmpty(emergencyDrills)){
            throw new RequiredException("数据为空，导出失败！");
        }
        // The year in the title and file name comes from the first row only; for example, a first
        // row with year 2023 gives "2023应急演练计划.doc".
        Integer year = emergencyDrills.get(0).getYear();
        String fileOnlyName = year + "应急演练计划.doc";
        String ftlPath = null;
        // 导出
        try {
            // The file name serves as the temp-file prefix and ".doc" as the suffix, which yields
            // a unique path for the rendered document.
            ftlPath = File.createTempFile(fileOnlyName, ".doc").getPath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        JSONObject dataMap = new JSONObject();
        // Serial numbers start at 1 and follow the query order, overwriting any serial the rows
        // already held.
        int index = 1;
        for (BizEmergencyDrill emergencyDrill : emergencyDrills) {
            emergencyDrill.setSerial(index);
            index++;
        }
        // The keys "year" and "list" are the names the emergencyDrillPlan.ftl template reads.
        dataMap.put("year", year);
        dataMap.put("list", emergencyDrills);
        // createWord renders into ftlPath, and the fileDownload call below streams that same file.
        WordUtil.createWord(response, dataMap,"emergencyDrillPlan.ftl",ftlPath,fileOnlyName);
        try {
            // Download errors reach the caller as a failure.
            FileDownloadUtil.fileDownload(response, new File(ftlPath), fileOnlyName);
        } catch (FileNotFoundException e) {
            // A missing temp file and any other download error both surface as the same "文件下载失败！"
            // runtime exception, with the cause kept.
            throw new RuntimeException("文件下载失败！", e);
        } catch (Exception e){
            throw new RuntimeException("文件下载失败！", e);
        }
    }

}
