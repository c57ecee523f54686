package com.alrania.poi.util;

import com.alrania.base.annotation.Excel;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.core.convert.support.DefaultConversionService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes beans by the {@link Excel} field annotation (header name and column letter).
 * The first row is the header row. Dictionary annotations are not applied: cells are copied as text.
 */
public class ExcelUtils<T> {

    private final Class<T> clazz;
    private final Map<Integer, Field> columns = new LinkedHashMap<>();

    public ExcelUtils(Class<T> clazz) {
        this.clazz = clazz;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Excel excel = field.getAnnotation(Excel.class);
                if (excel != null) {
                    field.setAccessible(true);
                    columns.putIfAbsent(CellReference.convertColStringToIndex(excel.column()), field);
                }
            }
        }
    }

    /**
     * Reads the named sheet (the first one if {@code sheetName} is null), skipping the header row
     * and blank rows.
     */
    public List<T> importExcel(String sheetName, InputStream in) throws Exception {
        List<T> list = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        try (Workbook wb = WorkbookFactory.create(in)) {
            Sheet sheet = sheetName == null ? wb.getSheetAt(0) : wb.getSheet(sheetName);
            if (sheet == null) {
                throw new IllegalArgumentException("工作表不存在：" + sheetName);
            }
            for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (row == null) {
                    continue;
                }
                T bean = clazz.getDeclaredConstructor().newInstance();
                boolean blank = true;
                for (Map.Entry<Integer, Field> e : columns.entrySet()) {
                    Cell cell = row.getCell(e.getKey());
                    String text = cell == null ? "" : formatter.formatCellValue(cell).trim();
                    if (!text.isEmpty()) {
                        blank = false;
                        Field field = e.getValue();
                        field.set(bean, DefaultConversionService.getSharedInstance().convert(text, field.getType()));
                    }
                }
                if (!blank) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Writes the beans to one sheet and sends it as the attachment {@code sheetName + ".xlsx"}.
     */
    public void exportExcel(HttpServletResponse response, HttpServletRequest request, List<T> list, String sheetName) throws Exception {
        try (Workbook wb = new XSSFWorkbook()) {
            Sheet sheet = wb.createSheet(sheetName);
            Row head = sheet.createRow(0);
            for (Map.Entry<Integer, Field> e : columns.entrySet()) {
                head.createCell(e.getKey()).setCellValue(e.getValue().getAnnotation(Excel.class).name());
                sheet.setColumnWidth(e.getKey(), 20 * 256);
            }
            int r = 1;
            for (T bean : list) {
                Row row = sheet.createRow(r++);
                for (Map.Entry<Integer, Field> e : columns.entrySet()) {
                    Object value = e.getValue().get(bean);
                    row.createCell(e.getKey()).setCellValue(value == null ? "" : value.toString());
                }
            }
            FileDownloadUtil.setHeaders(response, sheetName + ".xlsx");
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            OutputStream out = response.getOutputStream();
            wb.write(out);
            out.flush();
        }
    }
}
