/*
 * Exercises the /open/v1 statistics end to end. Each test writes records through the modules' own
 * HTTP endpoints, or for new-employee training straight through the task manager. It then posts a
 * count date, an optional company and optional road ids to one statistic and checks the figures
 * against totals worked out by hand. Helpers share the per-instance tag and year, so created
 * names, codes and count dates belong to one run. road() and ledger() set up the road and the
 * submitted report masters that rows() then fills. The two training statistics are checked as
 * before/after deltas on one company row, the others as absolute values for the run's year.
 */
package com.alrania.aqsc.oepn;

import static org.assertj.core.api.Assertions.assertThat;

import com.alrania.aqsc.ServiceTest;
import com.alrania.aqsc.train.manager.BizTrainTaskManager;
import com.alrania.aqsc.train.model.BizTrainTask;
import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/** Jobs 56-63: the /open/v1 dashboard statistics on data entered through the modules' own endpoints. */
class OpenJobsTest extends ServiceTest {
    /**
     * DEPT1 is the department zhangsan's records are filed under and DEPT2 lisi's. CO1 is passed
     * as orgId together with DEPT1's roads, and road() lists it in companyIds beside DEPT1.
     */
    private static final String CO1 = "1800000000000000100", DEPT1 = "1800000000000000110", DEPT2 = "1800000000000000210";
    /**
     * Org id passed by companyRow, whose answer lists one row per company.
     */
    private static final String HEAD = "1766017468444450816";

    /**
     * Used only by newEmployees58 to store training tasks with a chosen status, type and creating
     * org directly, bypassing the task endpoints.
     */
    @Autowired
    private BizTrainTaskManager trainTaskManager;

    /**
     * JUnit creates a fresh instance per test method by default, so each test gets its own tag.
     * Appended to names and codes, it lets first() find exactly the record just created.
     */
    private final String tag = "O" + System.nanoTime();
    /**
     * Far-future year that varies with the clock, so statistics filtered by this year see only the
     * rows this test wrote.
     */
    private final int year = 2100 + (int) (System.nanoTime() % 7000);

    /**
     * Sends the request built by the inherited as() and returns the body, falling back to UTF-8
     * when the response names no charset so Chinese names compare correctly.
     */
    private String call(String account, HttpMethod method, String url, String json) throws Exception {
        return mvc.perform(as(account, method, url, json)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /**
     * The create endpoints used with this put the new record's id in value, so only such responses
     * may be passed.
     */
    private String id(String body) {
        return JsonPath.read(body, "$.value");
    }

    /**
     * Posts a single EQUAL filter to a paged query endpoint and returns the first row's id, so the
     * filtered value should be unique to this run, as tag-based names are.
     */
    private String first(String account, String url, String property, Object value) throws Exception {
        // A String such as abc is sent quoted as JSON, any other value bare, e.g. an Integer 2100
        // as 2100.
        String v = value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
        return JsonPath.read(call(account, HttpMethod.POST, url, "{\"querys\":[{\"property\":\"" + property + "\",\"value\":" + v + ",\"operation\":\"EQUAL\"}]}"), "$.rows[0].id");
    }

    /** The statistic's value, for the count date 'date' of the test year, optionally for a company and its roads. */
    private String open(String account, String job, String date, String orgId, String... roads) throws Exception {
        // The count date is the instance year followed by date, so date must start with a dash:
        // year Y with -06-01, CO1 and one road gives countDate Y-06-01, orgId CO1 and a
        // one-element roadIds array. orgId and roadIds are left out when null or empty.
        String dto = "{\"countDate\":\"" + year + date + "\"" + (orgId == null ? "" : ",\"orgId\":\"" + orgId + "\"")
                + (roads.length == 0 ? "" : ",\"roadIds\":[\"" + String.join("\",\"", roads) + "\"]") + "}";
        String body = call(account, HttpMethod.POST, "/open/v1/" + job, dto);
        // Every statistic call must succeed; the body is the assertion's description, so a failure
        // shows the server's reply.
        assertThat((Boolean) JsonPath.read(body, "$.state")).as(body).isTrue();
        return body;
    }

    /** A road of DEPT1 (its master reports are filled by DEPT1). */
    private String road() throws Exception {
        // Saves the road under DEPT1 with companyIds naming CO1 and DEPT1, coded by the tag so the
        // list lookup below returns it; each test calls this at most once.
        call("zhangsan", HttpMethod.POST, "/road/roadmanage/v1/save", "{\"code\":\"" + tag + "\",\"name\":\"京港路段\",\"companyId\":\"" + DEPT1
                + "\",\"companyIds\":\"" + CO1 + "," + DEPT1 + "\",\"length\":1}");
        return first("zhangsan", "/road/roadmanage/v1/list", "code", tag);
    }

    /** A published ledger of the model with submitted masters of zhangsan's and lisi's departments: {reportId, zhangsan's, lisi's}. */
    private String[] ledger(String model, int fillYear) throws Exception {
        // Creates a report with fillRate year named tag plus model, then finds its id by that
        // name.
        call("admin", HttpMethod.POST, "/bizReports/v1/", "{\"name\":\"" + tag + model + "\",\"fillRate\":\"year\"}");
        String report = first("admin", "/bizReports/v1/query", "name", tag + model);
        // Slot 0 holds the report id, slots 1 and 2 the masters of zhangsan and lisi in that
        // order.
        String[] ids = {report, null, null};
        String[] accounts = {"zhangsan", "lisi"};
        for (int i = 0; i < 2; i++) {
            // Each account creates its own master for the report and fill year, then reads its id
            // back by report and year. The reports test expects a filler's master query to show
            // only their own department's masters, which keeps rows[0] the account's own.
            call(accounts[i], HttpMethod.POST, "/reportsMaster/v1/", "{\"reportId\":\"" + report + "\",\"reportModel\":\"" + model + "\",\"fillYear\":" + fillYear + "}");
            ids[i + 1] = JsonPath.read(call(accounts[i], HttpMethod.POST, "/reportsMaster/v1/query", "{\"querys\":[{\"property\":\"reportId\",\"value\":\"" + report
                    + "\",\"operation\":\"EQUAL\"},{\"property\":\"fillYear\",\"value\":" + fillYear + ",\"operation\":\"EQUAL\"}]}"), "$.rows[0].id");
            // Issues the master; in the reports test this sets its status to 1, and the ledgers
            // built here are the submitted ones the statistics are expected to count.
            call(accounts[i], HttpMethod.GET, "/reportsMaster/v1/issue/" + ids[i + 1], null);
        }
        return ids;
    }

    /** Rows of a ledger saved by the account; each row is completed with its master id. */
    private void rows(String account, String ledger, String report, String master, String... rows) throws Exception {
        // Row strings are bare property lists without braces. Two rows give [{mainId,
        // row1},{mainId, row2}], and a comma is added only once the builder holds more than the
        // opening bracket.
        StringBuilder json = new StringBuilder("[");
        for (String row : rows) {
            json.append(json.length() > 1 ? "," : "").append("{\"mainId\":\"").append(master).append("\",").append(row).append("}");
        }
        // The ledger name picks the detail module: SafetyProduction posts to
        // /reportsSafetyProductionDetail/v1/batchSave/ followed by the report id.
        String body = call(account, HttpMethod.POST, "/reports" + ledger + "Detail/v1/batchSave/" + report, json + "]");
        assertThat(body).contains("\"state\":true");
    }

    @Test
    void budget56() throws Exception {
        // The road ids are tag-based strings, not road records created by road().
        String r1 = tag + "a", r2 = tag + "b";
        call("admin", HttpMethod.POST, "/bizBudgetSubject/v1/", "{\"subjectName\":\"" + tag + "\",\"subjectUnit\":\"次\"}");
        String subject = first("admin", "/bizBudgetSubject/v1/query", "subjectName", tag);
        // Each entry: account, company, road, subject price, actual payment.
        Object[][] budgets = {{"zhangsan", DEPT1, r1, 100, 40}, {"lisi", DEPT2, r2, 50, 10}};
        for (Object[] b : budgets) {
            // For each entry, a budget for the company, road and year, then a detail pricing the
            // shared subject, then a payment against that detail.
            String id = id(call((String) b[0], HttpMethod.POST, "/bizBudget/v1/", "{\"companyId\":\"" + b[1] + "\",\"roadSegmentId\":\"" + b[2]
                    + "\",\"roadSegmentName\":\"路段\",\"ascriptionYear\":" + year + "}"));
            String detail = id(call((String) b[0], HttpMethod.POST, "/bizBudgetDetail/v1/", "{\"budgetId\":\"" + id + "\",\"budgetSubjectId\":\"" + subject + "\",\"subjectPrice\":" + b[3] + "}"));
            call((String) b[0], HttpMethod.POST, "/bizBudgetPayDetail/v1/", "{\"budgetId\":\"" + id + "\",\"budgetDetailId\":\"" + detail + "\",\"actualPaymentPrice\":" + b[4] + "}");
        }
        // All companies: budgetSum 100+50=150, alreadyCount 40+10=50, residueSum 150-50=100,
        // usageRate 50/150 rounded to two places = 0.33. zhangsan limited to CO1 and r1 sees only
        // the first entry, 40/100 = 0.4.
        assertThat((Map<String, Double>) JsonPath.read(open("admin", "budget", "-06-01", null), "$.value"))
                .containsEntry("budgetSum", 150.0).containsEntry("alreadyCount", 50.0).containsEntry("residueSum", 100.0).containsEntry("usageRate", 0.33);
        assertThat((Map<String, Double>) JsonPath.read(open("zhangsan", "budget", "-06-01", CO1, r1), "$.value"))
                .containsEntry("budgetSum", 100.0).containsEntry("alreadyCount", 40.0).containsEntry("residueSum", 60.0).containsEntry("usageRate", 0.4);
    }

    /** The head office's per-company row of the statistic. */
    private List<Integer> companyRow(String job, String... fields) throws Exception {
        // Admin asks for the head-office org. exam/task answers in examTaskList, any other job in
        // examNewEmployeesList.
        String body = open("admin", job, "-06-01", HEAD), list = job.endsWith("task") ? "examTaskList" : "examNewEmployeesList";
        // For each field the filter yields a list of values from rows named 第一分公司 and the first is
        // kept, so the result follows the order of fields.
        return List.of(fields).stream().map(f -> JsonPath.<List<Integer>>read(body, "$.value." + list + "[?(@.orgName=='第一分公司')]." + f).get(0))
                .collect(java.util.stream.Collectors.toList());
    }

    @Test
    void trainingTasks57() throws Exception {
        // Read before and after, so only the change caused here is checked.
        List<Integer> before = companyRow("exam/task", "trainingUserSum", "trainingTask", "trainingCompletionTask");
        // fileInfo is JSON carried inside a JSON string, so its quotes are escaped for both JSON
        // levels and again for the Java literal.
        String file = "[{\\\"fileId\\\":\\\"f\\\",\\\"fileName\\\":\\\"a.mp4\\\",\\\"videoTime\\\":60,\\\"requiredLearningTime\\\":60}]";
        for (int trainType = 0; trainType < 2; trainType++) {
            // One configuration per train type, 0 and 1, each aimed at two users and spanning the
            // whole test year, then pushed by its id.
            String conf = id(call("zhangsan", HttpMethod.POST, "/biz/trainTask/conf/", "{\"confName\":\"" + tag + "\",\"taskType\":\"4\",\"trainType\":" + trainType
                    + ",\"studyMinutes\":1,\"taskStartDate\":\"" + year + "-01-01 08:00:00\",\"taskEndDate\":\"" + year + "-12-31 08:00:00\",\"trainObjectList\":"
                    + "[{\"objType\":\"user\",\"objId\":\"1800000000000001001\"},{\"objType\":\"user\",\"objId\":\"1800000000000001003\"}],"
                    + "\"subjectMaterialList\":[{\"subjectId\":\"s\",\"subjectDataId\":\"d\",\"dataName\":\"资料\",\"fileInfo\":\"" + file + "\"}]}"));
            call("zhangsan", HttpMethod.GET, "/biz/trainTask/conf/push?id=" + conf, null);
        }
        List<Integer> after = companyRow("exam/task", "trainingUserSum", "trainingTask", "trainingCompletionTask");
        // two configurations, the offline one (train type 1) completed; users are counted once over all tasks
        assertThat(List.of(after.get(1) - before.get(1), after.get(2) - before.get(2))).containsExactly(2, 1);
        // The user count is checked absolutely, since these two users can already be counted from
        // earlier runs.
        assertThat(after.get(0)).isGreaterThanOrEqualTo(2);
    }

    @Test
    void newEmployees58() throws Exception {
        List<Integer> before = companyRow("exam/newEmployees", "trainingUserSum", "trainingCompletionUserSum");
        // Each entry: status and creating org. Only entries 0 and 1 are taskType 1 under CO1,
        // giving two users, and of them only entry 0 has status 3, giving one completed user.
        // Entry 2 has another org and entry 3 has taskType 4.
        String[][] tasks = {{"3", CO1}, {"0", CO1}, {"3", "1800000000000000200"}, {"3", CO1}};
        for (int i = 0; i < tasks.length; i++) {
            BizTrainTask task = new BizTrainTask();
            task.setTaskConfId(tag);
            task.setTaskType(i == 3 ? "4" : "1");
            task.setStatus(tasks[i][0]);
            // Distinct user ids per task keep the two counted users apart.
            task.setUserId(tag + i);
            task.setTaskStartDate(LocalDateTime.of(year, 1, 1, 0, 0));
            task.setCreateOrgId(tasks[i][1]);
            task.setIsDele("0");
            trainTaskManager.save(task);
        }
        List<Integer> after = companyRow("exam/newEmployees", "trainingUserSum", "trainingCompletionUserSum");
        assertThat(List.of(after.get(0) - before.get(0), after.get(1) - before.get(1))).containsExactly(2, 1);
    }

    @Test
    void hazards59() throws Exception {
        String road = road();
        String[] check = ledger("reportsSafetyProduction", year), found = ledger("reportsHazardInspection", year);
        // zhangsan's checks: May 3 general and 1 major, June 2 and 0, December 9 general. With
        // count date -11-30 the December row drops out.
        rows("zhangsan", "SafetyProduction", check[0], check[1], "\"checkingDate\":\"" + year + "-05-01\",\"hazardsCountGeneral\":3,\"hazardsCountSignificant\":1",
                "\"checkingDate\":\"" + year + "-06-01\",\"hazardsCountGeneral\":2,\"hazardsCountSignificant\":0", "\"checkingDate\":\"" + year + "-12-01\",\"hazardsCountGeneral\":9");
        rows("lisi", "SafetyProduction", check[0], check[2], "\"checkingDate\":\"" + year + "-07-01\",\"hazardsCountGeneral\":4,\"hazardsCountSignificant\":2");
        String h = "\"checkDate\":\"" + year + "-05-02\",\"hazardLevel\":";
        // The expected sums treat level 0 as general and 1 as major, and count a row as disposed
        // only with an acceptance user. zhangsan has two disposed general rows, one undisposed
        // general row and one disposed major row.
        rows("zhangsan", "HazardInspection", found[0], found[1], h + "\"0\",\"acceptanceUser\":\"张三\"", h + "\"0\",\"acceptanceUser\":\"张三\"", h + "\"0\"", h + "\"1\",\"acceptanceUser\":\"张三\"");
        rows("lisi", "HazardInspection", found[0], found[2], h + "\"1\",\"acceptanceUser\":\"李四\"", "\"checkDate\":\"" + year + "-11-30\",\"hazardLevel\":\"0\",\"acceptanceUser\":\"李四\"");
        // Admin at -11-30: inspections May, June and July = 3; general 3+2+4=9 and major 1+0+2=3,
        // total 12. Disposed general is 2, because lisi's row dated on the count date itself is
        // not among them; disposed major is 2. Rates are 4/12=0.3333, 2/9=0.2222 and 2/3=0.6667.
        assertThat((Map<String, Number>) JsonPath.read(open("admin", "reports/hazard", "-11-30", null), "$.value")).containsEntry("inspectNum", 3).containsEntry("hazardSum", 12)
                .containsEntry("generalSum", 9).containsEntry("majorSum", 3).containsEntry("generalDisposeSum", 2).containsEntry("majorDisposeSum", 2)
                .containsEntry("hazardDisposeRate", 0.3333).containsEntry("generalDisposeRate", 0.2222).containsEntry("majorDisposeRate", 0.6667);
        // zhangsan on CO1 and the road: the May and June checks, 3+1+2+0=6 hazards, 2 general and
        // 1 major disposed, and (2+1)/6 = 0.5.
        assertThat((Map<String, Number>) JsonPath.read(open("zhangsan", "reports/hazard", "-11-30", CO1, road), "$.value")).containsEntry("inspectNum", 2)
                .containsEntry("hazardSum", 6).containsEntry("generalDisposeSum", 2).containsEntry("majorDisposeSum", 1).containsEntry("hazardDisposeRate", 0.5);
        // Without a count date every year's approved masters and all their rows count.
        assertThat((Integer) JsonPath.read(call("admin", HttpMethod.POST, "/open/v1/reports/hazard", "{}"), "$.value.inspectNum")).isGreaterThanOrEqualTo(4);
    }

    @Test
    void emergencyDrills60() throws Exception {
        String road = road();
        String[] drills = ledger("reportsEmergencyDrill", year);
        // Five plans for the test year, three for DEPT1 and two for DEPT2, form the totals; the
        // ledger rows below are the completed drills.
        for (String org : new String[]{DEPT1, DEPT1, DEPT1, DEPT2, DEPT2}) {
            call("admin", HttpMethod.POST, "/bizEmergencyDrill/v1/", "{\"year\":" + year + ",\"drillContent\":\"演练\",\"organizationId\":\"" + org + "\"}");
        }
        rows("zhangsan", "EmergencyDrill", drills[0], drills[1], "\"drillDate\":\"" + year + "-04-01\"", "\"drillDate\":\"" + year + "-09-01\"");
        rows("lisi", "EmergencyDrill", drills[0], drills[2], "\"drillDate\":\"" + year + "-05-01\"");
        // All orgs at year end: 5 plans, 3 drill rows, 2 left and 3/5 = 0.6.
        assertThat((Map<String, Number>) JsonPath.read(open("admin", "reports/emergencyDrill", "-12-31", null), "$.value"))
                .containsEntry("totalSum", 5).containsEntry("completeSum", 3).containsEntry("uncompletedSum", 2).containsEntry("completeRate", 0.6);
        // zhangsan at -06-30: DEPT1's 3 plans, but only the April drill falls before the count
        // date, so 1 complete, 2 left and 1/3 = 0.3333.
        assertThat((Map<String, Number>) JsonPath.read(open("zhangsan", "reports/emergencyDrill", "-06-30", CO1, road), "$.value"))
                .containsEntry("totalSum", 3).containsEntry("completeSum", 1).containsEntry("uncompletedSum", 2).containsEntry("completeRate", 0.3333);
    }

    @Test
    void materials61() throws Exception {
        String r1 = tag + "a", r2 = tag + "b";
        // Each entry: account, company, road, name, unit price, type-0 stock, type-1 stock.
        Object[][] materials = {{"zhangsan", DEPT1, r1, "灭火器", 250, 20, 5}, {"zhangsan", DEPT1, r1, "沙袋", 100, 8, 0}, {"lisi", DEPT2, r2, "灭火器", 300, 12, 3}};
        for (Object[] m : materials) {
            // Created with quantity 0; the stock comes from the two transactions below.
            call((String) m[0], HttpMethod.POST, "/bizMaterials/v1/", "{\"companyId\":\"" + m[1] + "\",\"companyName\":\"公司\",\"roadSegmentId\":\"" + m[2] + "\",\"roadSegmentName\":\"路段"
                    + m[2] + "\",\"subjectName\":\"" + m[3] + "\",\"model\":\"M\",\"subjectUnit\":\"个\",\"subjectUnitPrice\":" + m[4] + ",\"quantity\":0}");
            // Looked up by road and name, a pair the tag-based road makes unique.
            String id = JsonPath.<List<String>>read(call("admin", HttpMethod.POST, "/bizMaterials/v1/query", "{\"querys\":[{\"property\":\"roadSegmentId\",\"value\":\"" + m[2]
                    + "\",\"operation\":\"EQUAL\"},{\"property\":\"subjectName\",\"value\":\"" + m[3] + "\",\"operation\":\"EQUAL\"}]}"), "$.rows[*].id").get(0);
            for (int type = 0; type < 2; type++) {
                // One type-0 and one type-1 transaction per material, the month digit built from
                // the type so type 0 falls on the third month and type 1 on the fourth.
                call((String) m[0], HttpMethod.POST, "/bizMaterialsTransactions/v1/", "{\"materialsId\":\"" + id + "\",\"type\":" + type + ",\"stock\":" + m[5 + type]
                        + ",\"transactionDate\":\"2026-0" + (3 + type) + "-01\"}");
            }
        }
        // Matches detail rows whose road name is 路段 followed by this run's tag, which covers both
        // r1 and r2.
        String both = "[?(@.roadSegmentName=~/路段" + tag + ".*/)]";
        // Per name, type 0 minus type 1: 灭火器 (20-5)+(12-3)=24, 沙袋 8-0=8.
        assertThat(JsonPath.<List<Object>>read(open("admin", "materials/type", "-01-01", null, r1, r2), "$.value[*]['materialsName','count']"))
                .containsExactlyInAnyOrder(Map.of("materialsName", "灭火器", "count", 24), Map.of("materialsName", "沙袋", "count", 8));
        // The figures match the type-0 transactions: 20+8+12=40 items, three material records, and
        // 20×250+8×100+12×300=9400 shown as 0.94. updateDate equals the type-0 transaction date.
        assertThat((Map<String, Object>) JsonPath.read(open("admin", "materials/inventory", "-01-01", null, r1, r2), "$.value"))
                .containsEntry("allMaterialsSum", 40).containsEntry("allMaterialsTypeSum", 3).containsEntry("allMaterialsMoney", 0.94).containsEntry("updateDate", "2026-03-01");
        // zhangsan's outgoing on r1: 5 of 灭火器 plus 0 of 沙袋 = 5, and 5×250=1250 shown as 0.125
        // rounded to 0.13.
        assertThat(JsonPath.<List<Object>>read(open("zhangsan", "materials/outbound", "-01-01", CO1, r1), "$.value.materialsCount[*]['orgName','materialsSum','materialsMoney']"))
                .containsExactly(Map.of("orgName", "路段" + r1, "materialsSum", 5, "materialsMoney", 0.13));
        // Quantities are current stock, 沙袋 8, r2's 灭火器 12-3=9 and r1's 20-5=15, in exactly this
        // order.
        assertThat(JsonPath.<List<Object>>read(open("admin", "materials/detail", "-01-01", null), "$.value" + both + "['subjectName','quantity','status']"))
                .containsExactly(Map.of("subjectName", "沙袋", "quantity", 8, "status", 1), Map.of("subjectName", "灭火器", "quantity", 9, "status", 1),
                        Map.of("subjectName", "灭火器", "quantity", 15, "status", 0));
        // Limited to r1, zhangsan's two materials are numbered 1 and 2.
        assertThat(JsonPath.<List<Integer>>read(open("zhangsan", "materials/detail", "-01-01", CO1, r1), "$.value[*].index")).containsExactly(1, 2);
    }

    @Test
    void insuranceClaims62() throws Exception {
        String road = road();
        String[] now = ledger("reportsInsuranceClaims", year);
        // Only zhangsan's master of a second ledger for the previous year is needed; it holds last
        // year's claim.
        String lastMaster = ledger("reportsInsuranceClaims", year - 1)[1];
        // Format arguments: road name, incident year, compensation amount.
        String claim = "\"roadSegmentName\":\"%s\",\"incidentDate\":\"%d-03-01\",\"compensationAmount\":%d";
        rows("zhangsan", "InsuranceClaims", now[0], now[1], String.format(claim, "京港", year, 1000), String.format(claim, "京港", year, 500));
        rows("zhangsan", "InsuranceClaims", now[0], lastMaster, String.format(claim, "京港", year - 1, 800));
        rows("lisi", "InsuranceClaims", now[0], now[2], String.format(claim, "沪昆", year, 3000));
        String all = open("admin", "insurance/claims", "-12-31", null);
        // This year against last: claims 3 against 1 give (3-1)/1×100=200.0, and amounts 4500
        // against 800 give 3700/800×100=462.5. 京港 leads in count (2 to 1), 沪昆 in amount (3000 to
        // 1500).
        assertThat((Map<String, Object>) JsonPath.read(all, "$.value")).containsEntry("claimsNumRatio", 200.0).containsEntry("compensationAmountRatio", 462.5)
                .containsEntry("claimsFirst", "京港").containsEntry("compensationAmountFirst", "沪昆");
        assertThat((Map<String, Integer>) JsonPath.read(all, "$.value.claimsNum")).containsEntry(String.valueOf(year), 3).containsEntry(String.valueOf(year - 1), 1);
        String mine = open("zhangsan", "insurance/claims", "-12-31", CO1, road);
        // zhangsan's CO1 road: 1000+500=1500 this year and 800 last year, so the ratio below is
        // (1500-800)/800×100=87.5.
        assertThat((Map<String, Double>) JsonPath.read(mine, "$.value.compensationAmount")).containsEntry(String.valueOf(year), 1500.0).containsEntry(String.valueOf(year - 1), 800.0);
        assertThat((Double) JsonPath.read(mine, "$.value.compensationAmountRatio")).isEqualTo(87.5);
    }

    @Test
    void fireEquipment63() throws Exception {
        String road = road();
        String[] fire = ledger("reportsFireEquipment", year);
        String item = "\"nameModel\":\"%s\",\"quantity\":%d,\"productionDate\":\"%d-02-01\"";
        // zhangsan: 5 of 灭火器 and 2 of 消火栓 made in the test year, plus 7 of 灭火器 made three years
        // earlier.
        rows("zhangsan", "FireEquipment", fire[0], fire[1], String.format(item, "灭火器", 5, year), String.format(item, "消火栓", 2, year), String.format(item, "灭火器", 7, year - 3));
        rows("lisi", "FireEquipment", fire[0], fire[2], String.format(item, "灭火器", 3, year));
        // All orgs: 灭火器 5+3=8 and 消火栓 2; the 7 with the older production date are not in the
        // expected totals.
        assertThat(JsonPath.<List<Object>>read(open("admin", "fire/equipment", "-12-31", null), "$.value"))
                .containsExactlyInAnyOrder(Map.of("nameModel", "灭火器", "quantity", 8), Map.of("nameModel", "消火栓", "quantity", 2));
        // zhangsan sees only DEPT1's rows, again without the older 7.
        assertThat(JsonPath.<List<Object>>read(open("zhangsan", "fire/equipment", "-12-31", CO1, road), "$.value"))
                .containsExactlyInAnyOrder(Map.of("nameModel", "灭火器", "quantity", 5), Map.of("nameModel", "消火栓", "quantity", 2));
    }
}
