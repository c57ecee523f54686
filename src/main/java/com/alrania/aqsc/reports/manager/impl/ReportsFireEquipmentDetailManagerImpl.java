/*
 * Serves fire equipment detail rows as Excel: template download, upload parsing, and an export
 * that fills two sheets. The export takes the rows from the inherited collectAll, numbers them for
 * a detail sheet, and builds a sorted set of copies for a total ledger sheet. One shared totals
 * row, carrying the summed quantity, ends both lists.
 */
package com.alrania.aqsc.reports.manager.impl;

import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alrania.aqsc.reports.dao.ReportsFireEquipmentDetailDao;
import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.ReportsFireEquipmentDetailManager;
import com.alrania.aqsc.reports.model.ReportsFireEquipmentDetail;
import com.alrania.aqsc.reports.utils.FillUtils;
import com.alrania.base.exception.RequiredException;
import com.alrania.base.model.CommonResult;
import com.alrania.base.util.DmpBeanUtil;
import com.alrania.easyExcel.util.excel.ExcelUtil;
import com.alrania.poi.util.FileDownloadUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 消防器材明细实体 服务实现类
 * </p>
 */
@Service
public class ReportsFireEquipmentDetailManagerImpl extends ReportsDetailManagerImpl<ReportsFireEquipmentDetailDao, ReportsFireEquipmentDetail> implements ReportsFireEquipmentDetailManager {


    @Override
    public void downModel(HttpServletResponse response)  {
        // Any failure while opening or streaming the template becomes RequiredException, after the
        // response encoding is set to UTF-8.
        try{
            ClassPathResource classPathResource = new ClassPathResource("reportsModel/fireEquipment.xlsx");
            FileDownloadUtil.fileDownload(response,classPathResource.getInputStream(),"消防器材明细登记表.xlsx");
        }catch (Exception e){
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在，请联系管理员！");
        }
    }

    @Override
    public CommonResult<List<ReportsFireEquipmentDetail>> importDetail(MultipartFile file) {
        List<ReportsFireEquipmentDetail> vos = new ArrayList<>();
        try{
            // Data starts on the fourth row of the first sheet, since three header rows are
            // skipped. Each delivered batch is appended to vos.
            ExcelUtil.read(file.getInputStream(),ReportsFireEquipmentDetail.class,1000,vos::addAll)
                    .headRowNumber(3).sheet().doRead();
        }catch (IOException e){
            throw new RuntimeException(e);
        }
        // A workbook with no data rows yields a failed result with a message instead of an
        // exception.
        if (CollectionUtils.isEmpty(vos)){
            return new CommonResult<>(false,"读取数据空白！");
        }
        return new CommonResult<>(true,"读取数据成功！",vos);
    }

    @Override
    public void exportDetail(QueryCollectDTO dto, HttpServletResponse response) {
        CommonResult<List<ReportsFireEquipmentDetail>> result = this.collectAll(dto);
        List<ReportsFireEquipmentDetail> list = result.getValue();
        // With no collected rows the response is left untouched and no file is produced.
        if (CollectionUtils.isNotEmpty(list)){
            int index = 1;
            for (ReportsFireEquipmentDetail reportsFireEquipmentDetail : list) {
                // Serials in list order, used for the detail sheet. The total sheet numbers copies
                // of these rows below.
                reportsFireEquipmentDetail.setSerial(index++);
            }
            //依次按路段、名称型号、生产日期排序
            List<ReportsFireEquipmentDetail> total = list.stream()
                    .map(row -> {
                        // Sorting the copies leaves list in collectAll order for the detail sheet.
                        ReportsFireEquipmentDetail copy = new ReportsFireEquipmentDetail();
                        DmpBeanUtil.copyProperties(row, copy);
                        return copy;
                    })
                    .sorted(Comparator.comparing(ReportsFireEquipmentDetail::getRoadSegmentName, Comparator.nullsLast(Comparator.naturalOrder()))
                            .thenComparing(ReportsFireEquipmentDetail::getNameModel, Comparator.nullsLast(Comparator.naturalOrder()))
                            .thenComparing(ReportsFireEquipmentDetail::getProductionDate, Comparator.nullsLast(Comparator.naturalOrder())))
                    .collect(Collectors.toList());
            // After the loop totalIndex is one past the last serial, which is the serial the
            // totals row takes.
            int totalIndex = 1;
            int quantity = 0;
            for (ReportsFireEquipmentDetail reportsFireEquipmentDetail : total) {
                // These are copies, so this renumbering leaves the detail sheet's serials alone.
                reportsFireEquipmentDetail.setSerial(totalIndex);
                totalIndex++;
                // A row with no quantity adds nothing. The sum can overflow int with very large
                // totals.
                quantity += reportsFireEquipmentDetail.getQuantity() == null ? 0 : reportsFireEquipmentDetail.getQuantity();
            }
            // Worked example: quantities 2, null and 5 give serials 1 to 3, then a totals row with
            // serial 4, name 合计 and quantity 7.
            ReportsFireEquipmentDetail detail = new ReportsFireEquipmentDetail();
            detail.setSerial(totalIndex);
            detail.setNameModel("合计");
            detail.setQuantity(quantity);

            Map<String, Object> map = new HashMap<>(2);
            // The same totals object goes at the end of both lists, so both sheets end with an
            // identical 合计 line numbered n+1.
            list.add(detail);
            map.put("list", list);

            total.add(detail);
            map.put("total", total);

            // The true argument makes easypoi scan every sheet of the template, so the "list" and
            // "total" placeholders are both filled.
            TemplateExportParams params = new TemplateExportParams("reportsModel/fireEquipmentExport.xlsx", true);
            String fileName = "消防器材总台账、明细登记表.xlsx";
            FillUtils.exportExcelWorkbook(fileName,params,map,response);
        }
    }

}
