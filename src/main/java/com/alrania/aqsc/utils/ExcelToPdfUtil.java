/*
 * Reads the workbook read-only, writes a landscape A4 PDF, and builds one table per sheet that has
 * cells, starting each later sheet on a new page. Rows are walked over a fixed column count. Cells
 * covered by a merge are skipped so that the merge's top-left cell can carry the spans, and
 * toPdfCell styles each cell that is added. The try block closes both files, even on failure.
 */
package com.alrania.aqsc.utils;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Turns a workbook into a PDF: each sheet becomes one table keeping column widths, merged cells,
 * alignment, bold and borders; text is set in the CJK font STSong-Light.
 */
public class ExcelToPdfUtil {

    public static void excelToPdf(String excelPath, String pdfPath) throws Exception {
        // A built-in Asian CMap font left unembedded, so Chinese text renders, but the reader must
        // supply the glyphs.
        BaseFont baseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
        // Gives cell text as Excel shows it, e.g. 0.5 with a percent format becomes 50%; with no
        // evaluator, formula cells give their formula text.
        DataFormatter formatter = new DataFormatter();
        try (Workbook workbook = WorkbookFactory.create(new File(excelPath), null, true);
             OutputStream out = new FileOutputStream(pdfPath)) {
            Document document = new Document(PageSize.A4.rotate(), 20, 20, 20, 20);
            PdfWriter.getInstance(document, out);
            document.open();
            for (int s = 0; s < workbook.getNumberOfSheets(); s++) {
                Sheet sheet = workbook.getSheetAt(s);
                // getLastCellNum is one past the last cell, e.g. cells A to E give 5, and it is -1
                // on an empty row, which the max ignores.
                int cols = 0;
                for (Row row : sheet) {
                    cols = Math.max(cols, row.getLastCellNum());
                }
                if (cols <= 0) {
                    continue;
                }
                float[] widths = new float[cols];
                for (int c = 0; c < cols; c++) {
                    // Widths, in 1/256 of a character, count only relative to each other: 2048 and
                    // 4096 give the first column a third of the table. Hidden columns get almost
                    // no width but keep their cells.
                    widths[c] = sheet.isColumnHidden(c) ? 0.01f : sheet.getColumnWidth(c);
                }
                PdfPTable table = new PdfPTable(widths);
                table.setWidthPercentage(100);
                for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
                    Row row = sheet.getRow(r);
                    for (int c = 0; c < cols; c++) {
                        CellRangeAddress merged = mergedAt(sheet, r, c);
                        // For a merge over rows 1-2 and columns 1-2, only (1,1) is added, spanning
                        // 2 by 2; adding the other three would shift later cells.
                        if (merged != null && (merged.getFirstRow() != r || merged.getFirstColumn() != c)) {
                            continue;
                        }
                        // Missing rows and cells still add an empty cell so the grid stays
                        // aligned.
                        Cell cell = row == null ? null : row.getCell(c);
                        PdfPCell pdfCell = toPdfCell(workbook, cell, formatter, baseFont);
                        if (merged != null) {
                            pdfCell.setColspan(merged.getLastColumn() - merged.getFirstColumn() + 1);
                            pdfCell.setRowspan(merged.getLastRow() - merged.getFirstRow() + 1);
                        }
                        // A minimum, so wrapped text can still make the cell taller; a spanned
                        // cell takes only its top row's height.
                        if (row != null && row.getHeightInPoints() > 0) {
                            pdfCell.setMinimumHeight(row.getHeightInPoints());
                        }
                        table.addCell(pdfCell);
                    }
                }
                if (s > 0) {
                    document.newPage();
                }
                document.add(table);
            }
            document.close();
        }
    }

    private static PdfPCell toPdfCell(Workbook workbook, Cell cell, DataFormatter formatter, BaseFont baseFont) {
        String text = cell == null ? "" : formatter.formatCellValue(cell);
        CellStyle style = cell == null ? null : cell.getCellStyle();
        org.apache.poi.ss.usermodel.Font xlsFont = style == null ? null : workbook.getFontAt(style.getFontIndexAsInt());
        float size = xlsFont == null ? 10 : xlsFont.getFontHeightInPoints();
        int fontStyle = xlsFont != null && xlsFont.getBold() ? Font.BOLD : Font.NORMAL;
        PdfPCell pdfCell = new PdfPCell(new Phrase(text, new Font(baseFont, size, fontStyle)));
        pdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pdfCell.setBorder(0);
        if (style != null) {
            HorizontalAlignment align = style.getAlignment();
            if (align == HorizontalAlignment.CENTER || align == HorizontalAlignment.CENTER_SELECTION) {
                pdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            } else if (align == HorizontalAlignment.RIGHT) {
                pdfCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            }
            // Any border style, thin or thick, becomes a plain line; e.g. top and bottom only
            // gives 1|2 = 3.
            int border = 0;
            border |= style.getBorderTop() != BorderStyle.NONE ? PdfPCell.TOP : 0;
            border |= style.getBorderBottom() != BorderStyle.NONE ? PdfPCell.BOTTOM : 0;
            border |= style.getBorderLeft() != BorderStyle.NONE ? PdfPCell.LEFT : 0;
            border |= style.getBorderRight() != BorderStyle.NONE ? PdfPCell.RIGHT : 0;
            pdfCell.setBorder(border);
        }
        return pdfCell;
    }

    /**
     * Returns the first region that holds the position, or null; it scans every region for each
     * cell.
     */
    private static CellRangeAddress mergedAt(Sheet sheet, int row, int col) {
        for (CellRangeAddress range : sheet.getMergedRegions()) {
            if (range.isInRange(row, col)) {
                return range;
            }
        }
        return null;
    }
}
