package com.alrania.aqsc.reports;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alrania.aqsc.ServiceTest;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockMultipartFile;

/** Jobs 70-79: report definitions, grants, filled reports, reminders and drill plans. */
@ExtendWith(OutputCaptureExtension.class)
class ReportsJobsTest extends ServiceTest {

    /**
     * Org granted by published(); its filler is zhangsan and its code GLC0101.
     */
    static final String DEPT1 = "1800000000000000110";

    /** A new monthly report for model {@code model}; returns its id. */
    String report(String name, String model) throws Exception {
        // The model is JSON nested inside a string field, hence the doubly escaped quotes.
        mvc.perform(as("admin", HttpMethod.POST, "/bizReports/v1/",
                "{\"name\":\"" + name + "\",\"type\":\"ledger\",\"fillRate\":\"month\",\"model\":\"{\\\"model\\\":\\\"" + model + "\\\"}\"}"))
                .andExpect(jsonPath("$.state").value(true));
        // A new report is numbered BB plus today's date without dashes and starts in status 0.
        String page = mvc.perform(as("admin", HttpMethod.POST, "/bizReports/v1/query",
                "{\"querys\":[{\"property\":\"name\",\"value\":\"" + name + "\",\"operation\":\"EQUAL\"}]}"))
                .andExpect(jsonPath("$.rows[0].number", startsWith("BB" + LocalDate.now().toString().replace("-", ""))))
                .andExpect(jsonPath("$.rows[0].status").value(0))
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(page, "$.rows[0].id");
    }

    /** Grants the report to the given org code (first management office) and publishes it. */
    String published(String name, String model) throws Exception {
        String id = report(name, model);
        // Without this grant, issuing is refused, as the first test shows.
        mvc.perform(as("admin", HttpMethod.POST, "/bizReportsAuthority/v1/batchSave", "[{\"reportsId\":\"" + id
                        + "\",\"objectType\":\"org\",\"objectId\":\"" + DEPT1 + "\",\"objectName\":\"第一管理处\",\"objectCode\":\"GLC0101\"}]"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("admin", HttpMethod.POST, "/bizReports/v1/issue/" + id, null)).andExpect(jsonPath("$.state").value(true));
        return id;
    }

    static void awaitLog(CapturedOutput output, String text) throws InterruptedException {
        // Up to 50 checks 100 ms apart, about five seconds; if the text never appears, the final
        // assertion fails showing the captured output.
        for (int i = 0; i < 50 && !output.getOut().contains(text); i++) {
            Thread.sleep(100);
        }
        assertThat(output.getOut()).contains(text);
    }

    @Test
    void publishingNeedsGrantsAndRemindsTheGrantedFillers(CapturedOutput output) throws Exception {
        String name = "发布" + System.nanoTime();
        String id = report(name, "meeting");
        // Publishing without any grant is refused, with the reason in value.
        mvc.perform(as("admin", HttpMethod.POST, "/bizReports/v1/issue/" + id, null))
                .andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.value").value("请先配置授权信息！"));
        mvc.perform(as("admin", HttpMethod.POST, "/bizReportsAuthority/v1/batchSave", "[{\"reportsId\":\"" + id
                        + "\",\"objectType\":\"org\",\"objectId\":\"" + DEPT1 + "\",\"objectName\":\"第一管理处\",\"objectCode\":\"GLC0101\"}]"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("admin", HttpMethod.POST, "/bizReportsAuthority/v1/query",
                        "{\"querys\":[{\"property\":\"reportsId\",\"value\":\"" + id + "\",\"operation\":\"EQUAL\"}]}"))
                .andExpect(jsonPath("$.rows[0].objectName").value("第一管理处"));
        mvc.perform(as("admin", HttpMethod.POST, "/bizReports/v1/issue/" + id, null)).andExpect(jsonPath("$.state").value(true));
        // Issuing publishes the report, moving status from 0 to 1.
        mvc.perform(as("admin", HttpMethod.GET, "/bizReports/v1/" + id, null)).andExpect(jsonPath("$.status").value(1));
        // The subject adds 月报 to the report name, and the receiver is DEPT1's filler zhangsan.
        awaitLog(output, "主题：" + name + "月报 待填报通知，发送人：系统管理员(admin)，接收人：[张三(zhangsan)]");
        // Issuing a published report again sets status back to 0, so issue toggles.
        mvc.perform(as("admin", HttpMethod.POST, "/bizReports/v1/issue/" + id, null)).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("admin", HttpMethod.GET, "/bizReports/v1/" + id, null)).andExpect(jsonPath("$.status").value(0));
    }

    @Test
    void testMessageGoesToTheOrgsFillers(CapturedOutput output) throws Exception {
        // GLC0201 is the org code granted to lisi's department later in the file.
        mvc.perform(as("admin", HttpMethod.GET, "/bizReports/v1/test/send/message?orgCode=GLC0201", null))
                .andExpect(jsonPath("$.state").value(true));
        awaitLog(output, "主题：测试数据 待填报通知，发送人：系统管理员(admin)，接收人：[李四(lisi)]");
    }

    @Test
    void filledReportsOnePerPeriodAndLeaveTheTodoList() throws Exception {
        String name = "填报" + System.nanoTime();
        String id = published(name, "emergencyDrill");
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizReports/v1/getTodoReports", "{\"name\":\"" + name + "\",\"type\":[\"ledger\"]}"))
                .andExpect(jsonPath("$.value[*].name", is(java.util.Collections.singletonList(name))));
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizReports/v1/getTodoReports", "{\"type\":[\"other\"]}"))
                .andExpect(jsonPath("$.value[*].name", not(hasItem(name))));
        mvc.perform(as("lisi", HttpMethod.POST, "/bizReports/v1/getTodoReports", "{}"))
                .andExpect(jsonPath("$.value[*].name", not(hasItem(name))));
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizReports/v1/todo", null)).andExpect(jsonPath("$.value[*].name", hasItem(name)));
        // A second department granted later has the report to fill as well.
        mvc.perform(as("admin", HttpMethod.POST, "/bizReportsAuthority/v1/batchSave", "[{\"reportsId\":\"" + id
                        + "\",\"objectType\":\"org\",\"objectId\":\"1800000000000000210\",\"objectName\":\"第二管理处\",\"objectCode\":\"GLC0201\"}]"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("lisi", HttpMethod.POST, "/bizReports/v1/todo", null)).andExpect(jsonPath("$.value[*].name", hasItem(name)));

        LocalDate today = LocalDate.now();
        // Master for the current year and month; the same body is posted twice.
        String master = "{\"reportId\":\"" + id + "\",\"reportModel\":\"emergencyDrill\",\"fillYear\":" + today.getYear()
                + ",\"fillMonth\":" + today.getMonthValue() + ",\"fillDate\":\"" + today + "\"}";
        mvc.perform(as("zhangsan", HttpMethod.POST, "/reportsMaster/v1/", master)).andExpect(jsonPath("$.state").value(true));
        // A second master for one report and period from the same department is refused.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/reportsMaster/v1/", master))
                .andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("当前周期已有报表，请误重复添加"));
        // lisi's master for the same period is accepted; its reportModel is changed to meeting as
        // well.
        mvc.perform(as("lisi", HttpMethod.POST, "/reportsMaster/v1/", master.replace("emergencyDrill", "meeting")))
                .andExpect(jsonPath("$.state").value(true));
        String filter = "{\"querys\":[{\"property\":\"reportId\",\"value\":\"" + id + "\",\"operation\":\"EQUAL\"}]}";
        // zhangsan's query shows only DEPT1's master, with fill org and user taken from the
        // account; admin sees both masters.
        String page = mvc.perform(as("zhangsan", HttpMethod.POST, "/reportsMaster/v1/query", filter))
                .andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.rows[0].fillOrgId").value(DEPT1))
                .andExpect(jsonPath("$.rows[0].fillOrgName").value("第一管理处"))
                .andExpect(jsonPath("$.rows[0].fillUser").value("张三"))
                .andReturn().getResponse().getContentAsString();
        mvc.perform(as("admin", HttpMethod.POST, "/reportsMaster/v1/query", filter)).andExpect(jsonPath("$.total").value(2));

        String masterId = JsonPath.read(page, "$.rows[0].id");
        mvc.perform(as("zhangsan", HttpMethod.GET, "/reportsMaster/v1/issue/" + masterId, null)).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.GET, "/reportsMaster/v1/" + masterId, null)).andExpect(jsonPath("$.status").value(1));
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizReports/v1/todo", null)).andExpect(jsonPath("$.value[*].name", not(hasItem(name))));
        mvc.perform(as("lisi", HttpMethod.POST, "/bizReports/v1/todo", null)).andExpect(jsonPath("$.value[*].name", hasItem(name)));
    }

    @Test
    void drillPlansImportFromTheTemplateAndExportToWord() throws Exception {
        // A year from 3000 up that varies with the clock keeps the year query to this test's
        // plans.
        int year = 3000 + (int) (System.nanoTime() % 1000);
        // Angle brackets in the content let the export check below confirm they are escaped.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizEmergencyDrill/v1/", "{\"year\":" + year
                        + ",\"drillContent\":\"隧道火灾<演练>\",\"organizationId\":\"" + DEPT1 + "\",\"organization\":\"第一管理处\",\"drillDate\":\"" + year + "-06-01\"}"))
                .andExpect(jsonPath("$.state").value(true));
        byte[] template = mvc.perform(as("zhangsan", HttpMethod.GET, "/bizEmergencyDrill/v1/downModel", null))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        // The bare template holds no data rows, so importing it is refused.
        MockMultipartFile empty = new MockMultipartFile("file", "plan.xlsx", null, template);
        // The multipart builder is used directly instead of as(), so the bearer header is set by
        // hand.
        mvc.perform(multipart("/bizEmergencyDrill/v1/import").file(empty).param("organizationId", DEPT1).param("organization", "第一管理处")
                        .header("Authorization", "Bearer zhangsan"))
                .andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("读取数据空白！"));

        XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(template));
        XSSFSheet sheet = book.getSheetAt(0);
        // Adds one data row after the template's last row. The cells are serial, year, content,
        // K30, 第一分公司, date and three more values.
        XSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
        String[] cells = {"1", String.valueOf(year), "防汛演练", "K30", "第一分公司", year + "-07-01", "暴雨", "桌面", "无"};
        for (int i = 0; i < cells.length; i++) {
            row.createCell(i).setCellValue(cells[i]);
        }
        ByteArrayOutputStream filled = new ByteArrayOutputStream();
        book.write(filled);
        // The org comes from the request parameters; the query below expects DEPT1 on both plans.
        mvc.perform(multipart("/bizEmergencyDrill/v1/import").file(new MockMultipartFile("file", "plan.xlsx", null, filled.toByteArray()))
                        .param("organizationId", DEPT1).param("organization", "第一管理处").header("Authorization", "Bearer zhangsan"))
                .andExpect(jsonPath("$.state").value(true));
        // Sorted by drill date, so the June plan comes first and the imported July one second.
        String filter = "{\"querys\":[{\"property\":\"year\",\"value\":" + year + ",\"operation\":\"EQUAL\"}],"
                + "\"sorter\":[{\"property\":\"drillDate\",\"direction\":\"ASC\"}]}";
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizEmergencyDrill/v1/query", filter))
                .andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.rows[1].drillContent").value("防汛演练"))
                .andExpect(jsonPath("$.rows[1].drillDate").value(year + "-07-01"))
                .andExpect(jsonPath("$.rows[*].organizationId", everyItem(is(DEPT1))));

        String doc = mvc.perform(as("zhangsan", HttpMethod.POST, "/bizEmergencyDrill/v1/export", filter))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8);
        // The export numbers rows afresh, so the imported row's serial 1 becomes 2. It names the
        // org from the parameters, escapes angle brackets as &lt; and &gt;, and keeps K30 and
        // 第一分公司 as the following columns.
        assertThat(doc).contains(year + "年应急演练计划", "<td>1</td><td>第一管理处</td><td>隧道火灾&lt;演练&gt;</td>",
                "<td>2</td><td>第一管理处</td><td>防汛演练</td><td>K30</td><td>第一分公司</td><td>" + year + "-07-01</td>");
    }
}
