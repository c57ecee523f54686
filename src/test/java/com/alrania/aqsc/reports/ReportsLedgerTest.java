/*
 * Drives the ledger endpoints of the reports module end to end through MockMvc, acting as
 * logged-in accounts. Each saving test first calls filledReport, which publishes a report and
 * creates and submits a master for the zhangsan account. It then stores detail rows through
 * batchSave, with each row pointing at that master by mainId. Spreadsheets are fetched from
 * downModel and export, or built and sent to import, and are read or written with Apache POI.
 * Ledger names become endpoint prefixes in base and model class names in the parameterized test by
 * the same capitalisation rule, so the two must stay in step.
 */
package com.alrania.aqsc.reports;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alrania.aqsc.ServiceTest;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.util.StreamUtils;

/** Jobs 80-123: the shared ledger path, and each ledger's own import and export mapping. */
class ReportsLedgerTest extends ServiceTest {

    /** A new published report with a submitted master of zhangsan's department: {reportId, masterId}. */
    String[] filledReport(String model) throws Exception {
        // The nanoTime suffix makes the name unique, so the exact-name query below matches only
        // the report just created, even when tests share a database.
        String name = "台账" + System.nanoTime();
        mvc.perform(as("admin", HttpMethod.POST, "/bizReports/v1/", "{\"name\":\"" + name + "\",\"fillRate\":\"month\"}"));
        // Reads rows[0] of the EQUAL query on the unique name; the create call's own response is
        // not used.
        String reportId = JsonPath.read(mvc.perform(as("admin", HttpMethod.POST, "/bizReports/v1/query",
                "{\"querys\":[{\"property\":\"name\",\"value\":\"" + name + "\",\"operation\":\"EQUAL\"}]}"))
                .andReturn().getResponse().getContentAsString(), "$.rows[0].id");
        // Index 0 holds the report id and index 1 the id of the submitted master filled by
        // zhangsan.
        return new String[]{reportId, master("zhangsan", reportId, model, true)};
    }

    /**
     * Creates a master for the current year and month of the given report, then looks up its id.
     * When submit is true it also issues the master, and the collect test expects only issued
     * masters to be gathered.
     */
    String master(String account, String reportId, String model, boolean submit) throws Exception {
        int year = LocalDate.now().getYear();
        mvc.perform(as(account, HttpMethod.POST, "/reportsMaster/v1/", "{\"reportId\":\"" + reportId + "\",\"reportModel\":\"" + model
                + "\",\"fillYear\":" + year + ",\"fillMonth\":" + LocalDate.now().getMonthValue() + "}")).andExpect(jsonPath("$.state").value(true));
        // The filter is on report id alone, and rows[0] is taken as this account's master.
        String id = JsonPath.read(mvc.perform(as(account, HttpMethod.POST, "/reportsMaster/v1/query",
                "{\"querys\":[{\"property\":\"reportId\",\"value\":\"" + reportId + "\",\"operation\":\"EQUAL\"}]}"))
                .andReturn().getResponse().getContentAsString(), "$.rows[0].id");
        if (submit) {
            mvc.perform(as(account, HttpMethod.GET, "/reportsMaster/v1/issue/" + id, null)).andExpect(jsonPath("$.state").value(true));
        }
        return id;
    }

    /**
     * Upper-cases only the first letter, so "fireEquipment" becomes
     * "/reportsFireEquipmentDetail/v1/".
     */
    static String base(String ledger) {
        return "/reports" + Character.toUpperCase(ledger.charAt(0)) + ledger.substring(1) + "Detail/v1/";
    }

    /**
     * Returns the raw template bytes without checking the response status.
     */
    byte[] download(String ledger) throws Exception {
        return mvc.perform(as("zhangsan", HttpMethod.GET, base(ledger) + "downModel", null)).andReturn().getResponse().getContentAsByteArray();
    }

    /** The template with one row appended, each cell placed under its header (third row). */
    static byte[] filled(byte[] template, Map<String, String> byHeader) throws Exception {
        // Appends after the last existing row, so any rows already in the template are kept above
        // the new one.
        XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(template));
        XSSFSheet sheet = book.getSheetAt(0);
        XSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
        // Walks the header cells of row index 2 and writes the value for that header text into the
        // same column. A header absent from the map gets an empty string, so the new row has a
        // cell under every header.
        for (org.apache.poi.ss.usermodel.Cell head : sheet.getRow(2)) {
            row.createCell(head.getColumnIndex()).setCellValue(byHeader.getOrDefault(head.getStringCellValue(), ""));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        book.write(out);
        return out.toByteArray();
    }

    String importRows(String ledger, byte[] file) throws Exception {
        // Sends the bytes as multipart part "file" with a fixed file name, and sets the Bearer
        // header directly instead of going through as. The body is decoded as UTF-8 so the Chinese
        // messages compare correctly.
        return mvc.perform(multipart(base(ledger) + "import").file(new MockMultipartFile("file", "x.xlsx", null, file))
                .header("Authorization", "Bearer zhangsan")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    void batchSave(String ledger, String reportId, String rowsJson) throws Exception {
        // The report id goes in the path, while each row names its master through its own mainId;
        // the response must carry state true.
        mvc.perform(as("zhangsan", HttpMethod.POST, base(ledger) + "batchSave/" + reportId, rowsJson)).andExpect(jsonPath("$.state").value(true));
    }

    byte[] export(String ledger, String body) throws Exception {
        return mvc.perform(as("zhangsan", HttpMethod.POST, base(ledger) + "export", body)).andReturn().getResponse().getContentAsByteArray();
    }

    /**
     * DataFormatter returns each cell as the sheet shows it, so numbers and dates come back as
     * text. The row iterator visits only defined cells, so a list index can differ from the column
     * index. A missing row makes getRow return null and the call throw.
     */
    static List<String> rowText(Sheet sheet, int index) {
        List<String> cells = new ArrayList<>();
        Row row = sheet.getRow(index);
        row.forEach(c -> cells.add(new DataFormatter().formatCellValue(c)));
        return cells;
    }

    @Test
    void rowsOfAFilledReportAreSavedAndStampTheReport() throws Exception {
        String[] ids = filledReport("meeting");
        // The same row is saved twice, the second copy with T1 replaced by T2, so the query
        // returns two rows.
        String row = "{\"mainId\":\"" + ids[1] + "\",\"meetingTopic\":\"T1\",\"participantCount\":5}";
        batchSave("meeting", ids[0], "[" + row + "," + row.replace("T1", "T2") + "]");
        String list = mvc.perform(as("zhangsan", HttpMethod.GET, base("meeting") + "query/" + ids[1], null))
                .andExpect(jsonPath("$.value.length()").value(2)).andReturn().getResponse().getContentAsString();
        // Saving rows is expected to set the report's lastFillDate to today.
        mvc.perform(as("admin", HttpMethod.GET, "/bizReports/v1/" + ids[0], null)).andExpect(jsonPath("$.lastFillDate").value(LocalDate.now().toString()));
        String id = JsonPath.read(list, "$.value[0].id");
        // The same row also sets meetingTopic to T3, yet the check expects the other row's topic
        // to be the only one left, so isDele "1" must remove the row rather than update it.
        batchSave("meeting", ids[0], "[{\"id\":\"" + id + "\",\"meetingTopic\":\"T3\",\"isDele\":\"1\"}]");
        mvc.perform(as("zhangsan", HttpMethod.GET, base("meeting") + "query/" + ids[1], null))
                .andExpect(jsonPath("$.value.length()").value(1)).andExpect(jsonPath("$.value[0].meetingTopic").value(JsonPath.read(list, "$.value[1].meetingTopic").toString()));
    }

    @Test
    void templateReadsBackIntoRowsWithoutSaving() throws Exception {
        byte[] template = download("meeting");
        // The headers sit in the third row (index 2), which is the row filled relies on.
        assertThat(rowText(new XSSFWorkbook(new ByteArrayInputStream(template)).getSheetAt(0), 2)).contains("序号", "会议主题", "参会人数");
        // The untouched template holds no data rows, so the import answers state false with the
        // blank-data message.
        assertThat(importRows("meeting", template)).contains("\"state\":false", "读取数据空白！");
        // The import parses the row without saving it: the integer column comes back as the number
        // 12 and the date as the same text.
        String rows = importRows("meeting", filled(template, Map.of("序号", "1", "会议主题", "安全例会", "参会人数", "12", "会议时间", "2026-03-04")));
        assertThat(JsonPath.<List<Object>>read(rows, "$.value")).hasSize(1);
        assertThat(JsonPath.<String>read(rows, "$.value[0].meetingTopic")).isEqualTo("安全例会");
        assertThat(JsonPath.<Integer>read(rows, "$.value[0].participantCount")).isEqualTo(12);
        assertThat(JsonPath.<String>read(rows, "$.value[0].meetingTime")).isEqualTo("2026-03-04");
    }

    @Test
    void collectGathersSubmittedReportsOfAllOrgsWithFilters() throws Exception {
        String[] ids = filledReport("meeting");
        // A second master on the same report, filled and submitted by lisi, so collect sees two
        // organisations.
        String lisiMaster = master("lisi", ids[0], "meeting", true);
        batchSave("meeting", ids[0], "[{\"mainId\":\"" + ids[1] + "\",\"meetingTopic\":\"A\"},{\"mainId\":\"" + lisiMaster + "\",\"meetingTopic\":\"B\"}]");
        String collect = base("meeting") + "collect";
        // With only the report id, collect returns the rows of both submitted masters.
        mvc.perform(as("zhangsan", HttpMethod.POST, collect, "{\"id\":\"" + ids[0] + "\"}")).andExpect(jsonPath("$.value.length()").value(2));
        // The filter text is only part of the returned fillOrgName, so the test expects a partial
        // match on the organisation name.
        mvc.perform(as("zhangsan", HttpMethod.POST, collect, "{\"id\":\"" + ids[0] + "\",\"fillYear\":" + LocalDate.now().getYear() + ",\"fillOrgName\":\"第二\"}"))
                .andExpect(jsonPath("$.value.length()").value(1))
                .andExpect(jsonPath("$.value[0].meetingTopic").value("B"))
                .andExpect(jsonPath("$.value[0].reportsMaster.fillOrgName").value("第二管理处"));
        // A year with no masters gives an empty list together with the empty-master message.
        mvc.perform(as("zhangsan", HttpMethod.POST, collect, "{\"id\":\"" + ids[0] + "\",\"fillYear\":1999}"))
                .andExpect(jsonPath("$.value.length()").value(0)).andExpect(jsonPath("$.message").value("主表为空，无明细数据"));
        // After lisi calls issue again, the following collect returns only zhangsan's row, so the
        // test expects this call to take lisi's master out of the collected set.
        mvc.perform(as("lisi", HttpMethod.GET, "/reportsMaster/v1/issue/" + lisiMaster, null));
        mvc.perform(as("zhangsan", HttpMethod.POST, collect, "{\"id\":\"" + ids[0] + "\"}"))
                .andExpect(jsonPath("$.value.length()").value(1)).andExpect(jsonPath("$.value[0].meetingTopic").value("A"));
    }

    @Test
    void exportWritesTheCollectedRowsOrNothing() throws Exception {
        String[] ids = filledReport("fireEquipment");
        // With no detail rows saved, export returns an empty body.
        assertThat(export("fireEquipment", "{\"id\":\"" + ids[0] + "\"}")).isEmpty();
        // B路 has quantity 2 and the older production date, and A路 has quantity 5 and the newer
        // one, saved in that order.
        batchSave("fireEquipment", ids[0], "[{\"mainId\":\"" + ids[1] + "\",\"roadSegmentName\":\"B路\",\"nameModel\":\"灭火器\",\"quantity\":2,\"productionDate\":\"2020-01-01\"},"
                + "{\"mainId\":\"" + ids[1] + "\",\"roadSegmentName\":\"A路\",\"nameModel\":\"灭火器\",\"quantity\":5,\"productionDate\":\"2024-01-01\"}]");
        XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(export("fireEquipment", "{\"id\":\"" + ids[0] + "\"}")));
        Sheet total = book.getSheetAt(0);
        // On the first sheet A路 comes first, then B路, and the total row sums 5 + 2 = 7. The second
        // sheet keeps the save order, B路 before A路, and has its own total of 7.
        assertThat(rowText(total, 2)).contains("1", "第一管理处", "A路", "5", "2024-01-01");
        assertThat(rowText(total, 3)).contains("2", "B路", "2");
        assertThat(rowText(total, 4)).contains("3", "合计", "7");
        assertThat(rowText(book.getSheetAt(1), 4)).contains("合计", "7");
        assertThat(rowText(book.getSheetAt(1), 2)).startsWith("1", "第一管理处", "B路");
        assertThat(rowText(book.getSheetAt(1), 3)).startsWith("2", "第一管理处", "A路");
        // A row without production date or quantity follows the dated ones of its road and name.
        batchSave("fireEquipment", ids[0], "[{\"mainId\":\"" + ids[1] + "\",\"roadSegmentName\":\"A路\",\"nameModel\":\"灭火器\"}]");
        // With a third A路 row that has no date and no quantity, A路 takes serials 1 and 2, and the
        // undated row lands at index 3 with empty cells. The total row moves to index 5 with
        // serial 4 and still reads 7, because the empty quantity adds nothing.
        total = new XSSFWorkbook(new ByteArrayInputStream(export("fireEquipment", "{\"id\":\"" + ids[0] + "\"}"))).getSheetAt(0);
        assertThat(rowText(total, 3)).startsWith("2", "第一管理处", "A路", "灭火器", "", "");
        assertThat(rowText(total, 5)).contains("4", "合计", "7");
    }

    @Test
    void trainingRowsOfOneTrainerAndDayEachGetTheirDocument() throws Exception {
        String[] ids = filledReport("trainingEducation");
        // The %s slot holds only the time, so both rows share the trainer and the day.
        String row = "{\"mainId\":\"" + ids[1] + "\",\"trainer\":\"李四\",\"trainingTime\":\"2026-05-01 %s\"}";
        batchSave("trainingEducation", ids[0], "[" + String.format(row, "09:00:00") + "," + String.format(row, "14:00:00") + "]");
        // This ledger exports a zip of one .doc per row. The second document with the same trainer
        // and day is expected to get a "(2)" suffix.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(export("trainingEducation", "{\"id\":\"" + ids[0] + "\"}")));
        List<String> names = new ArrayList<>();
        // getNextEntry returns null after the last entry, which ends the loop; only the names are
        // collected.
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            names.add(entry.getName());
        }
        assertThat(names).containsExactlyInAnyOrder("李四的岗前安全教育培训2026-05-01.doc", "李四的岗前安全教育培训2026-05-01(2).doc");
    }

    /** A value for each model field by its type, as typed in the sheet. */
    static String sample(Field field) {
        // Other types get the field name plus a suffix, so every string sample is distinct and can
        // be found in the export text.
        Class<?> type = field.getType();
        // BigDecimal is typed as "12.50" but comes back as the JSON number 12.5, which is why the
        // comparison below replaces ".50".
        return type == Integer.class ? "3" : type == LocalDate.class ? "2026-05-01" : type == BigDecimal.class ? "12.50"
                : type == java.time.LocalDateTime.class ? "2026-05-01 09:30:00" : field.getName() + "值";
    }

    @ParameterizedTest
    @ValueSource(strings = {"emergencyDrill", "fireEquipment", "hazardInspection", "insuranceClaims", "materialInventory", "meeting",
            "riskInventory", "safetyProduction", "safetyProductionExpense", "trainingEducation", "trainingRecords"})
    void eachLedgerImportsItsTemplateAndExportsItsColumns(String ledger) throws Exception {
        // The model class name uses the same first-letter rule as base, so each ledger in the list
        // needs a matching Reports...Detail class.
        Class<?> model = Class.forName("com.alrania.aqsc.reports.model.Reports" + Character.toUpperCase(ledger.charAt(0)) + ledger.substring(1) + "Detail");
        Map<String, String> byHeader = new java.util.HashMap<>();
        List<Field> fields = new ArrayList<>();
        for (Field field : model.getDeclaredFields()) {
            ExcelProperty property = field.getAnnotation(ExcelProperty.class);
            // The serial column is skipped. The last entry of the ExcelProperty value array is the
            // header text the template is expected to show in its third row.
            if (property != null && !field.getName().equals("serial")) {
                fields.add(field);
                byHeader.put(property.value()[property.value().length - 1], sample(field));
            }
        }
        String rows = importRows(ledger, filled(download(ledger), byHeader));
        for (Field field : fields) {
            Object value = JsonPath.read(rows, "$.value[0]." + field.getName());
            // Each value read back as text must equal its sample; for example BigDecimal "12.50"
            // reads back as 12.5 and is compared with "12.5".
            assertThat(String.valueOf(value)).as(field.getName()).isEqualTo(sample(field).replace(".50", ".5"));
        }
        String[] ids = filledReport(ledger);
        // The imported rows are fed straight to batchSave once mainId is added, so import output
        // must be in a form batchSave accepts.
        List<Map<String, Object>> values = JsonPath.read(rows, "$.value");
        values.get(0).put("mainId", ids[1]);
        batchSave(ledger, ids[0], com.alibaba.fastjson.JSON.toJSONString(values));

        byte[] exported = export(ledger, "{\"id\":\"" + ids[0] + "\"}");
        String text;
        // This ledger's first entry is named from the trainer sample and the date sample, and the
        // document text is read as UTF-8.
        if (ledger.equals("trainingEducation")) {
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(exported));
            assertThat(zip.getNextEntry().getName()).isEqualTo("trainer值的岗前安全教育培训2026-05-01.doc");
            text = StreamUtils.copyToString(zip, StandardCharsets.UTF_8);
        } else {
            // For the other ledgers, the first data row (index 2) of the first sheet is joined
            // with '|'.
            text = String.join("|", rowText(new XSSFWorkbook(new ByteArrayInputStream(exported)).getSheetAt(0), 2));
        }
        // The organisation name comes from zhangsan's master, not from the row.
        assertThat(text).contains("第一管理处");
        for (Field field : fields) {
            // Only String and LocalDate samples are looked for in the export text; other field
            // types are not checked there.
            if (field.getType() == String.class || field.getType() == LocalDate.class) {
                assertThat(text).as(field.getName()).contains(sample(field));
            }
        }
    }
}
