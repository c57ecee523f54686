/*
 * Supports periodic report filling: checking whether a fill period is open, sorting report queries
 * by period, and streaming a filled Excel template as a download. The interval strings "day",
 * "week", "month", "quarter" and "year" choose matching FillDateDTO or ReportsMaster fields in the
 * three switch-based methods. An unknown interval falls to a default that differs per method.
 * Week, month and quarter numbers repeat every year, so both period checks pair them with the
 * year.
 */
package com.alrania.aqsc.reports.utils;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alrania.aqsc.reports.dto.FillDateDTO;
import com.alrania.aqsc.reports.model.ReportsMaster;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * @Title FillUtils
 * @Description 填报工具类
 */
public class FillUtils {

    /**
     * 判断当前填报时间是否能进行填报
     *
     * @param date     业务表信息
     * @param interval 当前报表间隔
     * @return
     */
    public static boolean isFill(FillDateDTO date, String interval) {
        // True only when the stored period is the current one. A null interval makes the String
        // switch throw NullPointerException, and so does a null getter result, because equals is
        // called on it.
        boolean isFill;
        LocalDate now = LocalDate.now();

        switch (interval) {
            case "day":
                isFill = date.getFillDate().equals(LocalDate.now());
                break;
            case "week":
                // 获取week排序中的枚举
                WeekFields weekFields = WeekFields.of(Locale.getDefault());
                // 计算当前年份中的第几周
                int weekOfYear = now.get(weekFields.weekOfYear());
                // The week number depends on the JVM default locale's first weekday and minimal
                // days in week one. The same date can therefore get a different number on servers
                // with different locales.
                isFill = date.getFillWeek().equals(weekOfYear) && date.getFillYear().equals(now.getYear());
                break;
            case "month":
                isFill = date.getFillMonth().equals(now.getMonthValue()) && date.getFillYear().equals(now.getYear());
                break;
            case "quarter":
                // Maps months 1-12 to quarters 1-4, for example month 8 gives 7 / 3 + 1 = 3 and
                // month 12 gives 11 / 3 + 1 = 4.
                int currentQuarter = (now.getMonthValue() - 1) / 3 + 1;
                isFill = date.getFillQuarter().equals(currentQuarter) && date.getFillYear().equals(now.getYear());
                break;
            case "year":
                isFill = date.getFillYear().equals(now.getYear());
                break;
            default:
                // Intervals outside the five periods are never restricted.
                isFill = true;
                break;
        }

        return isFill;
    }

    /**
     * 判断当前填报时间是否能进行填报
     *
     * @param oldDate  业务表信息
     * @param newDate  当前正在填报的时间
     * @param interval 当前报表间隔
     * @return
     */
    public static boolean isFill(FillDateDTO oldDate, FillDateDTO newDate, String interval) {
        // Compares a stored record's period with the period being filled; true means both fall in
        // the same period.
        boolean isFill;

        switch (interval) {
            case "day":
                isFill = oldDate.getFillDate().equals(newDate.getFillDate());
                break;
            case "week":
                isFill = oldDate.getFillWeek().equals(newDate.getFillWeek()) && oldDate.getFillYear().equals(newDate.getFillYear());
                break;
            case "month":
                isFill = oldDate.getFillMonth().equals(newDate.getFillMonth()) && oldDate.getFillYear().equals(newDate.getFillYear());
                break;
            case "quarter":
                isFill = oldDate.getFillQuarter().equals(newDate.getFillQuarter()) && oldDate.getFillYear().equals(newDate.getFillYear());
                break;
            case "year":
                isFill = oldDate.getFillYear().equals(newDate.getFillYear());
                break;
            default:
                // Unlike the single-argument overload, an unknown interval here never counts as a
                // match.
                isFill = false;
                break;
        }

        return isFill;
    }

    /**
     * 添加查询排序方式
     *
     * @param wrapper
     * @param interval 当前报表间隔
     */
    public static void addOrderBy(LambdaQueryWrapper<ReportsMaster> wrapper, String interval) {
        // Adds only the interval's own column in ascending order. Week, month and quarter rows
        // from different years are ordered by that number alone unless the wrapper already orders
        // otherwise.
        switch (interval) {
            case "day":
                wrapper.orderByAsc(ReportsMaster::getFillDate);
                break;
            case "week":
                wrapper.orderByAsc(ReportsMaster::getFillWeek);
                break;
            case "month":
                wrapper.orderByAsc(ReportsMaster::getFillMonth);
                break;
            case "quarter":
                wrapper.orderByAsc(ReportsMaster::getFillQuarter);
                break;
            case "year":
                wrapper.orderByAsc(ReportsMaster::getFillYear);
                break;
            default:
                // Intervals outside the five periods sort by creation time.
                wrapper.orderByAsc(ReportsMaster::getCreateTime);
                break;
        }
    }

    /**
     * 导出方法（工作空间）
     *
     * @param fileName 文件名
     * @param params   模板参数
     * @param map      数据map
     * @param response 响应对象
     */
    public static void exportExcelWorkbook(String fileName, TemplateExportParams params, Map<String, Object> map, HttpServletResponse response) {
        // Declared outside the try so the finally block can close whichever resources were opened.
        Workbook workbook = null;
        OutputStream os = null;
        try {
            // 组装导出workbook对象
            workbook = ExcelExportUtil.exportExcel(params, map);
            // easypoi answers a missing or unreadable template with null; nothing is sent then.
            if (workbook == null) {
                // This is thrown inside the try, so the catch below wraps it again with the same
                // message.
                throw new RuntimeException("文件导出失败！");
            }
            // Percent-encodes non-ASCII names so they survive in the header; spaces become '+'.
            fileName = URLEncoder.encode(fileName, "utf-8");
            response.setContentType("application/vnd.ms-excel");
            // Lets cross-origin browser scripts read Content-Disposition to learn the download
            // name.
            response.setHeader("Access-Control-Expose-Headers", "Content-Disposition");
            response.setHeader("Content-Disposition", "attachment; filename=" + fileName);
            response.addHeader("fileName", fileName);
            os = response.getOutputStream();
            // All headers are set before the body is written, because headers set after the
            // response is committed are ignored.
            workbook.write(os);
        } catch (Exception e) {
            throw new RuntimeException("文件导出失败！", e);
        } finally {
            // Flushes before closing so buffered bytes reach the client; the stream is closed
            // before the workbook.
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    throw new RuntimeException("文件流关闭失败！");
                }
            }
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (IOException e) {
                    throw new RuntimeException("文件流关闭失败！");
                }
            }
        }
    }

}
