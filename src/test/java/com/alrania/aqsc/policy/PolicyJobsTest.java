/*
 * Drives the policy catalogue and content endpoints as several accounts and checks the server's
 * rules. Catalogue paths (fullId) follow moves, catalogues holding content refuse deletion, and
 * company grants are replaced rather than added. Edit flags depend on account and catalogue type,
 * titles are unique per catalogue, and file types come from file extensions. catalog() and
 * content() create a record and read its id back through a query, since creation returns none. The
 * per-instance run suffix keeps codes unique across runs.
 */
package com.alrania.aqsc.policy;

import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alrania.aqsc.ServiceTest;
import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class PolicyJobsTest extends ServiceTest {

    private static final String CAT = "/biz/policy/catalog/";
    private static final String CON = "/biz/policy/content/";
    /**
     * CO1 is the company a catalogue created by zhangsan is granted to; CO2 is the one admin
     * grants instead.
     */
    private static final String CO1 = "1800000000000000100";
    private static final String CO2 = "1800000000000000200";

    /**
     * Suffix on catalogue codes and on the test content id so this run's records don't clash with
     * stored ones; getTree also filters by it.
     */
    private final String run = String.valueOf(System.nanoTime());

    /**
     * Reads the body with the response's charset or the mock's default; only ids are read from it
     * here.
     */
    private String call(String account, HttpMethod method, String url, String json) throws Exception {
        return mvc.perform(as(account, method, url, json)).andReturn().getResponse().getContentAsString();
    }

    /** Creates a catalogue (the endpoint returns no id) and finds its id by its unique code. */
    private String catalog(String account, String code, String type, String parentId, String extra) throws Exception {
        mvc.perform(as(account, HttpMethod.POST, CAT, "{\"name\":\"n" + code + "\",\"code\":\"" + code + run + "\",\"type\":\"" + type
                + "\",\"parentId\":\"" + parentId + "\"" + extra + "}")).andExpect(jsonPath("$.state").value(true));
        return JsonPath.read(call("admin", HttpMethod.POST, CAT + "query",
                "{\"querys\":[{\"property\":\"code\",\"value\":\"" + code + run + "\",\"operation\":\"EQUAL\"}]}"), "$.rows[0].id");
    }

    /**
     * Files are pasted inside the array as is, empty for none. The id read back is the catalogue's
     * first row, so each catalogue gets one content here.
     */
    private String content(String account, String catalogId, String title, String files) throws Exception {
        mvc.perform(as(account, HttpMethod.POST, CON, "{\"catalogId\":\"" + catalogId + "\",\"title\":\"" + title
                + "\",\"publishTime\":\"2021-06-10T00:00:00\",\"policyFiles\":[" + files + "]}")).andExpect(jsonPath("$.state").value(true));
        return JsonPath.read(call(account, HttpMethod.POST, CON + "query",
                "{\"querys\":[{\"property\":\"catalogId\",\"value\":\"" + catalogId + "\",\"operation\":\"EQUAL\"}]}"), "$.rows[0].id");
    }

    @Test
    void catalogueManagementKeepsFullIdsAndRefusesDeletingUsedCatalogues() throws Exception {
        // a and b are roots (parent 0) and c is a's child, so c's fullId is a.c.
        String a = catalog("admin", "A", "1", "0", "");
        String b = catalog("admin", "B", "1", "0", "");
        String c = catalog("admin", "C", "1", a, "");
        mvc.perform(as("admin", HttpMethod.GET, CAT + c, null)).andExpect(jsonPath("$.fullId").value(a + "." + c));
        // zhaoliu moves a under b, and c's stored path must follow to b.a.c, so a move updates
        // descendants.
        mvc.perform(as("zhaoliu", HttpMethod.PUT, CAT, "{\"id\":\"" + a + "\",\"name\":\"moved\",\"type\":\"1\",\"parentId\":\"" + b + "\"}"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("admin", HttpMethod.GET, CAT + c, null)).andExpect(jsonPath("$.fullId").value(b + "." + a + "." + c));
        content("admin", c, "t" + run, "");
        // Deleting b and c together is refused because c holds content; b alone is then accepted.
        mvc.perform(as("admin", HttpMethod.DELETE, CAT + "?ids=" + b + "," + c, null))
                .andExpect(jsonPath("$.message").value("改目录下还有关联数据，请先删除关联数据！"));
        mvc.perform(as("admin", HttpMethod.DELETE, CAT + "?ids=" + b, null)).andExpect(jsonPath("$.state").value(true));
        // An update with an unknown id fails with a not-found message rather than creating a
        // record.
        mvc.perform(as("admin", HttpMethod.PUT, CAT, "{\"id\":\"missing" + run + "\",\"name\":\"x\"}"))
                .andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("目录信息不存在"));
    }

    @Test
    void authorizeCompanyReplacesTheEarlierGrants() throws Exception {
        // zhangsan's new type-3 catalogue starts with a grant to CO1.
        String id = catalog("zhangsan", "G", "3", "0", "");
        mvc.perform(as("zhangsan", HttpMethod.GET, CAT + id, null)).andExpect(jsonPath("$.companyCatalogs[*].companyId").value(CO1));
        // Authorising CO2 must leave exactly one grant, CO2, as lisi reads it.
        mvc.perform(as("admin", HttpMethod.PUT, CAT + "authorizeCompany", "{\"id\":\"" + id + "\",\"companyCatalogs\":[{\"companyId\":\"" + CO2 + "\"}]}"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("lisi", HttpMethod.GET, CAT + id, null)).andExpect(jsonPath("$.companyCatalogs.length()").value(1))
                .andExpect(jsonPath("$.companyCatalogs[0].companyId").value(CO2));
    }

    @Test
    void treeGrantsEditBySysRoleOutsideCompanyCataloguesAndByCreatingOrg() throws Exception {
        // Root is type 3 and leaf type 1; getTree with the run suffix as code is expected to put
        // root first with leaf as its child.
        String root = catalog("zhangsan", "T", "3", "0", "");
        String leaf = catalog("zhangsan", "L", "1", root, "");
        String tree = "{\"code\":\"" + run + "\"}";
        // zhangsan's org created both, so both are editable. zhaoliu may edit the type-1 leaf but
        // not the type-3 root, and lisi may edit neither.
        mvc.perform(as("zhangsan", HttpMethod.POST, CAT + "getTree", tree)).andExpect(jsonPath("$.value[0].id").value(root))
                .andExpect(jsonPath("$.value[0].edit").value(1)).andExpect(jsonPath("$.value[0].children[0].id").value(leaf));
        mvc.perform(as("zhaoliu", HttpMethod.POST, CAT + "getTree", tree)).andExpect(jsonPath("$.value[0].edit", nullValue()))
                .andExpect(jsonPath("$.value[0].children[0].edit").value(1));
        mvc.perform(as("lisi", HttpMethod.POST, CAT + "getTree", tree)).andExpect(jsonPath("$.value[0].edit", nullValue()))
                .andExpect(jsonPath("$.value[0].children[0].edit", nullValue()));
    }

    @Test
    void contentWithFilesIsVisibleToOtherOrgsButEditableByItsOwn() throws Exception {
        String cat = catalog("zhangsan", "P", "3", "0", "");
        // Two files: a pdf sent with a client fileType, and an MP4 whose extension is upper case.
        String id = content("zhangsan", cat, "制度", "{\"fileId\":\"f1\",\"fileName\":\"a.pdf\",\"fileType\":\"x\"},{\"fileId\":\"f2\",\"fileName\":\"b.MP4\"}");
        // A second content with the same title in the same catalogue is refused.
        mvc.perform(as("zhangsan", HttpMethod.POST, CON, "{\"catalogId\":\"" + cat + "\",\"title\":\"制度\"}"))
                .andExpect(jsonPath("$.message").value("该目录下标题已重复！"));
        // Filters on t.type_ 3 alongside catalogId.
        String filter = "{\"querys\":[{\"property\":\"t.type_\",\"value\":\"3\",\"operation\":\"EQUAL\"},{\"property\":\"catalogId\",\"value\":\"" + cat + "\",\"operation\":\"EQUAL\"}]}";
        mvc.perform(as("zhangsan", HttpMethod.POST, CON + "query", filter)).andExpect(jsonPath("$.rows[0].edit").value(1))
                .andExpect(jsonPath("$.rows[0].catalogName").value("nP"));
        // zhaoliu sees the content but gets no edit flag.
        mvc.perform(as("zhaoliu", HttpMethod.POST, CON + "query", filter)).andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.rows[0].edit", nullValue()));
        String got = call("lisi", HttpMethod.GET, CON + id, null);
        // Read as lisi, a root catalogue's full id is its own id. The supplied fileType x is
        // replaced by 2 for the pdf and the MP4 gets 1, so types come from extensions regardless
        // of case.
        mvc.perform(as("lisi", HttpMethod.GET, CON + id, null)).andExpect(jsonPath("$.catalogFullId").value(cat))
                .andExpect(jsonPath("$.policyFiles[0].fileType").value("2")).andExpect(jsonPath("$.policyFiles[1].fileType").value("1"));
        String fileId = JsonPath.read(got, "$.policyFiles[0].id");
        // Deletes a policy file through the content route: the first call answers without a
        // message, the repeat with 删除成功.
        mvc.perform(as("zhangsan", HttpMethod.DELETE, CON + fileId, null)).andExpect(jsonPath("$.message", nullValue()));
        mvc.perform(as("zhangsan", HttpMethod.DELETE, CON + fileId, null)).andExpect(jsonPath("$.message").value("删除成功"));
        // The update's file list replaces the old one, leaving one file whose fileExt docx is
        // taken from its name.
        mvc.perform(as("zhangsan", HttpMethod.PUT, CON, "{\"id\":\"" + id + "\",\"catalogId\":\"" + cat + "\",\"title\":\"制度2\",\"policyFiles\":[{\"fileName\":\"c.docx\"}]}"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.GET, CON + id, null)).andExpect(jsonPath("$.title").value("制度2"))
                .andExpect(jsonPath("$.policyFiles.length()").value(1)).andExpect(jsonPath("$.policyFiles[0].fileExt").value("docx"));
    }

    @Test
    void viewFileGivesThePolicyWithItsFiles() throws Exception {
        // lisi may view content that admin created in a root catalogue.
        String id = content("admin", catalog("admin", "V", "1", "0", ""), "v", "{\"fileName\":\"v.pdf\"}");
        mvc.perform(as("lisi", HttpMethod.GET, CON + "viewFile/" + id, null)).andExpect(jsonPath("$.title").value("v"))
                .andExpect(jsonPath("$.policyFiles[0].fileName").value("v.pdf"));
    }

    @Test
    void policyFileRowsThroughTheInheritedRoutes() throws Exception {
        // A run-unique content id, used only to find the row again.
        String contentId = "c" + run;
        mvc.perform(as("admin", HttpMethod.POST, "/bizPolicyFile/v1/", "{\"contentId\":\"" + contentId + "\",\"fileName\":\"a.txt\"}"))
                .andExpect(jsonPath("$.state").value(true));
        String id = JsonPath.read(call("lisi", HttpMethod.POST, "/bizPolicyFile/v1/query",
                "{\"querys\":[{\"property\":\"contentId\",\"value\":\"" + contentId + "\",\"operation\":\"EQUAL\"}]}"), "$.rows[0].id");
        // The update's result is not checked; the following read must show the new name.
        mvc.perform(as("zhangsan", HttpMethod.PUT, "/bizPolicyFile/v1/", "{\"id\":\"" + id + "\",\"fileName\":\"b.txt\"}"));
        mvc.perform(as("lisi", HttpMethod.GET, "/bizPolicyFile/v1/" + id, null)).andExpect(jsonPath("$.fileName").value("b.txt"));
        mvc.perform(as("admin", HttpMethod.DELETE, "/bizPolicyFile/v1/" + id, null)).andExpect(jsonPath("$.state").value(true));
    }
}
