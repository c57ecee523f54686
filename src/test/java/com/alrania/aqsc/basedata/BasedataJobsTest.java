/*
 * Exercises the road segment and route endpoints end to end: saving, listing, reordering, soft and
 * hard deletion, road counts per organisation node, the cached road tree and route export to XLS.
 * Each test instance takes a tag from System.nanoTime and puts it in the code of every row it
 * saves, so LIKE queries on the tag see only that test's rows. save() and byCode() post JSON and
 * read ids back from list pages, and company1() picks one node out of a JSON array of organisation
 * nodes. The road tree test also deletes Redis keys directly, before and after it runs.
 */
package com.alrania.aqsc.basedata;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alrania.aqsc.ServiceTest;
import com.alrania.aqsc.basedata.manager.RoadManager;
import com.alrania.redis.util.RedisUtil;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

class BasedataJobsTest extends ServiceTest {
    private static final String ROAD = "/road/roadmanage/v1", ROUTE = "/route/routemanage/v1";
    /**
     * Comma-joined id chain for a road; road() takes its last id as companyId, and CO1_KEYS holds
     * one Redis key per id in the same order.
     */
    private static final String CO1_IDS = "1800000000000000100,1800000000000000110,1800000000000000111";
    private static final String[] CO1_KEYS = {"org:road:key:grade3:1800000000000000100",
            "org:road:key:grade3:1800000000000000110", "road:key:grade4:1800000000000000111"};

    @Autowired
    private RedisUtil redis;
    @Autowired
    private RoadManager roadManager;

    /**
     * JUnit creates a new instance for each test method, so every test gets its own tag.
     */
    private final String tag = "T" + System.nanoTime();

    /** Saves a new row of the given code and returns its id. */
    private String save(String base, String account, String code, String json) throws Exception {
        // The json argument must supply the rest of the object including the closing brace, since
        // only the opening code field is prepended here.
        mvc.perform(as(account, HttpMethod.POST, base + "/save", "{\"code\":\"" + code + "\"," + json))
                .andExpect(jsonPath("$.state").value(true));
        // The save response carries no id, so the row is found again by LIKE on its code; rows[0]
        // is that row only while the code is unique, which the tag provides.
        return JsonPath.read(byCode(base, account, "/list", code), "$.rows[0].id");
    }

    /**
     * list picks the endpoint, /list or /getJson; the code is matched with LIKE, so a bare tag
     * matches every row this test saved.
     */
    private String byCode(String base, String account, String list, String code) throws Exception {
        return mvc.perform(as(account, HttpMethod.POST, base + list,
                "{\"querys\":[{\"property\":\"code\",\"value\":\"" + code + "\",\"operation\":\"LIKE\"}]}"))
                .andReturn().getResponse().getContentAsString();
    }

    /**
     * companyIds is the whole chain and its last element becomes companyId; with CO1_IDS that is
     * 1800000000000000111.
     */
    private String road(String account, String code, String companyIds, double length) throws Exception {
        String[] ids = companyIds.split(",");
        return save(ROAD, account, code, "\"name\":\"京港路段\",\"companyId\":\"" + ids[ids.length - 1]
                + "\",\"companyIds\":\"" + companyIds + "\",\"length\":" + length + "}");
    }

    private Object company1(String account, String url, String field) throws Exception {
        // url holds a method and a path, such as "POST /getRoadCountVo": a GET prefix picks GET
        // and anything else POST, and the text after the first space is appended to ROAD.
        String body = mvc.perform(as(account, HttpMethod.valueOf(url.startsWith("GET") ? "GET" : "POST"), ROAD + url.substring(url.indexOf(' ') + 1), null))
                .andReturn().getResponse().getContentAsString();
        // The response is a JSON array of nodes; the filter keeps the node whose id is
        // 1800000000000000100 and reads field from it, and null comes back when no such node is
        // present.
        List<Object> found = JsonPath.read(body, "$[?(@.id=='1800000000000000100')]." + field);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    void roadManagement() throws Exception {
        String a = road("zhangsan", tag + "a", CO1_IDS, 1), b = road("zhangsan", tag + "b", CO1_IDS, 2);
        int sn = JsonPath.read(byCode(ROAD, "zhangsan", "/getJson", tag + "a"), "$.rows[0].sn");
        // b, saved right after a, is expected to get a's sn plus one.
        mvc.perform(as("zhangsan", HttpMethod.GET, ROAD + "/get/" + b, null)).andExpect(jsonPath("$.sn").value(sn + 1));
        // Called with an empty string, updateRoad must leave b undeleted, with isDele "0".
        roadManager.updateRoad("");
        mvc.perform(as("zhangsan", HttpMethod.GET, ROAD + "/get/" + b, null)).andExpect(jsonPath("$.isDele").value("0"));
        // lisi sees none of zhangsan's roads through getJson.
        mvc.perform(as("lisi", HttpMethod.POST, ROAD + "/getJson", "{\"querys\":[{\"property\":\"code\",\"value\":\"" + tag + "\",\"operation\":\"LIKE\"}]}"))
                .andExpect(jsonPath("$.total").value(0));
        // Posting save with an existing id updates that row and reports the update message instead
        // of inserting.
        mvc.perform(as("zhangsan", HttpMethod.POST, ROAD + "/save", "{\"id\":\"" + a + "\",\"remarks\":\"r\"}"))
                .andExpect(jsonPath("$.message").value("更新路段管理成功"));
        // The body maps a row id to its new sn, here a to 900.
        mvc.perform(as("zhangsan", HttpMethod.POST, ROAD + "/updateBySn", "{\"" + a + "\":900}")).andExpect(jsonPath("$.state").value(true));
        // After updateBatch on a, getList for the tag returns only b, and the later /list shows a
        // with isDele "1".
        mvc.perform(as("zhangsan", HttpMethod.POST, ROAD + "/updateBatch?id=" + a, null)).andExpect(jsonPath("$.state").value(true));
        // Page 3 of size 1 is asked for, yet total 1 and row b are expected back.
        mvc.perform(as("admin", HttpMethod.POST, ROAD + "/getList", "{\"querys\":[{\"property\":\"code\",\"value\":\"" + tag + "\",\"operation\":\"LIKE\"}],\"pageBean\":{\"page\":3,\"pageSize\":1}}"))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].id").value(b));
        // updateRoad by DELETE marks b deleted as well: getJson then shows no rows for the tag,
        // while /list still returns both with isDele "1", and a keeps remarks r and sn 900.
        mvc.perform(as("zhangsan", HttpMethod.DELETE, ROAD + "/updateRoad?ids=" + b, null)).andExpect(jsonPath("$.state").value(true));
        assertThat((List<String>) JsonPath.read(byCode(ROAD, "zhangsan", "/getJson", tag), "$.rows")).isEmpty();
        String all = byCode(ROAD, "zhangsan", "/list", tag);
        assertThat((List<String>) JsonPath.read(all, "$.rows[*].isDele")).containsExactly("1", "1");
        assertThat((List<Integer>) JsonPath.read(all, "$.rows[?(@.remarks=='r')].sn")).containsExactly(900);
        // remove and removes delete rows outright; removes accepts the unknown id none, and a get
        // of b then returns an empty body.
        mvc.perform(as("admin", HttpMethod.DELETE, ROAD + "/remove/" + a, null)).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("admin", HttpMethod.DELETE, ROAD + "/removes?ids=" + b + ",none", null)).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("admin", HttpMethod.GET, ROAD + "/get/" + b, null)).andExpect(content().string(""));
    }

    @Test
    void roadCountsPerOrganisation() throws Exception {
        // Count and length are read before and after adding one road of length 2.5, so the test
        // holds whatever roads already exist; a missing node counts as 0 roads.
        Integer before = (Integer) company1("admin", "POST /getRoadCountVo", "roadCount");
        Double length = (Double) company1("admin", "POST /getRoadCountVo", "roadLength");
        road("zhangsan", tag, CO1_IDS, 2.5);
        assertThat(company1("admin", "POST /getRoadCountVo", "roadCount")).isEqualTo(before == null ? 1 : before + 1);
        assertThat((Double) company1("admin", "POST /getRoadCountVo", "roadLength")).isEqualTo((length == null ? 0 : length) + 2.5);
        // zhangsan's view is expected to hold only the node 1800000000000000110, with the new
        // road's name among its chirldren.
        String mine = mvc.perform(as("zhangsan", HttpMethod.POST, ROAD + "/getRoadCountVo", null)).andReturn().getResponse().getContentAsString();
        assertThat((List<String>) JsonPath.read(mine, "$[*].id")).containsExactly("1800000000000000110");
        assertThat((List<String>) JsonPath.read(mine, "$[0].chirldren[*].name")).containsExactly("京港路段");
        String theirs = mvc.perform(as("lisi", HttpMethod.POST, ROAD + "/getRoadCountVo", null)).andReturn().getResponse().getContentAsString();
        // lisi's view must not contain that id anywhere.
        assertThat(theirs).doesNotContain("1800000000000000110");
    }

    @Test
    void roadTreeIsCached() throws Exception {
        // Clears the three cache keys so the tree is built afresh, including the road saved next.
        redis.del(CO1_KEYS);
        String first = road("zhangsan", tag, CO1_IDS, 1);
        Integer count = (Integer) company1("admin", "GET /roadTree", "roadCount");
        String tree = mvc.perform(as("zhangsan", HttpMethod.GET, ROAD + "/roadTree", null)).andReturn().getResponse().getContentAsString();
        // The first leaf carries 1800000000000000111 as orgId and the same value in id and
        // roadSegmentId.
        assertThat((String) JsonPath.read(tree, "$[0].chirldren[0].orgId")).isEqualTo("1800000000000000111");
        assertThat((String) JsonPath.read(tree, "$[0].chirldren[0].id")).isEqualTo(JsonPath.read(tree, "$[0].chirldren[0].roadSegmentId"));
        // After the tree request, the key for 1800000000000000111 holds a value that contains the
        // new road's id.
        assertThat(redis.get(CO1_KEYS[2]).toString()).contains(first);
        // A second road saved while the keys are filled: roadTree still reports the earlier count,
        // while getRoadCountVo already counts one more.
        road("zhangsan", tag + "b", CO1_IDS, 1);
        assertThat(company1("admin", "GET /roadTree", "roadCount")).isEqualTo(count);
        assertThat(company1("admin", "POST /getRoadCountVo", "roadCount")).isEqualTo(count + 1);
        // Clears the keys again so other tests don't read a tree that holds this test's roads.
        redis.del(CO1_KEYS);
    }

    @Test
    void routeManagement() throws Exception {
        // Routes are saved with a single companyId and no companyIds chain.
        String a = save(ROUTE, "zhangsan", tag + "a", "\"name\":\"京港澳\",\"companyId\":\"1800000000000000111\"}");
        String b = save(ROUTE, "zhangsan", tag + "b", "\"name\":\"大广\",\"companyId\":\"1800000000000000110\"}");
        int sn = JsonPath.read(byCode(ROUTE, "zhangsan", "/getJson", tag + "a"), "$.rows[0].sn");
        mvc.perform(as("zhangsan", HttpMethod.GET, ROUTE + "/get/" + b, null)).andExpect(jsonPath("$.sn").value(sn + 1));
        // lisi gets no rows from getJson, yet /list as lisi below returns both routes.
        assertThat((List<?>) JsonPath.read(byCode(ROUTE, "lisi", "/getJson", tag), "$.rows")).isEmpty();
        mvc.perform(as("zhangsan", HttpMethod.POST, ROUTE + "/updateBySn", "{\"" + b + "\":901}")).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.GET, ROUTE + "/get/" + b, null)).andExpect(jsonPath("$.sn").value(901));
        // After updateBatch on a, getList returns only b.
        mvc.perform(as("zhangsan", HttpMethod.POST, ROUTE + "/updateBatch?id=" + a, null)).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("admin", HttpMethod.POST, ROUTE + "/getList", "{\"querys\":[{\"property\":\"code\",\"value\":\"" + tag + "\",\"operation\":\"LIKE\"}]}"))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].id").value(b));
        // updateRoute marks b deleted too, so /list shows both with isDele "1"; removes then
        // deletes both rows for good.
        mvc.perform(as("zhangsan", HttpMethod.DELETE, ROUTE + "/updateRoute?ids=" + b, null)).andExpect(jsonPath("$.state").value(true));
        assertThat((List<String>) JsonPath.read(byCode(ROUTE, "lisi", "/list", tag), "$.rows[*].isDele")).containsExactly("1", "1");
        mvc.perform(as("admin", HttpMethod.DELETE, ROUTE + "/removes?ids=" + a + "," + b, null)).andExpect(jsonPath("$.state").value(true));
        assertThat((List<?>) JsonPath.read(byCode(ROUTE, "admin", "/list", tag), "$.rows")).isEmpty();
    }

    @Test
    void routeExport() throws Exception {
        // Saved as lisi under 1800000000000000210, then exported as zhangsan.
        String a = save(ROUTE, "lisi", tag, "\"name\":\"沪昆\",\"start\":\"上海\",\"end\":\"昆明\",\"companyId\":\"1800000000000000210\"}");
        // The unknown id none is skipped; the sheet holds a header row and one data row.
        byte[] xls = mvc.perform(as("zhangsan", HttpMethod.GET, ROUTE + "/route/export?ids=" + a + ",none", null))
                .andExpect(header().string("Content-Type", "application/vnd.ms-excel;charset=UTF-8"))
                .andReturn().getResponse().getContentAsByteArray();
        try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(xls))) {
            // getLastRowNum is zero-based, so 1 means the header plus exactly one row.
            assertThat(wb.getSheetAt(0).getLastRowNum()).isEqualTo(1);
            Row row = wb.getSheetAt(0).getRow(1);
            assertThat(wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue()).isEqualTo("路线编码");
            assertThat(new String[]{row.getCell(0).getStringCellValue(), row.getCell(1).getStringCellValue(),
                    row.getCell(2).getStringCellValue(), row.getCell(3).getStringCellValue()}).containsExactly(tag, "沪昆", "上海", "昆明");
        }
    }
}
