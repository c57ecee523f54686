package com.alrania.poi.util;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * HSSF (.xls) export of map rows.
 */
public class ExcelUtil {

    private ExcelUtil() {
    }

    /**
     * One sheet named {@code sheetTitle}: a bold header row from the map values, then one row per
     * map, columns in the iteration order of {@code fieldToHeader}; rows are {@code rowHeight} points high.
     */
    public static HSSFWorkbook exportExcel(String sheetTitle, int rowHeight, Map<String, String> fieldToHeader,
                                           List<Map<String, Object>> rows) {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet(sheetTitle);
        HSSFCellStyle headStyle = wb.createCellStyle();
        HSSFFont font = wb.createFont();
        font.setBold(true);
        headStyle.setFont(font);
        HSSFRow head = sheet.createRow(0);
        head.setHeightInPoints(rowHeight);
        int col = 0;
        for (String header : fieldToHeader.values()) {
            HSSFCell cell = head.createCell(col);
            cell.setCellValue(header);
            cell.setCellStyle(headStyle);
            sheet.setColumnWidth(col++, 20 * 256);
        }
        int r = 1;
        for (Map<String, Object> data : rows) {
            HSSFRow row = sheet.createRow(r++);
            row.setHeightInPoints(rowHeight);
            col = 0;
            for (String key : fieldToHeader.keySet()) {
                Object value = data.get(key);
                row.createCell(col++).setCellValue(value == null ? "" : value.toString());
            }
        }
        return wb;
    }

    /**
     * Writes the workbook to the response as the attachment {@code fileName + ".xls"}.
     */
    public static void downloadExcel(HSSFWorkbook wb, String fileName, HttpServletResponse resp) throws IOException {
        FileDownloadUtil.setHeaders(resp, fileName + ".xls");
        resp.setContentType("application/vnd.ms-excel");
        OutputStream out = resp.getOutputStream();
        wb.write(out);
        out.flush();
        wb.close();
    }
}
