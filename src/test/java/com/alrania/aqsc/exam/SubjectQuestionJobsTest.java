/*
 * Exercises the subject, study material, question bank and exam setting routes as the admin,
 * zhangsan and lisi accounts. It checks which rows each account sees, what updates replace and
 * when deletes are refused. Names carry System.nanoTime so each test finds its own rows. The
 * helpers build query JSON, read bodies as UTF-8 and create bank questions that later lookups find
 * by their text. Several tests create a question under a subject so the refused delete can be
 * checked, then remove the question and delete again.
 */
package com.alrania.aqsc.exam;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alrania.aqsc.ServiceTest;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.RequestBuilder;

/** Subjects, study material, the question bank and exam settings (jobs 15-25). */
class SubjectQuestionJobsTest extends ServiceTest {

    /**
     * One org and post binding, reused wherever a subject is tied to that post.
     */
    private static final String POST_AQY = "{\"orgId\":\"1800000000000000110\",\"positionId\":\"1800000000000000901\",\"positionName\":\"安全员\"}";

    private String body(RequestBuilder request) throws Exception {
        // Reads the body as UTF-8 for the Chinese text.
        return mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    private String ok(String account, HttpMethod method, String url, String json) throws Exception {
        return body(as(account, method, url, json));
    }

    /**
     * Builds a query with one EQUAL filter. The property name is sent as given, so callers use the
     * name each route accepts.
     */
    private static String eq(String property, String value) {
        return "{\"querys\":[{\"property\":\"" + property + "\",\"value\":\"" + value + "\",\"operation\":\"EQUAL\"}]}";
    }

    /**
     * Creates a question as zhangsan with options A and B, topicId set to the subject id and a
     * score of 2. It then finds the id through an admin query on the text, so the text must be
     * unique.
     */
    private String question(String subjectId, String text, String type, String right) throws Exception {
        mvc.perform(as("zhangsan", HttpMethod.POST, "/exam/questions/info/", "{\"subjectId\":\"" + subjectId + "\",\"topicId\":\"" + subjectId
                + "\",\"type\":\"" + type + "\",\"question\":\"" + text + "\",\"score\":2,\"rightOption\":\"" + right
                + "\",\"options\":[{\"optionKey\":\"A\",\"optionContent\":\"甲\"},{\"optionKey\":\"B\",\"optionContent\":\"乙\"}]}"))
                .andExpect(jsonPath("$.state").value(true));
        return JsonPath.read(ok("admin", HttpMethod.POST, "/exam/questions/info/query", eq("question", text)), "$.rows[0].id");
    }

    /** Job 15. */
    @Test
    void studyMaterialIsScopedToTheUsersCompany() throws Exception {
        String name = "d15-" + System.nanoTime();
        // Both accounts create material under the same name. The counts below show the scoping:
        // zhangsan sees one, admin sees both.
        for (String account : new String[]{"zhangsan", "lisi"}) {
            mvc.perform(as(account, HttpMethod.POST, "/exam/subject/data/", "{\"subjectType\":2,\"trainType\":\"1\",\"subjectId\":\"s\",\"dataName\":\"" + name + "\"}"))
                    .andExpect(jsonPath("$.state").value(true));
        }
        String page = ok("zhangsan", HttpMethod.POST, "/exam/subject/data/query", eq("dataName", name));
        assertThat((Integer) JsonPath.read(page, "$.total")).isEqualTo(1);
        String id = JsonPath.read(page, "$.rows[0].id");
        mvc.perform(as("admin", HttpMethod.POST, "/exam/subject/data/query", eq("dataName", name))).andExpect(jsonPath("$.total").value(2));
        // The update changes trainType from 1 to 2, which the get then reads back.
        mvc.perform(as("zhangsan", HttpMethod.PUT, "/exam/subject/data/", "{\"id\":\"" + id + "\",\"subjectType\":2,\"trainType\":\"2\",\"subjectId\":\"s\"}"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.GET, "/exam/subject/data/" + id, null)).andExpect(jsonPath("$.trainType").value("2"));
    }

    /** Jobs 18 and 19; deletion is refused while a question uses the subject. */
    @Test
    void professionalSubjectsWithTheirPostsAndPeople() throws Exception {
        String name = "s18-" + System.nanoTime();
        // The subject starts with two posts in two organisations.
        mvc.perform(as("admin", HttpMethod.POST, "/exam/subject/info/", "{\"name\":\"" + name + "\",\"positonVos\":[" + POST_AQY
                + ",{\"orgId\":\"1800000000000000210\",\"positionId\":\"1800000000000000904\",\"positionName\":\"养护员\"}]}")).andExpect(jsonPath("$.state").value(true));
        String page = ok("zhangsan", HttpMethod.POST, "/exam/subject/info/findByPage", eq("name", name));
        assertThat((String) JsonPath.read(page, "$.rows[0].positonNames")).contains("安全员", "养护员");
        String id = JsonPath.read(page, "$.rows[0].id");
        // The update sends only the first post, and the get then expects a single binding, so the
        // list is replaced, not merged.
        mvc.perform(as("lisi", HttpMethod.PUT, "/exam/subject/info/", "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"positonVos\":[" + POST_AQY + "]}"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("lisi", HttpMethod.GET, "/exam/subject/info/findById/" + id, null)).andExpect(jsonPath("$.positonVos.length()").value(1));
        // A deep-scan filter finds the node with this name anywhere in the tree, and it must
        // report isParent 0.
        assertThat(JsonPath.<List<String>>read(ok("lisi", HttpMethod.POST, "/exam/subject/info/getTree", "{}"), "$..[?(@.name == '" + name + "')].isParent")).containsExactly("0");
        mvc.perform(as("lisi", HttpMethod.GET, "/exam/subject/info/posList/" + id, null)).andExpect(jsonPath("$[0].positionName").value("安全员"));
        String ids = "{\"subjectIds\":[\"" + id + "\"]}";
        mvc.perform(as("zhangsan", HttpMethod.POST, "/exam/subject/info/findBySubjectIds", ids)).andExpect(jsonPath("$[0].positionId").value("1800000000000000901"));
        mvc.perform(as("zhangsan", HttpMethod.POST, "/exam/subject/info/getSubjectList", ids)).andExpect(jsonPath("$[0].name").value(name));
        // The user list for the subject must hold just the zhangsan account, and an empty id list
        // gives an empty array.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/exam/subject/info/getSubjectUserList", ids))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].account").value("zhangsan"));
        mvc.perform(as("zhangsan", HttpMethod.POST, "/exam/subject/info/getSubjectUserList", "{\"subjectIds\":[]}")).andExpect(jsonPath("$.length()").value(0));
        String q = question(id, "q18-" + System.nanoTime(), "1", "A");
        // The question created just before blocks deleting the subject. Once the question is
        // deleted, the subject delete succeeds and the subject no longer shows up.
        mvc.perform(as("admin", HttpMethod.DELETE, "/exam/subject/info/?ids=" + id, null)).andExpect(jsonPath("$.message").value("该科目下还有题目，请先删除题目信息"));
        mvc.perform(as("admin", HttpMethod.DELETE, "/exam/questions/info/" + q, null)).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("admin", HttpMethod.DELETE, "/exam/subject/info/?ids=" + id, null)).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("admin", HttpMethod.POST, "/exam/subject/info/findByPage", eq("name", name))).andExpect(jsonPath("$.total").value(0));
    }

    /** Job 16: organisation-only and organisation+post bindings, listed for the creator's organisations. */
    @Test
    void freshmanSubjectsWithTheirBindings() throws Exception {
        String name = "s16-" + System.nanoTime();
        // zhangsan creates the subject bound to one organisation only, and lisi then finds none of
        // it by name.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/exam/freshman/subject/", "{\"name\":\"" + name + "\",\"level\":\"1\",\"positonVos\":[{\"orgId\":\"1800000000000000100\"}]}"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("lisi", HttpMethod.POST, "/exam/freshman/subject/findByPage", eq("name", name))).andExpect(jsonPath("$.total").value(0));
        String id = JsonPath.read(ok("zhangsan", HttpMethod.POST, "/exam/freshman/subject/findByPage", eq("name", name)), "$.rows[0].id");
        // The update raises the level to 2 and adds an org and post binding beside the
        // organisation binding.
        mvc.perform(as("zhangsan", HttpMethod.PUT, "/exam/freshman/subject/", "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"level\":\"2\",\"positonVos\":[{\"orgId\":\"1800000000000000100\"}],\"orgPostPositionVos\":[" + POST_AQY + "]}"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.GET, "/exam/freshman/subject/findById/" + id, null)).andExpect(jsonPath("$.level").value("2"))
                .andExpect(jsonPath("$.positonVos[0].orgId").value("1800000000000000100")).andExpect(jsonPath("$.orgPostPositionVos[0].positionId").value("1800000000000000901"));
        // Leaving positonVos out of this update empties the organisation bindings, while the org
        // and post binding stays.
        mvc.perform(as("zhangsan", HttpMethod.PUT, "/exam/freshman/subject/", "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"orgPostPositionVos\":[" + POST_AQY + "]}"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.GET, "/exam/freshman/subject/findById/" + id, null)).andExpect(jsonPath("$.positonVos.length()").value(0))
                .andExpect(jsonPath("$.orgPostPositionVos[0].positionId").value("1800000000000000901"));
        // The tree seen by lisi must still contain the name, unlike the page query.
        assertThat(ok("lisi", HttpMethod.POST, "/exam/freshman/subject/getTree", "{}")).contains(name);
        String q = question(id, "q16-" + System.nanoTime(), "1", "A");
        // Deleting fails while a question uses the subject, and succeeds after that question is
        // deleted.
        mvc.perform(as("zhangsan", HttpMethod.DELETE, "/exam/freshman/subject/?ids=" + id, null)).andExpect(jsonPath("$.state").value(false));
        mvc.perform(as("zhangsan", HttpMethod.DELETE, "/exam/questions/info/" + q, null));
        mvc.perform(as("zhangsan", HttpMethod.DELETE, "/exam/freshman/subject/?ids=" + id, null)).andExpect(jsonPath("$.state").value(true));
    }

    /** Jobs 21 and 22. */
    @Test
    void questionsWithOptionsAndTheirCountsPerType() throws Exception {
        String subject = "s21-" + System.nanoTime(), text = "q21-" + System.nanoTime();
        String id = question(subject, text, "1", "A");
        // The same subject and text again are refused as a duplicate.
        mvc.perform(as("lisi", HttpMethod.POST, "/exam/questions/info/", "{\"subjectId\":\"" + subject + "\",\"type\":\"1\",\"question\":\"" + text
                + "\",\"rightOption\":\"A\",\"options\":[{\"optionKey\":\"A\",\"optionContent\":\"甲\"}]}")).andExpect(jsonPath("$.message").value("该科目下题目已重复！"));
        // A single-choice question without options is refused.
        mvc.perform(as("lisi", HttpMethod.POST, "/exam/questions/info/", "{\"subjectId\":\"" + subject + "\",\"type\":\"1\",\"question\":\"x\",\"rightOption\":\"A\"}"))
                .andExpect(jsonPath("$.message").value("请填写选项信息！"));
        question(subject, text + "b", "3", "B");
        // The update turns the question into type 2, with answer A,C and options A and C.
        mvc.perform(as("lisi", HttpMethod.PUT, "/exam/questions/info/", "{\"id\":\"" + id + "\",\"subjectId\":\"" + subject + "\",\"type\":\"2\",\"question\":\"" + text
                + "\",\"score\":3,\"rightOption\":\"A,C\",\"options\":[{\"optionKey\":\"A\",\"optionContent\":\"甲\"},{\"optionKey\":\"C\",\"optionContent\":\"丙\"}]}"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("zhangsan", HttpMethod.GET, "/exam/questions/info/" + id, null)).andExpect(jsonPath("$.rightOption").value("A,C"))
                .andExpect(jsonPath("$.options[1].optionContent").value("丙"));
        // Counting by subject groups the two questions by type: type 2 first with a total score of
        // 3.0, then type 3 with one question.
        mvc.perform(as("admin", HttpMethod.GET, "/exam/questions/info/findByQuestionBankType?questionBankType=1&id=" + subject, null))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].type").value("2")).andExpect(jsonPath("$[0].totalScore").value(3.0))
                .andExpect(jsonPath("$[1].type").value("3")).andExpect(jsonPath("$[1].count").value(1));
        String conf = "c22-" + System.nanoTime();
        // Linking the subject to a task config lets the same count be asked by config id (bank
        // type 2), which gives the same two groups.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/biz/trainSubject/material/", "{\"taskConfId\":\"" + conf + "\",\"subjectId\":\"" + subject + "\"}"));
        mvc.perform(as("zhangsan", HttpMethod.GET, "/exam/questions/info/findByQuestionBankType?questionBankType=2&id=" + conf, null))
                .andExpect(jsonPath("$.length()").value(2));
    }

    /** Jobs 17, 20, 23 and 24: the templates, importing a filled template and exporting the questions. */
    @Test
    void templatesImportAndExport() throws Exception {
        for (String url : List.of("/exam/subject/info/downModel", "/exam/freshman/subject/downModel")) {
            // head joins the first row's cells, so each subject template must have the post column
            // header.
            assertThat(head(mvc.perform(as("admin", HttpMethod.GET, url, null)).andReturn().getResponse().getContentAsByteArray())).contains("所属岗位");
        }
        byte[] template = mvc.perform(as("admin", HttpMethod.GET, "/exam/questions/info/downModel", null)).andReturn().getResponse().getContentAsByteArray();
        String subject = "s23-" + System.nanoTime();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template))) {
            // Two filled rows: a single-choice question with two options and answer AB, and a
            // true-or-false question with answer 错. Row 0 keeps the template header.
            String[][] rows = {{"1", "单选", subject + "a", "选项甲", "选项乙", "", "", "", "", "AB", "解析"}, {"2", "判断", subject + "b", "", "", "", "", "", "", "错", ""}};
            for (int r = 0; r < rows.length; r++) {
                Row row = wb.getSheetAt(0).createRow(r + 1);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
        }
        // This multipart request is built here rather than through as(...), so it carries its own
        // bearer header for the lisi account.
        mvc.perform(multipart("/exam/questions/info/importExcel").file(new MockMultipartFile("file", "q.xlsx", null, out.toByteArray()))
                .param("subjectId", subject).param("subjectType", "2").header("Authorization", "Bearer lisi")).andExpect(jsonPath("$.state").value(true));
        String page = ok("admin", HttpMethod.POST, "/exam/questions/info/query", eq("subjectId", subject));
        // The import stores AB as A,B and the answer 错 as 0.
        assertThat((List<String>) JsonPath.read(page, "$.rows[*].rightOption")).containsExactly("A,B", "0");
        String id = JsonPath.read(page, "$.rows[0].id");
        // The second option keeps the text of the fifth column.
        mvc.perform(as("admin", HttpMethod.GET, "/exam/questions/info/" + id, null)).andExpect(jsonPath("$.options[1].optionContent").value("选项乙"));
        byte[] export = mvc.perform(as("zhangsan", HttpMethod.POST, "/exam/questions/info/export", eq("subjectId", subject))).andReturn().getResponse().getContentAsByteArray();
        try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(export))) {
            Sheet sheet = wb.getSheet("问题信息");
            // The export lists each question's type in column 1. The first question, imported as
            // single-choice with two right answers, is expected as 多选.
            assertThat(List.of(sheet.getRow(1).getCell(1).getStringCellValue(), sheet.getRow(2).getCell(1).getStringCellValue())).containsExactlyInAnyOrder("多选", "判断");
            // Last row index 2 means the header plus the two imported questions.
            assertThat(sheet.getLastRowNum()).isEqualTo(2);
        }
    }

    private static String head(byte[] xlsx) throws Exception {
        try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(xlsx))) {
            StringBuilder text = new StringBuilder();
            // A DataFormatter gives each header cell as text, and the cells are joined with
            // commas.
            wb.getSheetAt(0).getRow(0).forEach(cell -> text.append(new DataFormatter().formatCellValue(cell)).append(','));
            return text.toString();
        }
    }

    /** Job 25: settings with their objects and question rules, listed by the user's organisation unless admin. */
    @Test
    void examSettingsAreScopedToTheUsersOrganisation() throws Exception {
        String name = "p25-" + System.nanoTime(), subject = "s25-" + System.nanoTime();
        question(subject, name + "q", "1", "A");
        // Each account saves a setting named after itself, so the LIKE query matches both for
        // admin and one for zhangsan.
        for (String account : new String[]{"zhangsan", "lisi"}) {
            mvc.perform(as(account, HttpMethod.POST, "/exam/paper/setting/", "{\"confName\":\"" + name + account + "\",\"subjectId\":\"" + subject
                    + "\",\"settingObjects\":[{\"objType\":\"1\",\"objId\":\"u1\",\"objName\":\"张三\"}],\"settingQuestions\":[{\"questionType\":\"1\",\"number\":2,\"score\":5}]}"))
                    .andExpect(jsonPath("$.state").value(true));
        }
        String like = "{\"querys\":[{\"property\":\"confName\",\"value\":\"" + name + "\",\"operation\":\"LIKE\"}]}";
        mvc.perform(as("admin", HttpMethod.POST, "/exam/paper/setting/query", like)).andExpect(jsonPath("$.total").value(2));
        String page = ok("zhangsan", HttpMethod.POST, "/exam/paper/setting/query", like);
        assertThat((Integer) JsonPath.read(page, "$.total")).isEqualTo(1);
        String id = JsonPath.read(page, "$.rows[0].id");
        // zhangsan posting the name lisi already used is refused, so names are unique across
        // organisations.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/exam/paper/setting/", "{\"confName\":\"" + name + "lisi\",\"settingQuestions\":[]}"))
                .andExpect(jsonPath("$.message").value("考试配置名称已重复"));
        // The update replaces the objects with one new object, and the rules with two rules of 1
        // and 2 questions.
        mvc.perform(as("zhangsan", HttpMethod.PUT, "/exam/paper/setting/", "{\"id\":\"" + id + "\",\"confName\":\"" + name + "zhangsan\",\"subjectId\":\"" + subject
                + "\",\"settingObjects\":[{\"objType\":\"1\",\"objId\":\"u2\",\"objName\":\"王五\"}],\"settingQuestions\":[{\"questionType\":\"1\",\"number\":1,\"score\":5},{\"questionType\":\"3\",\"number\":2,\"score\":1}]}"))
                .andExpect(jsonPath("$.state").value(true));
        // questionNum 3 is the sum of the rule numbers 1 + 2, and the objects list holds just the
        // new object.
        mvc.perform(as("zhangsan", HttpMethod.GET, "/exam/paper/setting/" + id, null)).andExpect(jsonPath("$.questionNum").value(3))
                .andExpect(jsonPath("$.settingObjects.length()").value(1)).andExpect(jsonPath("$.settingObjects[0].objName").value("王五"))
                .andExpect(jsonPath("$.settingQuestions[0].totalNumber").value(1)).andExpect(jsonPath("$.settingQuestions[1].number").value(2));
    }
}
