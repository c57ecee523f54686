/*
 * Exercises special topics, their meetings, the meeting notices and topic materials over HTTP as
 * several accounts, and checks some outcomes directly in the tables through JdbcTemplate. Each
 * test instance carries a unique tag from nanoTime that names its topic, meetings and training
 * configuration, so lookups by that name find only rows from the same test. topic creates a topic
 * with one embedded meeting and one material. meeting adds a second, separate meeting through the
 * meeting endpoint and finds its id with SQL. Tests then push, update, cancel or open these and
 * assert on JSON fields and table rows.
 */
package com.alrania.aqsc.special;

import static org.assertj.core.api.Assertions.assertThat;

import com.alrania.aqsc.ServiceTest;
import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

class SpecialJobsTest extends ServiceTest {
    /**
     * Base paths of the topic, meeting and notice endpoints; the tests append an id, query, push,
     * addUser, cancel or uploadResult.
     */
    private static final String TOPIC = "/biz/special/topic/", MEETING = "/biz/special/meeting/", NOTICE = "/biz/meeting/notice/";
    /**
     * Fixed ids sent as objId for user and dept meeting objects; the tests compare returned objIds
     * against them.
     */
    private static final String ZHANGSAN = "1800000000000001001", LISI = "1800000000000001002", DEPT1 = "1800000000000000110", DEPT2 = "1800000000000000210";

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Under JUnit's default per-method lifecycle each test gets a new instance, and so its own
     * tag.
     */
    private final String tag = "T" + System.nanoTime();

    /**
     * Returns the body as UTF-8 text whatever the status, so failures are checked through state
     * and message in the JSON.
     */
    private String call(String account, HttpMethod method, String url, String json) throws Exception {
        return mvc.perform(as(account, method, url, json)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /**
     * Takes type and id in pairs; for example objects("user", A, "dept", B) gives
     * [{"objType":"user","objId":A},{"objType":"dept","objId":B}]. An odd count throws on
     * typeIds[i + 1].
     */
    private static String objects(String... typeIds) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < typeIds.length; i += 2) {
            b.append(i > 0 ? "," : "").append("{\"objType\":\"").append(typeIds[i]).append("\",\"objId\":\"").append(typeIds[i + 1]).append("\"}");
        }
        return b.append("]").toString();
    }

    /** A topic with its meeting (zhangsan, and lisi through his department) and a 300 s video as material. */
    private String topic(String account) throws Exception {
        // The fileInfo value is itself a JSON string, hence the double escaping. Its videoTime of
        // 300 is what the push test joins on, and the create response's value is the topic id.
        return JsonPath.read(call(account, HttpMethod.POST, TOPIC, "{\"topicName\":\"" + tag + "\",\"topicType\":\"1\",\"studyHour\":2,"
                + "\"startDate\":\"2026-12-01 08:00:00\",\"endDate\":\"2099-12-31 18:00:00\",\"specialMeeting\":{\"meetingName\":\"" + tag
                + "会\",\"meetingTopic\":\"防汛\",\"meetingPlace\":\"三楼\",\"meetingDescribe\":\"请参会\",\"startTime\":\"2099-01-05 09:00:00\","
                + "\"meetingObjects\":" + objects("user", ZHANGSAN, "dept", DEPT2) + "},\"meetingResultData\":{\"dataName\":\"资料\","
                + "\"fileInfo\":\"[{\\\"fileId\\\":\\\"f1\\\",\\\"fileName\\\":\\\"a.mp4\\\",\\\"videoTime\\\":300}]\"}}"), "$.value");
    }

    private String meetingOf(String topicId) throws Exception {
        // Reads as zhaoliu, which job124 shows can see topics created by other accounts.
        return JsonPath.read(call("zhaoliu", HttpMethod.GET, TOPIC + topicId, null), "$.specialMeeting.id");
    }

    /** A meeting created on /biz/special/meeting for a topic of its own, attended by lisi. */
    private String meeting() throws Exception {
        String topicId = topic("admin");
        call("admin", HttpMethod.POST, MEETING, "{\"topicId\":\"" + topicId + "\",\"meetingName\":\"" + tag + "例会\",\"meetingTopic\":\"安全\","
                + "\"meetingDescribe\":\"例会通知\",\"startTime\":\"2099-01-01 09:00:00\",\"meetingObjects\":" + objects("user", LISI) + "}");
        // The meeting id is found by its unique tagged name, because the create response is not
        // read.
        return jdbc.queryForObject("SELECT id_ FROM biz_special_meeting WHERE meeting_name_ = ?", String.class, tag + "例会");
    }

    private String notices(String account, String meetingId) throws Exception {
        // Filters on the meeting_id_ column and asks for the first page of 20 rows.
        return call(account, HttpMethod.POST, NOTICE + "query", "{\"pageBean\":{\"page\":1,\"pageSize\":20},\"querys\":[{\"property\":\"meeting_id_\",\"value\":\""
                + meetingId + "\",\"operation\":\"EQUAL\"}]}");
    }

    private String topicQuery(String account) throws Exception {
        // Used to compare how many tagged topics each account can see.
        return call(account, HttpMethod.POST, TOPIC + "query", "{\"querys\":[{\"property\":\"topic_name_\",\"value\":\"" + tag + "\",\"operation\":\"EQUAL\"}]}");
    }

    @Test
    void job124TopicWithItsMeetingAndDeleteRefused() throws Exception {
        String id = topic("zhaoliu"), meetingId = meetingOf(id);
        String body = call("zhaoliu", HttpMethod.GET, TOPIC + id, null);
        // The meeting keeps the objects it was created with, and the material is linked to that
        // meeting's id.
        assertThat((List<String>) JsonPath.read(body, "$.specialMeeting.meetingObjects[*].objId")).containsExactlyInAnyOrder(ZHANGSAN, DEPT2);
        assertThat((String) JsonPath.read(body, "$.meetingResultData.meetingId")).isEqualTo(meetingId);
        // The update names the existing meeting by id and replaces its objects with LISI alone,
        // which the read-back below expects as the first object.
        call("zhaoliu", HttpMethod.PUT, TOPIC, "{\"id\":\"" + id + "\",\"topicName\":\"" + tag + "\",\"topicType\":\"2\",\"specialMeeting\":{\"id\":\""
                + meetingId + "\",\"meetingName\":\"新会\",\"meetingTopic\":\"t\",\"meetingObjects\":" + objects("user", LISI) + "},\"meetingResultData\":{\"dataName\":\"新资料\"}}");
        body = call("zhaoliu", HttpMethod.GET, TOPIC + id, null);
        assertThat(List.of(JsonPath.read(body, "$.topicType"), JsonPath.read(body, "$.specialMeeting.meetingName"),
                JsonPath.read(body, "$.specialMeeting.meetingObjects[0].objId"), JsonPath.read(body, "$.meetingResultData.dataName")))
                .containsExactly("2", "新会", LISI, "新资料");
        // head office sees the company's topic too; the company does not see the head office's
        topic("zhangsan");
        // zhaoliu sees both tagged topics, zhangsan only his own.
        assertThat((Integer) JsonPath.read(topicQuery("zhaoliu"), "$.total")).isEqualTo(2);
        assertThat((Integer) JsonPath.read(topicQuery("zhangsan"), "$.total")).isEqualTo(1);
        // The topic has a meeting, so deleting it is refused with state false.
        assertThat(call("zhaoliu", HttpMethod.DELETE, TOPIC + "?ids=" + id, null)).contains("\"state\":false", "已有专题会议");
    }

    @Test
    void job125PushPublishesTrainingToTheNamedUsersOnce() throws Exception {
        String id = topic("zhaoliu");
        assertThat(call("zhaoliu", HttpMethod.GET, TOPIC + "push?id=" + id, null)).contains("\"state\":true");
        // The second push also answers true, and the query below still expects each account once,
        // so repeating the push adds no second task.
        assertThat(call("zhaoliu", HttpMethod.GET, TOPIC + "push?id=" + id, null)).contains("\"state\":true");
        assertThat((String) JsonPath.read(call("zhaoliu", HttpMethod.GET, TOPIC + id, null), "$.pushStatus")).isEqualTo("1");
        // A row counts only if the task belongs to a type '5' configuration named by the tag and
        // has a study log with video time 300 and a study file. lisi is expected through the DEPT2
        // object.
        assertThat(jdbc.queryForList("SELECT t.user_account_ FROM biz_train_task t JOIN biz_train_task_conf c ON c.id_ = t.task_conf_id_"
                + " JOIN biz_train_data_study_log l ON l.task_id_ = t.id_ AND l.video_time_ = 300 JOIN biz_train_study_file f ON f.study_id_ = l.id_"
                + " WHERE c.conf_name_ = ? AND c.task_type_ = '5'", String.class, tag)).containsExactlyInAnyOrder("zhangsan", "lisi");
        // Pushing the topic also leaves exactly one notice for lisi on the topic's meeting.
        assertThat((Integer) JsonPath.read(notices("lisi", meetingOf(id)), "$.total")).isEqualTo(1);
    }

    /** Puts other attendees and material on the topic. */
    private void retarget(String id, String meetingObjects, String resultData) throws Exception {
        // Overwrites the meeting's objects and the material. The topic name stays the tag so the
        // SQL checks still find its configuration.
        call("zhaoliu", HttpMethod.PUT, TOPIC, "{\"id\":\"" + id + "\",\"topicName\":\"" + tag + "\",\"topicType\":\"1\",\"specialMeeting\":{\"id\":\""
                + meetingOf(id) + "\",\"meetingName\":\"会\",\"meetingTopic\":\"t\",\"meetingObjects\":" + meetingObjects + "},\"meetingResultData\":" + resultData + "}");
    }

    @Test
    void job125PushWithMaterialWithoutFilesStillSavesTasks() throws Exception {
        String id = topic("zhaoliu");
        // The material has no fileInfo, yet push must still create lisi's task with a study log.
        retarget(id, objects("user", LISI), "{\"dataName\":\"无文件\"}");
        assertThat(call("zhaoliu", HttpMethod.GET, TOPIC + "push?id=" + id, null)).contains("\"state\":true");
        assertThat(jdbc.queryForList("SELECT t.user_account_ FROM biz_train_task t JOIN biz_train_task_conf c ON c.id_ = t.task_conf_id_"
                + " JOIN biz_train_data_study_log l ON l.task_id_ = t.id_ WHERE c.conf_name_ = ?", String.class, tag)).containsExactly("lisi");
    }

    @Test
    void job125PushToNoUsersLeavesNoConfiguration() throws Exception {
        String id = topic("zhaoliu");
        // "nobody" matches no user, so each push fails and no configuration row with the tag is
        // left behind.
        retarget(id, objects("user", "nobody"), "{\"dataName\":\"资料\"}");
        assertThat(call("zhaoliu", HttpMethod.GET, TOPIC + "push?id=" + id, null)).contains("\"state\":false");
        assertThat(call("zhaoliu", HttpMethod.GET, TOPIC + "push?id=" + id, null)).contains("\"state\":false");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM biz_train_task_conf WHERE conf_name_ = ?", Integer.class, tag)).isZero();
    }

    @Test
    void job126MeetingCreateGetQueryUpdate() throws Exception {
        String id = meeting();
        assertThat((String) JsonPath.read(call("zhaoliu", HttpMethod.GET, MEETING + id, null), "$.meetingObjects[0].objId")).isEqualTo(LISI);
        // topicId is set to "x" here, and the query afterwards still finds the meeting by id with
        // the new name and status "1".
        call("admin", HttpMethod.PUT, MEETING, "{\"id\":\"" + id + "\",\"topicId\":\"x\",\"meetingName\":\"" + tag + "例会2\",\"meetingTopic\":\"安全\","
                + "\"startTime\":\"2099-01-01 09:00:00\",\"meetingObjects\":" + objects("user", ZHANGSAN) + "}");
        String body = call("zhaoliu", HttpMethod.POST, MEETING + "query", "{\"querys\":[{\"property\":\"id_\",\"value\":\"" + id + "\",\"operation\":\"EQUAL\"}]}");
        assertThat(List.of(JsonPath.read(body, "$.rows[0].meetingName"), JsonPath.read(body, "$.rows[0].status"))).containsExactly(tag + "例会2", "1");
        assertThat((String) JsonPath.read(call("zhaoliu", HttpMethod.GET, MEETING + id, null), "$.meetingObjects[0].objId")).isEqualTo(ZHANGSAN);
    }

    @Test
    void job127PushAddUserCancelWriteANoticePerAttendee() throws Exception {
        String id = meeting();
        assertThat(call("admin", HttpMethod.GET, MEETING + "push?id=" + id, null)).contains("\"state\":true");
        // A meeting already pushed refuses a second push with the no-resend message.
        assertThat(call("admin", HttpMethod.GET, MEETING + "push?id=" + id, null)).contains("\"state\":false", "不能重复发送");
        // After adding DEPT1, zhangsan and wangwu are expected among the notice recipients
        // alongside lisi.
        call("admin", HttpMethod.POST, MEETING + "addUser", "{\"id\":\"" + id + "\",\"meetingObjects\":" + objects("dept", DEPT1) + "}");
        assertThat(call("admin", HttpMethod.GET, MEETING + "cancel?id=" + id, null)).contains("\"state\":true");
        // Expects six rows: each of the three attendees gets the meeting description when notified
        // and the meeting name plus the cancel text when cancelled.
        assertThat(jdbc.queryForList("SELECT CONCAT(user_account_, ':', msg_info_) FROM biz_meeting_notice WHERE meeting_id_ = ?", String.class, id))
                .containsExactlyInAnyOrder("lisi:例会通知", "zhangsan:例会通知", "wangwu:例会通知",
                        "lisi:" + tag + "例会会议取消", "zhangsan:" + tag + "例会会议取消", "wangwu:" + tag + "例会会议取消");
        // the attendee sees the meeting as cancelled (4), not as a time-based status
        assertThat((List<String>) JsonPath.read(notices("lisi", id), "$.rows[*].meetingStatus")).containsExactly("4", "4");
    }

    @Test
    void job128UploadResultStoresResultAndReplacesMaterials() throws Exception {
        String id = meeting();
        call("admin", HttpMethod.POST, MEETING + "uploadResult", "{\"id\":\"" + id + "\",\"meetingResult\":\"加强巡查\",\"meetingResultData\":{\"dataName\":\"纪要1\"}}");
        // A second upload replaces the material, so only "纪要2" remains, the count below is 1 and
        // the meeting status is "3".
        call("admin", HttpMethod.POST, MEETING + "uploadResult", "{\"id\":\"" + id + "\",\"meetingResult\":\"加强巡查\",\"meetingResultData\":{\"dataName\":\"纪要2\"}}");
        String body = call("zhaoliu", HttpMethod.GET, MEETING + id, null);
        assertThat(List.of(JsonPath.read(body, "$.status"), JsonPath.read(body, "$.meetingResult"), JsonPath.read(body, "$.meetingResultData.dataName")))
                .containsExactly("3", "加强巡查", "纪要2");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM biz_meeting_result_data WHERE meeting_id_ = ?", Integer.class, id)).isEqualTo(1);
    }

    @Test
    void job129MyNoticesAndOpeningOneMarksItRead() throws Exception {
        // Uses the meeting embedded in the topic, whose objects include zhangsan by user id.
        String id = meetingOf(topic("zhaoliu"));
        call("zhaoliu", HttpMethod.GET, MEETING + "push?id=" + id, null);
        String mine = notices("zhangsan", id);
        assertThat(List.of(JsonPath.read(mine, "$.total"), JsonPath.read(mine, "$.rows[0].userAccount"), JsonPath.read(mine, "$.rows[0].status"),
                JsonPath.read(mine, "$.rows[0].meetingName"))).containsExactly(1, "zhangsan", 0, tag + "会");
        // another user neither sees zhangsan's notice nor marks it read
        assertThat(call("lisi", HttpMethod.GET, NOTICE + JsonPath.read(mine, "$.rows[0].id"), null)).contains("\"state\":false");
        // lisi's failed attempt must leave zhangsan's notice unread, with status 0.
        assertThat((Integer) JsonPath.read(notices("zhangsan", id), "$.rows[0].status")).isZero();
        // Opening the notice as its owner returns status 1 and sets readDate.
        String opened = call("zhangsan", HttpMethod.GET, NOTICE + JsonPath.read(mine, "$.rows[0].id"), null);
        assertThat((Integer) JsonPath.read(opened, "$.status")).isEqualTo(1);
        assertThat((String) JsonPath.read(notices("zhangsan", id), "$.rows[0].readDate")).isNotNull();
        // An unknown notice id answers state false with the not-found message.
        assertThat(call("zhangsan", HttpMethod.GET, NOTICE + "nope", null)).contains("\"state\":false", "会议通知信息不存在");
    }

    @Test
    void job131TopicMaterials() throws Exception {
        String id = topic("zhaoliu");
        // Materials are looked up by topic id and return a bare JSON array.
        assertThat((List<String>) JsonPath.read(call("lisi", HttpMethod.GET, "/biz/special/resultData/findById/" + id, null), "$[*].dataName"))
                .containsExactly("资料");
        // An unknown topic id gives an empty array rather than an error wrapper.
        assertThat(call("lisi", HttpMethod.GET, "/biz/special/resultData/findById/nope", null)).isEqualTo("[]");
    }
}
