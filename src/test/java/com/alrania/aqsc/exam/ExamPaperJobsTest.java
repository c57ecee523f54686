/*
 * Drives the exam module end to end through its HTTP routes. It acts as admin to build and publish
 * papers, and as zhangsan, lisi or a newly inserted account to take them. Results are then checked
 * through the API and directly in the database and Redis. Each test makes its names unique with a
 * random UUID or nanoTime, and the helpers find created rows again by those names, so each lookup
 * expects a single match. Publishing writes answer rows in the background, so the tests that take
 * an exam wait on the database before anyone starts. From there they follow the order: find the
 * record, start, submit, then read the results.
 */
package com.alrania.aqsc.exam;

import static org.assertj.core.api.Assertions.assertThat;

import com.alrania.aqsc.ServiceTest;
import com.alrania.aqsc.train.manager.BizTrainDataStudyLogManager;
import com.alrania.aqsc.train.model.BizTrainDataStudyLog;
import com.alrania.base.constants.CodePrefix;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;

/** Exam papers, questionnaires, taking an exam, results and the automatic exam (jobs 26-29, 31-36, 38, B1). */
class ExamPaperJobsTest extends ServiceTest {
    /**
     * User ids sent as setting objects and as the userId of error-book queries. The tests rely on
     * them belonging to the zhangsan and lisi accounts, since those accounts must then find the
     * published records.
     */
    private static final String ZHANGSAN = "1800000000000001001", LISI = "1800000000000001002";
    /**
     * Formats the start and end dates that window() puts into paper JSON.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Read only to check how long a started exam's key lives.
     */
    @Autowired
    private StringRedisTemplate redis;
    /**
     * Writes study logs straight through the manager, so the automatic exam finds finished study
     * for the new account.
     */
    @Autowired
    private BizTrainDataStudyLogManager studyLogManager;

    /** Jobs 26-29, 32-34, 36: an exam published to zhangsan (one right, one wrong, then a retake) and lisi (both right). */
    @Test
    void wholeExamAsTwoUsers() throws Exception {
        // The random subject keeps the question texts and the paper name unique, which question()
        // and the name queries need in order to get one row back.
        String subject = UUID.randomUUID().toString(), name = "考试" + subject;
        String right = question(subject, "1", "1", "对题" + subject), wrong = question(subject, "1", "1", "错题" + subject);
        // Two single-choice questions at 10 points each are drawn from a subject that holds
        // exactly those two. The paper is therefore worth 20, with a pass mark of 12.
        call("admin", HttpMethod.POST, "/exam/paper/base/", "{\"name\":\"" + name + "\",\"way\":\"1\",\"wayType\":\"1\",\"examType\":\"1\","
                + "\"totalScore\":20,\"passSocre\":12,\"timeLength\":1," + window() + ",\"settingQuestions\":[{\"questionType\":\"1\",\"number\":2,"
                + "\"score\":10,\"subjectId\":\"" + subject + "\"}],\"settingObjects\":" + users(ZHANGSAN, LISI) + "}");
        String paper = JsonPath.read(call("admin", HttpMethod.POST, "/exam/paper/base/query", byField("name_", name)), "$.rows[0].id");
        String body = call("admin", HttpMethod.GET, "/exam/paper/base/" + paper, null);
        assertThat(JsonPath.<List<String>>read(body, "$.examQuestionsInfos[*].id")).containsExactlyInAnyOrder(right, wrong);
        assertThat(JsonPath.<List<String>>read(body, "$.settingObjects[*].objId")).containsExactlyInAnyOrder(ZHANGSAN, LISI);
        body = call("admin", HttpMethod.GET, "/exam/paper/base/viewPaper/" + paper, null);
        // The preview route must return an options list for each of the two questions.
        assertThat(JsonPath.<List<Object>>read(body, "$.examQuestionsInfos[*].options")).hasSize(2);
        call("admin", HttpMethod.POST, "/exam/paper/base/saveView", "{\"paperId\":\"" + paper + "\",\"examQuestionsInfos\":[{\"id\":\""
                + right + "\",\"type\":\"1\"},{\"id\":\"" + wrong + "\",\"type\":\"1\"}]}");
        // saveView must store one view row per submitted question.
        assertThat(jdbc.queryForObject("select count(*) from exam_paper_questions_view where paper_id_ = ?", Integer.class, paper)).isEqualTo(2);
        // Four answer rows: two users times two questions.
        publish(paper, 4);

        // zhangsan finds his record through myPaper and lisi through myPaperTask, so both listing
        // routes are covered. Each takes the first row filtered on this paper.
        String z = record("zhangsan", "/exam/user/record/myPaper", paper), l = record("lisi", "/exam/user/record/myPaperTask", paper);
        assertThat(JsonPath.<String>read(call("zhangsan", HttpMethod.GET, "/exam/user/record/getTaskInfo/" + z, null), "$.name")).isEqualTo(name);
        body = call("zhangsan", HttpMethod.POST, "/exam/user/record/startExam", "{\"recordId\":\"" + z + "\"}");
        // A started exam must hide the right answer of each question, so both rightOption values
        // come back null.
        assertThat(JsonPath.<List<Object>>read(body, "$.questionsInfoVos[*].rightOption")).containsOnlyNulls().hasSize(2);
        // The record's Redis key is PAPER_TASK_KEY plus ":" plus the record id. getExpire gives
        // seconds, so a one-day lifetime of 86400 passes after up to 400 seconds of test time.
        assertThat(redis.getExpire(CodePrefix.PAPER_TASK_KEY.getKey() + ":" + z)).isBetween(86000L, 86400L);
        assertThat(JsonPath.<String>read(call("zhangsan", HttpMethod.POST, "/exam/user/record/paperPointOut", "{\"recordId\":\"" + z + "\"}"), "$.status")).isEqualTo("2");
        String answers = "[{\"questionId\":\"" + right + "\",\"result\":\"A\"},{\"questionId\":\"" + wrong + "\",\"result\":\"B\"}]";
        // Submitting another user's record must fail with the error message. This runs before
        // zhangsan's own submit, so the refusal cannot come from the record already being
        // submitted.
        assertThat(JsonPath.<String>read(submit("lisi", z, answers), "$.message")).isEqualTo("当前试卷发生错误！");
        submit("zhangsan", z, answers);
        body = call("zhangsan", HttpMethod.POST, "/exam/user/record/paperResult", "{\"recordId\":\"" + z + "\"}");
        // One right answer at 10 points gives 10.0, below the pass mark of 12. Hence one correct,
        // one error and qualifiedStatus 0.
        assertThat(JsonPath.<Double>read(body, "$.value.userScore")).isEqualTo(10.0);
        // Reading several properties with one JsonPath gives a map, compared here through its
        // string form.
        assertThat(JsonPath.<Object>read(body, "$.value['correctCount','errorCount','qualifiedStatus']").toString()).isEqualTo("{correctCount=1, errorCount=1, qualifiedStatus=0}");
        // The exam takes well under a minute, so the answer time starts with 00:00:.
        assertThat(JsonPath.<String>read(body, "$.value.answerTime")).startsWith("00:00:");
        // The error book is read twice, once with a JSON body on a GET and once with query
        // parameters. Both reads must list only the question answered B.
        body = call("zhangsan", HttpMethod.GET, "/exam/user/record/errorQuestionsList", "{\"userId\":\"" + ZHANGSAN + "\",\"paperId\":\"" + paper + "\"}");
        assertThat(JsonPath.<List<String>>read(body, "$.value[*].questionId")).containsExactly(wrong);
        body = call("zhangsan", HttpMethod.GET, "/exam/user/record/errorQuestionsList?userId=" + ZHANGSAN + "&paperId=" + paper, null);
        assertThat(JsonPath.<List<String>>read(body, "$.value[*].questionId")).containsExactly(wrong);

        call("lisi", HttpMethod.POST, "/exam/user/record/startExam", "{\"recordId\":\"" + l + "\"}");
        // Swapping B for A makes both of lisi's answers right.
        submit("lisi", l, answers.replace("\"B\"", "\"A\""));
        body = call("lisi", HttpMethod.GET, "/exam/user/record/getUserRecord/" + l, null);
        // Two right answers at 10 points give 20.0. userSocre is spelled as the response spells
        // it.
        assertThat(JsonPath.<Object>read(body, "$['status','userSocre']").toString()).isEqualTo("{status=3, userSocre=20.0}");
        assertThat(JsonPath.<List<String>>read(body, "$.questionsInfoVos[*].isRight")).containsExactly("1", "1");

        // Sorting by score descending puts lisi (20) before zhangsan (10), so the ranks read 1 and
        // 2.
        body = call("admin", HttpMethod.POST, "/exam/user/record/userRecordQuery", "{\"querys\":[{\"property\":\"paper_id_\",\"value\":\""
                + paper + "\",\"operation\":\"EQUAL\"}],\"sorter\":[{\"property\":\"s.user_score_\",\"direction\":\"DESC\"}]}");
        assertThat(JsonPath.<List<String>>read(body, "$.rows[*].userName")).containsExactly("李四", "张三");
        assertThat(JsonPath.<List<Integer>>read(body, "$.rows[*].ranking")).containsExactly(1, 2);
        assertThat(JsonPath.<List<String>>read(body, "$.rows[*].paperStatus")).containsExactly("1", "1");
        // Admin sees one row for each of the two users' organisations, while zhangsan sees only
        // the row with his own name.
        assertThat(JsonPath.<List<String>>read(call("admin", HttpMethod.POST, "/exam/user/record/orgRecordQuery", byField("paper_id_", paper)),
                "$.rows[*].orgName")).containsExactlyInAnyOrder("第一管理处", "第二管理处");
        assertThat(JsonPath.<List<String>>read(call("zhangsan", HttpMethod.POST, "/exam/user/record/orgRecordQuery", byField("paper_id_", paper)),
                "$.rows[*].userName")).containsExactly("张三");

        // pushPaper must mark the paper with push result 1.
        call("admin", HttpMethod.GET, "/exam/paper/base/pushPaper?id=" + paper, null);
        assertThat(jdbc.queryForObject("select push_result_ from exam_paper_base where id_ = ?", String.class, paper)).isEqualTo("1");
        // The export is an xlsx workbook. Its first cell is the paper name followed by 成绩, and its
        // last row index is 3, four rows in all.
        MockHttpServletResponse export = mvc.perform(as("admin", HttpMethod.GET, "/exam/paper/base/export/" + paper, null)).andReturn().getResponse();
        assertThat(export.getHeader("Content-Disposition")).endsWith(".xlsx");
        Sheet sheet = WorkbookFactory.create(new ByteArrayInputStream(export.getContentAsByteArray())).getSheetAt(0);
        assertThat(sheet.getRow(0).getCell(0).getStringCellValue()).isEqualTo(name + "成绩");
        assertThat(sheet.getLastRowNum()).isEqualTo(3);

        // zhangsan's failed record is back in test: a retake answered right empties the error book.
        call("zhangsan", HttpMethod.POST, "/exam/user/record/startExam", "{\"recordId\":\"" + z + "\"}");
        submit("zhangsan", z, answers.replace("\"B\"", "\"A\""));
        body = call("zhangsan", HttpMethod.GET, "/exam/user/record/errorQuestionsList", "{\"userId\":\"" + ZHANGSAN + "\",\"paperId\":\"" + paper + "\"}");
        assertThat(JsonPath.<List<String>>read(body, "$.value[*].questionId")).isEmpty();
    }

    /** Jobs 26-28, 32, 35: a published anonymous questionnaire (lisi also through his department) is counted and can no longer be edited or deleted. */
    @Test
    void questionnaireResultsAreCountedAndThePublishedPaperIsKept() throws Exception {
        String name = "问卷" + UUID.randomUUID();
        // The paper has way 2 and revealStatus 1, with two questions written inline: a type-1
        // question with options A and B, and a type-5 question without options. Replacing the
        // closing bracket of users() appends a dept object, so [{Z},{L}] becomes [{Z},{L},{dept}].
        call("admin", HttpMethod.POST, "/exam/paper/base/", "{\"name\":\"" + name + "\",\"way\":\"2\",\"wayType\":\"1\",\"objType\":\"user\","
                + "\"revealStatus\":\"1\"," + window() + ",\"examQuestionsInfos\":[{\"type\":\"1\",\"question\":\"满意吗\",\"options\":"
                + "[{\"optionKey\":\"A\",\"optionContent\":\"是\"},{\"optionKey\":\"B\",\"optionContent\":\"否\"}]},{\"type\":\"5\",\"question\":\"建议\"}],"
                + "\"settingObjects\":" + users(ZHANGSAN, LISI).replace("]", ",{\"objType\":\"dept\",\"objId\":\"1800000000000000210\"}]") + "}");
        String paper = jdbc.queryForObject("select id_ from exam_paper_base where name_ = ?", String.class, name);
        // Saving back exactly what the get route returned must leave the two question rows as they
        // were, not add copies.
        call("admin", HttpMethod.PUT, "/exam/paper/base/", call("admin", HttpMethod.GET, "/exam/paper/base/" + paper, null));
        assertThat(jdbc.queryForObject("select count(*) from exam_paper_question where paper_id_ = ?", Integer.class, paper)).isEqualTo(2);
        // createPaper returns the questions, the first of them the one with two options. Their ids
        // decide which answer goes to which question below.
        String body = call("admin", HttpMethod.POST, "/exam/paper/base/createPaper", "{\"id\":\"" + paper + "\"}");
        List<String> questions = JsonPath.read(body, "$[*].id");
        assertThat(JsonPath.<List<Object>>read(body, "$[0].options")).hasSize(2);
        // lisi is a target both by user id and through the department, yet the wait is for exactly
        // four answer rows: two users times two questions.
        publish(paper, 4);
        // Both accounts pick A and write their account name into the free-text answer, which the
        // statistics check reads back.
        for (String[] answer : new String[][] {{"zhangsan", "A"}, {"lisi", "A"}}) {
            String id = record(answer[0], "/exam/user/record/myPaper", paper);
            call(answer[0], HttpMethod.POST, "/exam/user/record/startExam", "{\"recordId\":\"" + id + "\"}");
            submit(answer[0], id, "[{\"questionId\":\"" + questions.get(0) + "\",\"result\":\"" + answer[1] + "\"},{\"questionId\":\""
                    + questions.get(1) + "\",\"result\":\"" + answer[0] + "的建议\"}]");
        }
        // In this paper's listing, every userId must come back null.
        assertThat(JsonPath.<List<Object>>read(call("zhangsan", HttpMethod.POST, "/exam/user/record/myPaper", byField("paper_id_", paper)), "$.rows[*].userId")).containsOnlyNulls();
        body = call("admin", HttpMethod.GET, "/exam/user/record/statistics/" + paper, null);
        // Two answers of A and none of B.
        assertThat(JsonPath.<List<Integer>>read(body, "$.questionsInfoVos[0].options[*].userCount")).containsExactly(2, 0);
        assertThat(JsonPath.<List<String>>read(body, "$.questionsInfoVos[1].ideas")).containsExactlyInAnyOrder("zhangsan的建议", "lisi的建议");
        // Both records must reach status 3 after submitting.
        assertThat(JsonPath.<List<String>>read(call("admin", HttpMethod.POST, "/exam/user/record/paperQuery", byField("paper_id_", paper)),
                "$.rows[*].status")).containsExactly("3", "3");
        assertThat(JsonPath.<Integer>read(call("admin", HttpMethod.POST, "/exam/paper/base/findByPage", byField("name_", name)), "$.total")).isEqualTo(1);

        // Once the paper is published, both editing and deleting are refused with the same
        // message, and the row keeps is_dele_ 0.
        assertThat(JsonPath.<String>read(call("admin", HttpMethod.PUT, "/exam/paper/base/", "{\"id\":\"" + paper + "\",\"name\":\"" + name + "\",\"way\":\"2\"}"),
                "$.message")).isEqualTo("已发布的试卷不能进行编辑");
        assertThat(JsonPath.<String>read(call("admin", HttpMethod.DELETE, "/exam/paper/base/?ids=" + paper, null), "$.message")).isEqualTo("已发布的试卷不能进行编辑");
        assertThat(jdbc.queryForObject("select is_dele_ from exam_paper_base where id_ = ?", String.class, paper)).isEqualTo("0");
    }

    /** Job 27: a saved preview gives its score to a question without options too. */
    @Test
    void savedPreviewScoresAQuestionWithoutOptions() throws Exception {
        // The bank question is type 5 and scored 10, while the setting below scores its type-5
        // questions at 3.
        String subject = UUID.randomUUID().toString(), name = "简答" + subject;
        call("admin", HttpMethod.POST, "/exam/questions/info/", "{\"subjectId\":\"" + subject + "\",\"type\":\"5\",\"question\":\"" + name + "\",\"score\":10}");
        String question = jdbc.queryForObject("select id_ from exam_questions_info where question_ = ?", String.class, name);
        call("admin", HttpMethod.POST, "/exam/paper/base/", "{\"name\":\"" + name + "\",\"way\":\"1\",\"wayType\":\"1\",\"examType\":\"1\",\"totalScore\":3,"
                + "\"passSocre\":1,\"timeLength\":1," + window() + ",\"settingQuestions\":[{\"questionType\":\"5\",\"number\":1,\"score\":3,\"subjectId\":\"" + subject + "\"}]}");
        String paper = jdbc.queryForObject("select id_ from exam_paper_base where name_ = ?", String.class, name);
        call("admin", HttpMethod.POST, "/exam/paper/base/saveView", "{\"paperId\":\"" + paper + "\",\"examQuestionsInfos\":[{\"id\":\"" + question + "\",\"type\":\"5\"}]}");
        // The preview must show 3.0, the setting's score, even though the question has no options.
        assertThat(JsonPath.<List<Double>>read(call("admin", HttpMethod.GET, "/exam/paper/base/viewPaper/" + paper, null), "$.examQuestionsInfos[*].score")).containsExactly(3.0);
    }

    /** Jobs 31 (B1) and 38: a new employee who finished the new-hire study gets one exam on his org's new-hire subject, passes it and sees it counted. */
    @Test
    void automaticExamGoesToNewStaffWhoFinishedStudy() throws Exception {
        // One nanoTime key gives the org, the user and the org-user link distinct ids through
        // their leading digit 9, 8 or 7. The org path is the fixed parent path plus the new id.
        String key = String.valueOf(System.nanoTime()), org = "9" + key, user = "8" + key;
        jdbc.update("insert into uc_org (id_, name_, parent_id_, path_) values (?, '新公司', '1766017468444450816', ?)",
                org, "0.1765985726257963008.1766017468444450816." + org);
        jdbc.update("insert into uc_user (id_, account_, fullname_) values (?, ?, '新员工')", user, "new" + key);
        jdbc.update("insert into uc_org_user (id_, user_id_, org_id_) values (?, ?, ?)", "7" + key, user, org);
        // The finally block removes the inserted rows and the study logs even when an assertion
        // fails, so no rows from this run remain.
        try {
            newStaffExam(key, org, user);
        } finally {
            jdbc.update("delete from uc_org_user where user_id_ = ?", user);
            jdbc.update("delete from uc_user where id_ = ?", user);
            jdbc.update("delete from uc_org where id_ = ?", org);
            jdbc.update("delete from biz_train_data_study_log where user_id_ = ?", user);
        }
    }

    private void newStaffExam(String key, String org, String user) throws Exception {
        // The new-hire subject is bound to the new org only, so its id can be read back from
        // exam_subject_pos by that org.
        call("admin", HttpMethod.POST, "/exam/freshman/subject/", "{\"name\":\"新人" + key + "\",\"parentId\":\"0\",\"positonVos\":[{\"orgId\":\"" + org + "\"}]}");
        String subject = jdbc.queryForObject("select subject_id_ from exam_subject_pos where org_id_ = ?", String.class, org);
        // One single-choice question and one type-3 question, both with A right.
        List<String> questions = List.of(question(subject, "1", "1", "新人单选" + key), question(subject, "1", "3", "新人判断" + key));
        // Two finished study logs of 3600 and 100 seconds, each on its own material id. The later
        // analysis sums them to 01:01:40 and counts them as two materials.
        for (long time : new long[] {3600, 100}) {
            BizTrainDataStudyLog log = new BizTrainDataStudyLog();
            log.setTaskType("1");
            log.setUserId(user);
            log.setStatus(3);
            log.setStudyTime(time);
            log.setSubjectDataId(UUID.randomUUID().toString());
            log.setStudyStartDate(LocalDateTime.now());
            studyLogManager.save(log);
        }

        // Runs the scheduled automatic-exam job on demand.
        call("admin", HttpMethod.GET, "/exam/paper/base/testExamScheduled", null);
        String account = "new" + key, body = call(account, HttpMethod.POST, "/exam/user/record/myPaperTask", "{}");
        // The new account must have exactly one paper, named with today's date.
        assertThat(JsonPath.<List<String>>read(body, "$.rows[*].paperName")).containsExactly("新人三级培训试卷-" + LocalDateTime.now().toLocalDate());
        String id = JsonPath.read(body, "$.rows[0].id");
        // The detail rows appear in the background, so the test polls until both subject questions
        // are in the record.
        await(() -> jdbc.queryForList("select question_id_ from exam_user_record_detail where record_id_ = ?", String.class, id).containsAll(questions));
        call(account, HttpMethod.POST, "/exam/user/record/startExam", "{\"recordId\":\"" + id + "\"}");
        submit(account, id, "[{\"questionId\":\"" + questions.get(0) + "\",\"result\":\"A\"},{\"questionId\":\"" + questions.get(1) + "\",\"result\":\"A\"}]");
        // Both questions answered A are right, so the record is qualified with status 1.
        assertThat(JsonPath.<String>read(call(account, HttpMethod.POST, "/exam/user/record/paperResult", "{\"recordId\":\"" + id + "\"}"), "$.value.qualifiedStatus")).isEqualTo("1");
        body = call(account, HttpMethod.POST, "/eduAndTrain/main/paperAnalysis", null);
        // 3600 + 100 = 3700 seconds, which is 1 hour, 1 minute and 40 seconds.
        assertThat(JsonPath.<Object>read(body, "$.value").toString()).isEqualTo("{studyTime=01:01:40, materialCount=2, passPaperCount=1}");

        // A second run of the job must not give the same user another record, so the count stays
        // at 1.
        call("admin", HttpMethod.GET, "/exam/paper/base/testExamScheduled", null);
        assertThat(jdbc.queryForObject("select count(*) from exam_user_record where user_id_ = ?", Integer.class, user)).isEqualTo(1);
    }

    private String call(String account, HttpMethod method, String url, String json) throws Exception {
        // Decodes the body as UTF-8, so the Chinese names and messages compare correctly.
        return mvc.perform(as(account, method, url, json)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** A bank question with options A (right) and B; returns its id. */
    private String question(String subject, String subjectType, String type, String text) throws Exception {
        call("admin", HttpMethod.POST, "/exam/questions/info/", "{\"subjectId\":\"" + subject + "\",\"subjectType\":\"" + subjectType + "\",\"type\":\""
                + type + "\",\"question\":\"" + text + "\",\"score\":10,\"rightOption\":\"A\",\"options\":[{\"optionKey\":\"A\",\"optionContent\":\"是\"},"
                + "{\"optionKey\":\"B\",\"optionContent\":\"否\"}]}");
        // Finds the new question by its text, which must be unique, since queryForObject throws
        // when it gets no row or more than one.
        return jdbc.queryForObject("select id_ from exam_questions_info where question_ = ?", String.class, text);
    }

    /** startPaper, then wait for the answer rows it writes in the background. */
    private void publish(String paper, int answerRows) throws Exception {
        call("admin", HttpMethod.GET, "/exam/paper/base/startPaper?ids=" + paper, null);
        // The count joins detail rows to their records, so only this paper's rows are counted.
        await(() -> jdbc.queryForObject("select count(*) from exam_user_record_detail d join exam_user_record r on r.id_ = d.record_id_"
                + " where r.paper_id_ = ?", Integer.class, paper) == answerRows);
    }

    private String record(String account, String url, String paper) throws Exception {
        // Takes the first record of the listing filtered on this paper, which is enough when the
        // account has one record there.
        return JsonPath.read(call(account, HttpMethod.POST, url, byField("paper_id_", paper)), "$.rows[0].id");
    }

    private String submit(String account, String record, String answers) throws Exception {
        return call(account, HttpMethod.POST, "/exam/user/record/submitAnswer", "{\"recordId\":\"" + record + "\",\"status\":1,\"questionOptionList\":" + answers + "}");
    }

    private static String byField(String column, String value) {
        return "{\"querys\":[{\"property\":\"" + column + "\",\"value\":\"" + value + "\",\"operation\":\"EQUAL\"}]}";
    }

    private static String window() {
        // The window opens an hour ago and closes two days ahead, so a paper saved with it is open
        // at once.
        return "\"startDate\":\"" + LocalDateTime.now().minusHours(1).format(TIME) + "\",\"endDate\":\"" + LocalDateTime.now().plusDays(2).format(TIME) + "\"";
    }

    private static String users(String... ids) {
        StringBuilder json = new StringBuilder("[");
        for (String id : ids) {
            // A comma goes before every object but the first, because the builder is longer than
            // "[" only after one object is added. users(A, B) gives [{...A},{...B}].
            json.append(json.length() > 1 ? "," : "").append("{\"objType\":\"user\",\"objId\":\"").append(id).append("\"}");
        }
        return json.append("]").toString();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 100 ms each, about ten seconds, and stops as soon as the
        // condition holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        // The final check turns a timeout into a test failure instead of a silent pass.
        assertThat(done.getAsBoolean()).isTrue();
    }
}
