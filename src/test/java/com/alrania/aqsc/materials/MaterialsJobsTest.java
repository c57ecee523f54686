/*
 * Exercises the materials stock service over HTTP: creating materials per road section, recording
 * inbound and outbound movements, and reading back stock, per-material and overall ledgers, their
 * HTML-table exports and the spreadsheet import. Helpers post JSON through the inherited mvc and
 * as() builder, and tests suffix road ids or names with System.nanoTime() so lookups find only
 * their own rows. The balances show type 0 adding to stock and type 1 taking from it, and
 * different accounts see different subsets of the same rows.
 */
package com.alrania.aqsc.materials;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alrania.aqsc.ServiceTest;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockMultipartFile;

class MaterialsJobsTest extends ServiceTest {

    /**
     * Two company ids; materials created under different ones are seen differently by the accounts
     * below.
     */
    private static final String SECTION_1 = "1800000000000000111", SECTION_2 = "1800000000000000211";

    /** Creates a material on its own road section and returns its id. */
    private String material(String account, String companyId, String road, int quantity) throws Exception {
        // Every material gets unit price 2.5, which later price and export checks rely on.
        mvc.perform(as(account, HttpMethod.POST, "/bizMaterials/v1/", "{\"companyId\":\"" + companyId + "\",\"companyName\":\"公司" + road
                        + "\",\"roadSegmentId\":\"" + road + "\",\"roadSegmentName\":\"路段\",\"subjectName\":\"灭火器\",\"model\":\"MFZ4\",\"subjectUnit\":\"个\",\"subjectUnitPrice\":2.5,\"quantity\":" + quantity + "}"))
                .andExpect(jsonPath("$.state").value(true));
        // Looked up as admin by road id and only the first row is taken, so the caller must pass a
        // road id no other material uses.
        String page = body(as("admin", HttpMethod.POST, "/bizMaterials/v1/query", "{\"querys\":[{\"property\":\"roadSegmentId\",\"value\":\"" + road + "\",\"operation\":\"EQUAL\"}]}"));
        return JsonPath.read(page, "$.rows[0].id");
    }

    private String body(org.springframework.test.web.servlet.RequestBuilder request) throws Exception {
        // Decoded as UTF-8 so Chinese text in the bodies compares correctly with the literals in
        // the assertions.
        return mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    private int stock(String id) throws Exception {
        return JsonPath.read(body(as("admin", HttpMethod.GET, "/bizMaterials/v1/" + id, null)), "$.quantity");
    }

    /**
     * Records one movement and requires success; callers pass the type, the count and the
     * transaction day.
     */
    private void move(String account, String id, int type, int stock, String date) throws Exception {
        mvc.perform(as(account, HttpMethod.POST, "/bizMaterialsTransactions/v1/", "{\"materialsId\":\"" + id + "\",\"type\":" + type + ",\"stock\":" + stock
                + ",\"transactionDate\":\"" + date + "\",\"transactionsUser\":\"张三\",\"recipient\":\"王五\",\"remark\":\"r\"}")).andExpect(jsonPath("$.state").value(true));
    }

    @Test
    void stockListIsScopedToTheUsersDepartments() throws Exception {
        String r = "m48-" + System.nanoTime();
        material("zhangsan", SECTION_1, r + "a", 1);
        material("lisi", SECTION_2, r + "b", 1);
        // The IN filter takes both road ids as one comma-separated value.
        String filter = "{\"querys\":[{\"property\":\"roadSegmentId\",\"value\":\"" + r + "a," + r + "b\",\"operation\":\"IN\"}]}";
        // The creating account sees only its own section's row, while admin and a third account
        // see both.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizMaterials/v1/query", filter))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].roadSegmentId").value(r + "a"));
        mvc.perform(as("admin", HttpMethod.POST, "/bizMaterials/v1/query", filter)).andExpect(jsonPath("$.total").value(2));
        mvc.perform(as("zhaoliu", HttpMethod.POST, "/bizMaterials/v1/query", filter)).andExpect(jsonPath("$.total").value(2));
    }

    @Test
    void subjectsThroughTheInheritedRoutes() throws Exception {
        String name = "s53-" + System.nanoTime();
        // Create, find the id by name, change the unit, read it back, then delete, all through the
        // subject endpoint's generic routes.
        mvc.perform(as("admin", HttpMethod.POST, "/bizMaterialsSubject/v1/", "{\"subjectName\":\"" + name + "\",\"subjectUnit\":\"个\",\"subjectUnitPrice\":3}"))
                .andExpect(jsonPath("$.state").value(true));
        String id = JsonPath.read(body(as("admin", HttpMethod.POST, "/bizMaterialsSubject/v1/query",
                "{\"querys\":[{\"property\":\"subjectName\",\"value\":\"" + name + "\",\"operation\":\"EQUAL\"}]}")), "$.rows[0].id");
        mvc.perform(as("admin", HttpMethod.PUT, "/bizMaterialsSubject/v1/", "{\"id\":\"" + id + "\",\"subjectUnit\":\"具\"}"));
        mvc.perform(as("admin", HttpMethod.GET, "/bizMaterialsSubject/v1/" + id, null)).andExpect(jsonPath("$.subjectUnit").value("具"));
        mvc.perform(as("admin", HttpMethod.DELETE, "/bizMaterialsSubject/v1/" + id, null)).andExpect(jsonPath("$.state").value(true));
    }

    @Test
    void stockFollowsEveryMovementAndTakingOutTooMuchIsRefused() throws Exception {
        // Starts at 0: in 10 and out 3 leave 7, so an outbound of 30 is refused with the
        // stock-shortage message.
        String id = material("zhangsan", SECTION_1, "m54-" + System.nanoTime(), 0);
        move("zhangsan", id, 0, 10, "2026-01-05");
        move("zhangsan", id, 1, 3, "2026-01-06");
        assertEquals(7, stock(id));
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizMaterialsTransactions/v1/", "{\"materialsId\":\"" + id + "\",\"type\":1,\"stock\":30,\"transactionDate\":\"2026-01-07\"}"))
                .andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("操作异常，库存不足！"));
        // Filters on the transaction alias and type 1, so only this material's outbound rows
        // count.
        String txFilter = "{\"querys\":[{\"property\":\"mt.materials_id_\",\"value\":\"" + id + "\",\"operation\":\"EQUAL\"},"
                + "{\"property\":\"mt.type_\",\"value\":1,\"operation\":\"EQUAL\"}]}";
        String page = body(as("zhangsan", HttpMethod.POST, "/bizMaterialsTransactions/v1/page", txFilter));
        assertEquals(1, (int) JsonPath.read(page, "$.total"));
        String outId = JsonPath.read(page, "$.rows[0].id");
        // The account from the other section sees none of them.
        mvc.perform(as("lisi", HttpMethod.POST, "/bizMaterialsTransactions/v1/page", txFilter)).andExpect(jsonPath("$.total").value(0));
        // The saved outbound keeps its before and after balances, and its price is 3 × 2.5 = 7.5.
        mvc.perform(as("zhangsan", HttpMethod.GET, "/bizMaterialsTransactions/v1/" + outId, null))
                .andExpect(jsonPath("$.beforeQuantity").value(10)).andExpect(jsonPath("$.afterQuantity").value(7))
                .andExpect(jsonPath("$.subjectPrice").value(7.5)).andExpect(jsonPath("$.subjectName").value("灭火器"));
        // Resaving with the same count changes only the remark.
        mvc.perform(as("zhangsan", HttpMethod.PUT, "/bizMaterialsTransactions/v1/", "{\"id\":\"" + outId + "\",\"materialsId\":\"" + id
                + "\",\"type\":1,\"stock\":3,\"transactionDate\":\"2026-01-06\",\"remark\":\"改\"}")).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.GET, "/bizMaterialsTransactions/v1/" + outId, null)).andExpect(jsonPath("$.remark").value("改"));
        // Two outbounds, the later day listed first; the second count is filled in by
        // String.format.
        String batch = "{\"materialsId\":\"" + id + "\",\"type\":1,\"materialsTransactions\":[{\"stock\":2,\"transactionDate\":\"2026-02-03\"},{\"stock\":%d,\"transactionDate\":\"2026-02-01\"}]}";
        // With 1: 7 − 2 − 1 = 4. With 3 the batch needs 5 of the 4 left and is refused, and stock
        // stays 4, so none of it is kept.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizMaterialsTransactions/v1/batch/save", String.format(batch, 1))).andExpect(jsonPath("$.state").value(true));
        assertEquals(4, stock(id));
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizMaterialsTransactions/v1/batch/save", String.format(batch, 3))).andExpect(jsonPath("$.state").value(false));
        assertEquals(4, stock(id));
        // Three outbounds remain: the first and the two from the accepted batch.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizMaterialsTransactions/v1/page", txFilter)).andExpect(jsonPath("$.total").value(3));
        // Deleting the outbound of 3 returns it to stock: 4 + 3 = 7.
        mvc.perform(as("zhangsan", HttpMethod.DELETE, "/bizMaterialsTransactions/v1/?ids=" + outId, null)).andExpect(jsonPath("$.state").value(true));
        assertEquals(7, stock(id));
    }

    @Test
    void oneMaterialsLedgerAndItsWordExport() throws Exception {
        String id = material("zhangsan", SECTION_1, "m49-" + System.nanoTime(), 0);
        // In 10 and out 3 on one day, out 2 on a later one, giving two ledger rows: 10 − 3 = 7,
        // then 7 − 2 = 5.
        move("zhangsan", id, 0, 10, "2026-01-05");
        move("zhangsan", id, 1, 3, "2026-01-05");
        move("zhangsan", id, 1, 2, "2026-01-09");
        String dto = "{\"materialsId\":\"" + id + "\"}";
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizMaterials/v1/getRecords", dto))
                .andExpect(jsonPath("$.value.length()").value(2))
                .andExpect(jsonPath("$.value[0].inventoryStock").value(10)).andExpect(jsonPath("$.value[0].outboundStock").value(3))
                .andExpect(jsonPath("$.value[0].quantity").value(7)).andExpect(jsonPath("$.value[1].quantity").value(5));
        // A materialsTime falling between the two days leaves one row.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizMaterials/v1/getRecords", "{\"materialsId\":\"" + id + "\",\"materialsTime\":\"2026-01-08\"}"))
                .andExpect(jsonPath("$.value.length()").value(1));
        // The export is HTML text: name and model appear joined, and the later row lists its day,
        // count 2, both people fields and balance 5.
        String doc = body(as("zhangsan", HttpMethod.POST, "/bizMaterials/v1/getRecords/export", dto));
        assertTrue(doc.contains("灭火器MFZ4") && doc.contains("<td>2026-01-09</td><td>2</td><td>张三</td><td>王五</td><td>5</td>"), doc);

        // Same-day movements: every receipt has its row and each balance chains on the row before.
        String sameDay = material("zhangsan", SECTION_1, "m49s-" + System.nanoTime(), 0);
        // Three movements on one day, each saved over a second after the last so their save times
        // differ.
        for (int[] m : new int[][] {{0, 30}, {0, 10}, {1, 5}}) {
            move("zhangsan", sameDay, m[0], m[1], "2026-01-05");
            Thread.sleep(1100);
        }
        move("zhangsan", sameDay, 0, 4, "2026-01-09");
        Thread.sleep(1100);
        move("zhangsan", sameDay, 0, 6, "2026-01-09");
        // 30 + 10 − 5 + 4 + 6 = 45.
        assertEquals(45, stock(sameDay));
        String ledger = body(as("zhangsan", HttpMethod.POST, "/bizMaterials/v1/getRecords", "{\"materialsId\":\"" + sameDay + "\"}"));
        // Each receipt gets its own row and the same-day outbound is taken in the first: 30 − 5 =
        // 25, then +10 = 35, +4 = 39, +6 = 45.
        assertEquals(Arrays.asList(30, 10, 4, 6), JsonPath.read(ledger, "$.value[*].inventoryStock"));
        assertEquals(Arrays.asList(25, 35, 39, 45), JsonPath.read(ledger, "$.value[*].quantity"));

        // A first day with only an outbound starts the ledger at that outbound's balance.
        String outFirst = material("zhangsan", SECTION_1, "m49o-" + System.nanoTime(), 10);
        move("zhangsan", outFirst, 1, 3, "2026-01-05");
        // The initial 10 less 3 gives the single row's 7.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizMaterials/v1/getRecords", "{\"materialsId\":\"" + outFirst + "\"}"))
                .andExpect(jsonPath("$.value.length()").value(1)).andExpect(jsonPath("$.value[0].quantity").value(7));
    }

    @Test
    void overallLedgerPerRoadSectionAndItsWordExport() throws Exception {
        String road = "m51-" + System.nanoTime();
        String id = material("zhangsan", SECTION_1, road, 0);
        // In 10 before the cutoff and out 4 after it, so at the cutoff the material is listed
        // first with 10.
        move("zhangsan", id, 0, 10, "2026-01-05");
        move("zhangsan", id, 1, 4, "2026-03-01");
        String dto = "{\"roadIds\":[\"" + road + "\"],\"materialsTime\":\"2026-02-01\"}";
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizMaterials/v1/getOverall/record", dto))
                .andExpect(jsonPath("$.value[0].index").value(1)).andExpect(jsonPath("$.value[0].quantity").value(10));
        // The account that created on SECTION_2 gets no rows, and a cutoff before the receipt
        // gives none either.
        mvc.perform(as("lisi", HttpMethod.POST, "/bizMaterials/v1/getOverall/record", dto)).andExpect(jsonPath("$.value.length()").value(0));
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizMaterials/v1/getOverall/record", "{\"roadIds\":[\"" + road + "\"],\"materialsTime\":\"2026-01-01\"}"))
                .andExpect(jsonPath("$.value.length()").value(0));
        // Receipts of one day saved together: the last one saved gives the balance.
        String together = road + "t", batchId = material("zhangsan", SECTION_1, together, 0);
        // 0 + 5 + 7 + 9 = 21, the balance of the last receipt saved.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizMaterialsTransactions/v1/batch/save", "{\"materialsId\":\"" + batchId + "\",\"type\":0,"
                + "\"materialsTransactions\":[{\"stock\":5,\"transactionDate\":\"2026-01-05\"},{\"stock\":7,\"transactionDate\":\"2026-01-05\"},"
                + "{\"stock\":9,\"transactionDate\":\"2026-01-05\"}]}")).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizMaterials/v1/getOverall/record", dto.replace(road, together)))
                .andExpect(jsonPath("$.value[0].quantity").value(21));
        // Without materialsTime both movements count, giving 10 − 4 = 6, and the title starts with
        // the company name given at creation.
        String doc = body(as("admin", HttpMethod.POST, "/bizMaterials/v1/getOverall/record/export", "{\"roadIds\":[\"" + road + "\"]}"));
        // A road id that matches nothing is refused with the empty-ledger message rather than
        // exported.
        mvc.perform(as("admin", HttpMethod.POST, "/bizMaterials/v1/getOverall/record/export", "{\"roadIds\":[\"none-" + road + "\"]}"))
                .andExpect(jsonPath("$.message").value("物资总台账查询为空，无法导出！"));
        assertTrue(doc.contains("公司" + road + "安全物资总台账") && doc.contains("<td>灭火器</td><td>MFZ4</td><td>个</td><td>2.5</td><td>6</td>"), doc);
    }

    @Test
    void importTemplateIsDownloadedAndReadBack() throws Exception {
        // The template comes back as an .xlsx attachment.
        byte[] model = mvc.perform(as("zhangsan", HttpMethod.GET, "/bizMaterialsTransactions/v1/downModel", null))
                .andExpect(header().string("Content-Disposition", containsString(".xlsx"))).andReturn().getResponse().getContentAsByteArray();
        ByteArrayOutputStream filled = new ByteArrayOutputStream();
        try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(model))) {
            for (int i = 0; i < 2; i++) {
                // Rows from index 3 of the first sheet hold count, date text and handler; the
                // first gets 5 and the later day, the second 4 and a day seven earlier.
                Row row = wb.getSheetAt(0).createRow(3 + i);
                row.createCell(0).setCellValue(5 - i);
                row.createCell(1).setCellValue("2026-03-0" + (9 - i * 7));
                row.createCell(2).setCellValue("张三");
            }
            wb.write(filled);
        }
        // Multipart requests carry the bearer header directly; the earlier-dated row comes back
        // first, with count 4.
        mvc.perform(multipart("/bizMaterialsTransactions/v1/import/analysis").file(new MockMultipartFile("file", "in.xlsx", null, filled.toByteArray()))
                        .header("Authorization", "Bearer zhangsan"))
                .andExpect(jsonPath("$.value.length()").value(2))
                .andExpect(jsonPath("$.value[0].transactionDate").value("2026-03-02")).andExpect(jsonPath("$.value[0].stock").value(4))
                .andExpect(jsonPath("$.value[1].transactionsUser").value("张三"));
        // The untouched template, with no data rows, is refused.
        mvc.perform(multipart("/bizMaterialsTransactions/v1/import/analysis").file(new MockMultipartFile("file", "in.xlsx", null, model))
                .header("Authorization", "Bearer zhangsan")).andExpect(jsonPath("$.state").value(false));
    }
}
