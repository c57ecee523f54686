/*
 * Exercises the budget module through its HTTP endpoints: budgets, their line items, payments
 * against line items, the subject catalogue, the yearly ledger, and Excel import and export. The
 * helpers post JSON as a given account and read the new row's id from value in the response, so
 * the usual chain is budget(), then subject(), then detail(), then pay(). The tests check that
 * budgetSum follows the sum of a budget's line item prices, that alreadyCount follows the sum of
 * its payments, and that deletes cascade to dependent rows. A per-instance tag and a year derived
 * from System.nanoTime keep each test's rows and ledger totals apart.
 */
package com.alrania.aqsc.budget;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alrania.aqsc.ServiceTest;
import com.alrania.redis.util.RedisUtil;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockMultipartFile;

class BudgetJobsTest extends ServiceTest {
    private static final String BUDGET = "/bizBudget/v1/", DETAIL = "/bizBudgetDetail/v1/", PAY = "/bizBudgetPayDetail/v1/";
    private static final String CO1 = "1800000000000000100", DEPT1 = "1800000000000000110", SECTION1 = "1800000000000000111";

    @Autowired
    private RedisUtil redis;

    private final String tag = "T" + System.nanoTime();
    /**
     * Ledger queries take this year as a filter, so they only count the budgets saved with it.
     */
    private final int year = 3000 + (int) (System.nanoTime() % 100000);

    private String call(String account, HttpMethod method, String url, String json) throws Exception {
        // The body is decoded as UTF-8, since the assertions compare Chinese names and messages.
        return mvc.perform(as(account, method, url, json)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    private String budget(String account, String companyId, String roadId) throws Exception {
        // Creates a budget for the test's year with one attached file, and returns the new id from
        // value.
        return JsonPath.read(call(account, HttpMethod.POST, BUDGET, "{\"companyId\":\"" + companyId + "\",\"roadSegmentId\":\"" + roadId
                + "\",\"roadSegmentName\":\"京港路段\",\"ascriptionYear\":" + year + ",\"fileInfo\":[{\"fileId\":\"f\",\"fileName\":\"预算.pdf\"}]}"), "$.value");
    }

    private String subject(String name, String unit) throws Exception {
        // The create response is ignored; the id is looked up by exact subjectName, so names must
        // be unique, which the tag provides.
        call("admin", HttpMethod.POST, "/bizBudgetSubject/v1/", "{\"subjectName\":\"" + name + "\",\"subjectUnit\":\"" + unit + "\"}");
        return JsonPath.read(call("admin", HttpMethod.POST, "/bizBudgetSubject/v1/query",
                "{\"querys\":[{\"property\":\"subjectName\",\"value\":\"" + name + "\",\"operation\":\"EQUAL\"}]}"), "$.rows[0].id");
    }

    private String detail(String budgetId, String subjectId, double price) throws Exception {
        // Adds a line item at price to the budget and returns its id.
        return JsonPath.read(call("zhangsan", HttpMethod.POST, DETAIL, "{\"budgetId\":\"" + budgetId + "\",\"budgetSubjectId\":\""
                + subjectId + "\",\"subjectName\":\"" + tag + "\",\"subjectPrice\":" + price + "}"), "$.value");
    }

    private String pay(String budgetId, String detailId, double price) throws Exception {
        // Records a payment of price against a line item of the budget, with one attached file,
        // and returns its id.
        return JsonPath.read(call("zhangsan", HttpMethod.POST, PAY, "{\"budgetId\":\"" + budgetId + "\",\"budgetDetailId\":\"" + detailId
                + "\",\"costItemDetails\":\"培训费\",\"actualPaymentPrice\":" + price + ",\"fileInfo\":[{\"fileId\":\"f\",\"fileName\":\"发票.pdf\"}]}"), "$.value");
    }

    /** budgetSum and alreadyCount of the budget. */
    private List<Double> sums(String budgetId) throws Exception {
        // Returns [budgetSum, alreadyCount] as read from the budget's GET.
        String body = call("admin", HttpMethod.GET, BUDGET + budgetId, null);
        return List.of(JsonPath.read(body, "$.budgetSum"), JsonPath.read(body, "$.alreadyCount"));
    }

    private Sheet sheet(byte[] xlsx) throws Exception {
        return new XSSFWorkbook(new ByteArrayInputStream(xlsx)).getSheetAt(0);
    }

    /** The downloaded template with the rows appended after its header; cells are text or numbers. */
    private MockMultipartFile filled(String url, Object[]... rows) throws Exception {
        // Downloads the template as lisi and appends the rows after its last existing row.
        Sheet sheet = sheet(mvc.perform(as("lisi", HttpMethod.GET, url, null)).andReturn().getResponse().getContentAsByteArray());
        // getLastRowNum is zero-based, so with a single header row r starts at 1.
        int r = sheet.getLastRowNum() + 1;
        for (Object[] cells : rows) {
            Row row = sheet.createRow(r++);
            for (int i = 0; i < cells.length; i++) {
                // Numbers become numeric cells and everything else text cells; a null leaves the
                // cell absent, which the payment import relies on for optional columns.
                if (cells[i] instanceof Number) {
                    row.createCell(i).setCellValue(((Number) cells[i]).doubleValue());
                } else if (cells[i] != null) {
                    row.createCell(i).setCellValue(cells[i].toString());
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sheet.getWorkbook().write(out);
        // The part is named file, the name the import endpoints accept; the content type is left
        // null.
        return new MockMultipartFile("file", "t.xlsx", null, out.toByteArray());
    }

    @Test
    void budgetManagementCascadesOnDelete() throws Exception {
        // Two budgets on the same road id: one by zhangsan under DEPT1, one by lisi under
        // 1800000000000000210.
        String id = budget("zhangsan", DEPT1, "r" + tag), other = budget("lisi", "1800000000000000210", "r" + tag);
        String filter = "{\"querys\":[{\"property\":\"roadSegmentId\",\"value\":\"r" + tag + "\",\"operation\":\"EQUAL\"}]}";
        // zhangsan sees only his own budget, while zhaoliu sees both; contains allows further
        // rows.
        assertThat((List<String>) JsonPath.read(call("zhangsan", HttpMethod.POST, BUDGET + "query", filter), "$.rows[*].id")).containsExactly(id);
        assertThat((List<String>) JsonPath.read(call("zhaoliu", HttpMethod.POST, BUDGET + "query", filter), "$.rows[*].id")).contains(id, other);
        // The update sends one file without fileId, and the get then expects two files, so on
        // update the new file is added next to the existing one.
        mvc.perform(as("zhangsan", HttpMethod.PUT, BUDGET, "{\"id\":\"" + id + "\",\"startTime\":\"" + year + "-01-01\",\"fileInfo\":[{\"fileName\":\"补充.pdf\"}]}"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.GET, BUDGET + id, null)).andExpect(jsonPath("$.startTime").value(year + "-01-01"))
                .andExpect(jsonPath("$.fileInfo.length()").value(2));
        // One line item at 5 with one payment of 2; the detail view reports budgetSum 5 and marks
        // the item as paid.
        String detailId = detail(id, subject(tag, "次"), 5), payId = pay(id, detailId, 2);
        mvc.perform(as("zhangsan", HttpMethod.GET, BUDGET + "detail/" + id, null)).andExpect(jsonPath("$.budget.budgetSum").value(5.0))
                .andExpect(jsonPath("$.detailList[0].id").value(detailId)).andExpect(jsonPath("$.detailList[0].pay").value(true));
        // Deleting the budget must also remove its payment, its line items and its attachment
        // rows, which the next three requests check.
        mvc.perform(as("zhangsan", HttpMethod.DELETE, BUDGET + id, null)).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.GET, PAY + payId, null)).andExpect(content().string(""));
        mvc.perform(as("zhangsan", HttpMethod.GET, DETAIL + "getList/" + id, null)).andExpect(jsonPath("$.value.length()").value(0));
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizFileCommon/v1/query", "{\"querys\":[{\"property\":\"commonId\",\"value\":\"" + id + "\",\"operation\":\"EQUAL\"}]}"))
                .andExpect(jsonPath("$.total").value(0));
        // Batch delete through ids= works the same for lisi's own budget.
        mvc.perform(as("lisi", HttpMethod.DELETE, BUDGET + "?ids=" + other, null)).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("lisi", HttpMethod.GET, BUDGET + other, null)).andExpect(content().string(""));
    }

    @Test
    void ledgerPerOrganisationAndRoad() throws Exception {
        // Saves a road under the chain CO1, DEPT1, SECTION1 and reads its id back to use as the
        // budget's roadSegmentId.
        call("zhangsan", HttpMethod.POST, "/road/roadmanage/v1/save", "{\"code\":\"" + tag + "\",\"name\":\"京港路段\",\"companyId\":\""
                + SECTION1 + "\",\"companyIds\":\"" + CO1 + "," + DEPT1 + "," + SECTION1 + "\",\"length\":1}");
        String road = JsonPath.read(call("zhangsan", HttpMethod.POST, "/road/roadmanage/v1/list",
                "{\"querys\":[{\"property\":\"code\",\"value\":\"" + tag + "\",\"operation\":\"EQUAL\"}]}"), "$.rows[0].id");
        // Clears the cache keys for the three ids so nothing cached earlier hides the new road.
        redis.del("org:road:key:grade3:" + CO1, "org:road:key:grade3:" + DEPT1, "road:key:grade4:" + SECTION1);
        String id = budget("zhangsan", DEPT1, road);
        // Budget 8, of which 2 paid.
        pay(id, detail(id, subject(tag, "次"), 8), 2);
        String admin = call("admin", HttpMethod.POST, "/bizBudgetCount/v1/getBudgetCount?year=" + year, null);
        // For admin, the CO1 node's usageRate is 2 / 8 = 0.25.
        assertThat((List<Double>) JsonPath.read(admin, "$.value[0].chirldren[?(@.id=='" + CO1 + "')].usageRate")).containsExactly(0.25);
        String mine = call("zhangsan", HttpMethod.POST, "/bizBudgetCount/v1/getBudgetCount?year=" + year, null);
        // zhangsan's ledger starts at DEPT1, whose first child carries the totals 8 and 2 and the
        // test's year.
        assertThat((String) JsonPath.read(mine, "$.value[0].id")).isEqualTo(DEPT1);
        assertThat((Double) JsonPath.read(mine, "$.value[0].chirldren[0].budgetSum")).isEqualTo(8.0);
        assertThat((Double) JsonPath.read(mine, "$.value[0].chirldren[0].alreadyCountSum")).isEqualTo(2.0);
        assertThat((Integer) JsonPath.read(mine, "$.value[0].chirldren[0].ascriptionYear")).isEqualTo(year);
        // lisi's ledger must not mention DEPT1.
        assertThat(call("lisi", HttpMethod.POST, "/bizBudgetCount/v1/getBudgetCount?year=" + year, null)).doesNotContain(DEPT1);
        redis.del("org:road:key:grade3:" + CO1, "org:road:key:grade3:" + DEPT1, "road:key:grade4:" + SECTION1);
        // A budget with no year on lisi's road section 沪昆路段, asked for without a year.
        String[] co2 = {"1800000000000000200", "1800000000000000210", "1800000000000000211"};
        call("lisi", HttpMethod.POST, "/road/roadmanage/v1/save", "{\"code\":\"" + tag + "b\",\"name\":\"沪昆路段\",\"companyId\":\"" + co2[2]
                + "\",\"companyIds\":\"" + String.join(",", co2) + "\",\"length\":1}");
        String road2 = JsonPath.read(call("lisi", HttpMethod.POST, "/road/roadmanage/v1/list",
                "{\"querys\":[{\"property\":\"code\",\"value\":\"" + tag + "b\",\"operation\":\"EQUAL\"}]}"), "$.rows[0].id");
        String[] keys = {"org:road:key:grade3:" + co2[0], "org:road:key:grade3:" + co2[1], "road:key:grade4:" + co2[2]};
        redis.del(keys);
        // This budget has no ascriptionYear and no files.
        call("lisi", HttpMethod.POST, BUDGET, "{\"companyId\":\"" + co2[1] + "\",\"roadSegmentId\":\"" + road2 + "\",\"roadSegmentName\":\"沪昆路段\"}");
        // With an empty year parameter, the undated budget is listed with a null ascriptionYear.
        String undated = call("lisi", HttpMethod.POST, "/bizBudgetCount/v1/getBudgetCount?year=", null);
        assertThat((Object) JsonPath.read(undated, "$.value[0].chirldren[0].ascriptionYear")).isNull();
        redis.del(keys);
    }

    @Test
    void lineItemsKeepTheBudgetTotal() throws Exception {
        String id = budget("zhangsan", DEPT1, "r" + tag), s1 = subject(tag + "1", "次"), s2 = subject(tag + "2", "批"), s3 = subject(tag + "3", "项");
        String d1 = detail(id, s1, 5);
        // A second item with subject s1 on the same budget is refused with state false.
        mvc.perform(as("zhangsan", HttpMethod.POST, DETAIL, "{\"budgetId\":\"" + id + "\",\"budgetSubjectId\":\"" + s1 + "\",\"subjectPrice\":1}"))
                .andExpect(jsonPath("$.state").value(false));
        // batch/save adds two items, priced 3 and 4.
        mvc.perform(as("zhangsan", HttpMethod.POST, DETAIL + "batch/save", "{\"budgetId\":\"" + id + "\",\"budgetDetail\":[{\"budgetId\":\"" + id
                + "\",\"budgetSubjectId\":\"" + s2 + "\",\"subjectPrice\":3},{\"budgetId\":\"" + id + "\",\"budgetSubjectId\":\"" + s3 + "\",\"subjectPrice\":4}]}"))
                .andExpect(jsonPath("$.state").value(true));
        // Raising d1 from 5 to 6 gives budgetSum 6 + 3 + 4 = 13.
        mvc.perform(as("zhangsan", HttpMethod.PUT, DETAIL, "{\"id\":\"" + d1 + "\",\"budgetId\":\"" + id + "\",\"subjectPrice\":6}")).andExpect(jsonPath("$.state").value(true));
        assertThat(sums(id).get(0)).isEqualTo(13.0);
        pay(id, d1, 1);
        String page = call("zhangsan", HttpMethod.POST, DETAIL + "query", "{\"querys\":[{\"property\":\"budgetId\",\"value\":\"" + id + "\",\"operation\":\"EQUAL\"}]}");
        assertThat((List<Boolean>) JsonPath.read(page, "$.rows[?(@.id=='" + d1 + "')].pay")).containsExactly(true);
        // Collects the ids of the other two items for one batch delete; deleting d1, which has a
        // payment, still succeeds.
        List<String> ids = JsonPath.read(call("zhangsan", HttpMethod.GET, DETAIL + "getList/" + id, null), "$.value[?(@.id!='" + d1 + "')].id");
        mvc.perform(as("zhangsan", HttpMethod.DELETE, DETAIL + d1, null)).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.DELETE, DETAIL + "?ids=" + String.join(",", ids), null)).andExpect(jsonPath("$.state").value(true));
        // With every item gone, budgetSum drops to 0.
        assertThat(sums(id).get(0)).isEqualTo(0.0);
        // save takes budgetId once at the top level; the items inside don't repeat it.
        mvc.perform(as("zhangsan", HttpMethod.POST, DETAIL + "save", "{\"budgetId\":\"" + id + "\",\"budgetDetail\":[{\"budgetSubjectId\":\"" + s1 + "\",\"subjectPrice\":2.5}]}"))
                .andExpect(jsonPath("$.state").value(true));
        assertThat(sums(id).get(0)).isEqualTo(2.5);
        // Items read back carry the budget's ascriptionYear.
        mvc.perform(as("zhangsan", HttpMethod.GET, DETAIL + "getList/" + id, null)).andExpect(jsonPath("$.value[0].ascriptionYear").value(year));
    }

    @Test
    void lineItemImport() throws Exception {
        String id = budget("lisi", "1800000000000000210", "r" + tag);
        subject(tag + "1", "次");
        subject(tag + "2", "批");
        // The second data row names a subject that doesn't exist, and the message reports it as
        // row 2; since the later budgetSum is 13 and not 23, nothing from this failed file is
        // kept.
        mvc.perform(multipart(DETAIL + "import").file(filled(DETAIL + "downModel", new Object[]{tag + "1", 2, 5, 10, "年度"},
                new Object[]{"无此科目", 1, 1, 1})).param("budgetId", id).header("Authorization", "Bearer lisi"))
                .andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("第2行：无此科目 名称无法匹配，请参考添加时的科目名称选项！"));
        // With both subjects known the import succeeds, and budgetSum becomes 10 + 3 = 13, the
        // fourth cell of each row.
        mvc.perform(multipart(DETAIL + "import").file(filled(DETAIL + "downModel", new Object[]{tag + "1", 2, 5, 10, "年度"},
                new Object[]{tag + "2", 1, 3, 3})).param("budgetId", id).header("Authorization", "Bearer lisi"))
                .andExpect(jsonPath("$.state").value(true));
        // The unit comes from the subject catalogue, 次 for the tag1 subject.
        mvc.perform(as("lisi", HttpMethod.GET, DETAIL + "getList/" + id, null))
                .andExpect(jsonPath("$.value[?(@.subjectName=='" + tag + "1')].subjectUnit").value("次"))
                .andExpect(jsonPath("$.value[?(@.subjectName=='" + tag + "2')].subjectAmount").value(3.0));
        assertThat(sums(id).get(0)).isEqualTo(13.0);
    }

    @Test
    void lineItemExport() throws Exception {
        String id = budget("zhangsan", DEPT1, "r" + tag);
        detail(id, subject(tag, "次"), 7.5);
        Sheet sheet = sheet(mvc.perform(as("zhangsan", HttpMethod.GET, DETAIL + "export/" + id, null)).andReturn().getResponse().getContentAsByteArray());
        // Row 0 is a title built from the budget's year and road name; the item rows start at row
        // 2.
        assertThat(sheet.getRow(0).getCell(0).getStringCellValue()).isEqualTo(year + "年京港路段的安全管理预算表");
        assertThat(sheet.getRow(2).getCell(1).getStringCellValue()).isEqualTo(tag);
        // The price cell's toString must read 7.50, with two decimals.
        assertThat(sheet.getRow(2).getCell(5).toString()).isEqualTo("7.50");
    }

    @Test
    void paymentsKeepTheSpentAmount() throws Exception {
        String id = budget("zhangsan", DEPT1, "r" + tag), d = detail(id, subject(tag, "次"), 10);
        // Two payments, 3 and 1.5.
        String p1 = pay(id, d, 3), p2 = pay(id, d, 1.5);
        mvc.perform(as("zhangsan", HttpMethod.GET, PAY + p1, null)).andExpect(jsonPath("$.fileInfo[0].fileName").value("发票.pdf"));
        // Raising p1 to 5 makes alreadyCount 5 + 1.5 = 6.5.
        mvc.perform(as("zhangsan", HttpMethod.PUT, PAY, "{\"id\":\"" + p1 + "\",\"budgetId\":\"" + id + "\",\"actualPaymentPrice\":5}")).andExpect(jsonPath("$.state").value(true));
        assertThat(sums(id).get(1)).isEqualTo(6.5);
        mvc.perform(as("zhangsan", HttpMethod.GET, PAY + "getList/" + d, null)).andExpect(jsonPath("$.value.length()").value(2));
        String other = budget("zhangsan", DEPT1, "r" + tag);
        // An update without budgetId succeeds; the next one moves p1 to the other budget at 4,
        // after which id keeps only p2's 1.5 and other shows 4.
        mvc.perform(as("zhangsan", HttpMethod.PUT, PAY, "{\"id\":\"" + p1 + "\",\"actualPaymentPrice\":4}")).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.PUT, PAY, "{\"id\":\"" + p1 + "\",\"budgetId\":\"" + other + "\",\"actualPaymentPrice\":4}")).andExpect(jsonPath("$.state").value(true));
        assertThat(List.of(sums(id).get(1), sums(other).get(1))).containsExactly(1.5, 4.0);
        // p1 now belongs to the other budget, so deleting it leaves id at 1.5; deleting p2 then
        // brings it to 0.
        mvc.perform(as("zhangsan", HttpMethod.DELETE, PAY + p1, null)).andExpect(jsonPath("$.state").value(true));
        assertThat(sums(id).get(1)).isEqualTo(1.5);
        mvc.perform(as("zhangsan", HttpMethod.DELETE, PAY + "?ids=" + p2, null)).andExpect(jsonPath("$.state").value(true));
        assertThat(sums(id).get(1)).isEqualTo(0.0);
    }

    @Test
    void paymentImport() throws Exception {
        String id = budget("lisi", "1800000000000000210", "r" + tag), d = detail(id, subject(tag, "次"), 10);
        // The cell at index 11 is 3.5 in the first row and 1 in the second, and alreadyCount ends
        // at 4.5; the second row leaves the contract columns empty.
        mvc.perform(multipart(PAY + "importExcel").file(filled(PAY + "downloadModel",
                new Object[]{"讲师费", 1, "OA-1", "培训合同", "HT-1", 8, 9, "甲", "乙", 4, 0.5, 3.5, "首付"},
                new Object[]{"场地费", 2, "OA-2", null, null, null, null, null, null, 1, 0, 1})).param("budgetDetailId", d).header("Authorization", "Bearer lisi"))
                .andExpect(jsonPath("$.state").value(true));
        String list = call("lisi", HttpMethod.GET, PAY + "getList/" + d, null);
        // Both rows get their operator name from the importing account, lisi.
        assertThat((List<String>) JsonPath.read(list, "$.value[*].operatorUserName")).containsExactly("李四", "李四");
        assertThat((List<String>) JsonPath.read(list, "$.value[?(@.paymentType==1)].contractNum")).containsExactly("HT-1");
        assertThat(sums(id).get(1)).isEqualTo(4.5);
    }

    @Test
    void paymentExport() throws Exception {
        String id = budget("zhangsan", DEPT1, "r" + tag), d = detail(id, subject(tag, "次"), 10);
        pay(id, d, 3);
        Sheet sheet = sheet(mvc.perform(as("zhangsan", HttpMethod.GET, PAY + "export/" + d, null)).andReturn().getResponse().getContentAsByteArray());
        // A header plus one payment row; cell 12 holds the amount 3.
        assertThat(sheet.getLastRowNum()).isEqualTo(1);
        assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("培训费");
        assertThat(sheet.getRow(1).getCell(12).getNumericCellValue()).isEqualTo(3.0);
    }

    @Test
    void subjectCatalogue() throws Exception {
        String id = subject(tag, "次");
        // Only subjectUnit is sent; the get then expects the new unit.
        mvc.perform(as("admin", HttpMethod.PUT, "/bizBudgetSubject/v1/", "{\"id\":\"" + id + "\",\"subjectUnit\":\"人次\"}")).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.GET, "/bizBudgetSubject/v1/" + id, null)).andExpect(jsonPath("$.subjectUnit").value("人次"));
        mvc.perform(as("admin", HttpMethod.DELETE, "/bizBudgetSubject/v1/" + id, null)).andExpect(jsonPath("$.state").value(true));
        // After the delete, the get returns an empty body.
        mvc.perform(as("admin", HttpMethod.GET, "/bizBudgetSubject/v1/" + id, null)).andExpect(content().string(""));
    }
}
