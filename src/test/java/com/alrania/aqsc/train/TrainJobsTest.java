/*
 * Exercises the training module end to end: each test calls its endpoints through the inherited
 * mvc with requests built by as() for a named account, then checks the answers with JsonPath and
 * the database with JdbcTemplate. Some tests also check the Quartz scheduler, Redis or captured
 * console output. Each test builds its own configuration with conf() under a random code() and its
 * own users with newUser(), which records their ids so removeUsers deletes them after each test.
 * call() fails the test on any {"state":false} answer, while refused() returns such answers for
 * checks on the message. Effects that arrive asynchronously, such as push notices, scheduled runs,
 * Redis expiry and study logs, are polled with await().
 */
package com.alrania.aqsc.train;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alrania.aqsc.ServiceTest;
import com.alrania.aqsc.job.TrainTaskJob;
import com.alrania.aqsc.train.manager.BizTrainStudyFileManager;
import com.alrania.aqsc.train.model.BizStudyLog;
import com.alrania.base.constants.CodePrefix;
import com.jayway.jsonpath.JsonPath;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/** Training: configurations, scheduled and manual publishing, tasks, study, archives and the brief (jobs 133-152, 154, B2, B5, B6, B8). */
@ExtendWith(OutputCaptureExtension.class)
class TrainJobsTest extends ServiceTest {

    /**
     * Page 1 with 50 rows, left without its closing brace: callers append "}" for an unfiltered
     * page or ",'querys':[...]}" for a filtered one, and json() later turns the single quotes into
     * double quotes.
     */
    private static final String PAGE = "{'pageBean':{'page':1,'pageSize':50}";
    /**
     * Two files of 300 s and 1200 s; their sum, 1500 s, is the videoTime and studyTime the tests
     * expect, and it is also the "00:25:00" of the study archive. The backslash-quote escapes keep
     * the array a JSON string value for fileInfo once json() has run.
     */
    private static final String FILES = "[{\\\"fileId\\\":\\\"f1\\\",\\\"fileName\\\":\\\"v.mp4\\\",\\\"videoTime\\\":300,\\\"requiredLearningTime\\\":300},"
            + "{\\\"fileId\\\":\\\"f2\\\",\\\"fileName\\\":\\\"d.pdf\\\",\\\"videoTime\\\":1200,\\\"requiredLearningTime\\\":1200}]";

    /**
     * Seeds users and reads tables directly, so the tests can check rows that no endpoint returns.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Used only to check whether a configuration's job key exists.
     */
    @Autowired
    private Scheduler scheduler;
    /**
     * Sets a short-lived study key whose expiry the study test waits on.
     */
    @Autowired
    private StringRedisTemplate redis;
    /**
     * Called directly to record a study session without going through an endpoint.
     */
    @Autowired
    private BizTrainStudyFileManager studyFileManager;

    /** Jobs 133, 135 (types 4 and B8), 136, 137, 139: a manual configuration is kept, published to its users, counted and exported. */
    @Test
    void manualConfigurationIsPublishedCountedExportedAndFinished(CapturedOutput output) throws Exception {
        // The user gets a department and a post so that the configuration has someone to publish
        // to.
        String user = newUser("1800000000000000110", "1800000000000000901");
        String code = code();
        // The create endpoint answers with the new configuration id in $.value.
        String id = read(call("admin", HttpMethod.POST, "/biz/trainTask/conf/", conf(code, "4", "'trainObjectList':[{'objType':'user','objId':'" + user + "'}]")), "$.value");
        String conf = call("admin", HttpMethod.GET, "/biz/trainTask/conf/" + id, null);
        // A configuration saved through plain POST, without plan fields, reads back as confType 2
        // with taskStatus NONE.
        assertThat((String) read(conf, "$.confType")).isEqualTo("2");
        assertThat((String) read(conf, "$.taskStatus")).isEqualTo("NONE");
        // studyHour is derived from studyMinutes: conf() sends 90, and 90 / 60 gives 1.5.
        assertThat((Double) read(conf, "$.studyHour")).isEqualTo(1.5);
        assertThat((List<?>) read(conf, "$.subjectMaterialList")).hasSize(1);
        assertThat((List<?>) read(conf, "$.trainObjectList")).hasSize(1);
        // conf() always emits "address":"会议室" after json(), so that field is stripped in its
        // double-quoted form; otherwise the key would appear twice next to the '二楼' given in more.
        call("admin", HttpMethod.PUT, "/biz/trainTask/conf/", conf(code, "4", "'id':'" + id + "','address':'二楼',"
                + "'trainObjectList':[{'objType':'user','objId':'" + user + "'}]").replace("\"address\":\"会议室\",", ""));
        assertThat((String) read(call("admin", HttpMethod.GET, "/biz/trainTask/conf/" + id, null), "$.address")).isEqualTo("二楼");
        // Filters on column conf_code_ and also closes the brace that PAGE leaves open; code()
        // makes the value unique, so a total of 1 means this configuration alone.
        String byCode = PAGE + ",'querys':[{'property':'conf_code_','value':'" + code + "','operation':'EQUAL'}]}";
        // The configuration is expected to show up only under queryNonTiming and not under query,
        // and account zhangsan's queryNonTiming is expected to return none of it.
        assertThat((Integer) read(call("admin", HttpMethod.POST, "/biz/trainTask/conf/queryNonTiming", byCode), "$.total")).isEqualTo(1);
        assertThat((Integer) read(call("admin", HttpMethod.POST, "/biz/trainTask/conf/query", byCode), "$.total")).isZero();
        assertThat((Integer) read(call("zhangsan", HttpMethod.POST, "/biz/trainTask/conf/queryNonTiming", byCode), "$.total")).isZero();

        // The notice is written to standard output, possibly after the push call returns, so the
        // test waits until both the task title with 培训通知 and the user id followed by ")" appear.
        call("admin", HttpMethod.GET, "/biz/trainTask/conf/push?id=" + id, null);
        await(() -> output.getOut().contains("培训" + code + " 培训通知") && output.getOut().contains(user + ")"));
        String mine = call(user, HttpMethod.POST, "/biz/train/task/myPage", PAGE + "}");
        assertThat((List<String>) read(mine, "$.rows[*].taskName")).containsExactly("培训" + code);
        // 1500 is the sum of the two FILES durations, 300 + 1200.
        assertThat((Integer) read(mine, "$.rows[0].videoTime")).isEqualTo(1500);
        // One person, because trainObjectList names a single user.
        assertThat((Integer) read(call("admin", HttpMethod.POST, "/biz/trainTask/conf/taskPage", byCode), "$.rows[0].personCount")).isEqualTo(1);
        // The export must still carry the address changed by the PUT above.
        assertThat(download("admin", HttpMethod.POST, "/biz/trainTask/conf/exportWord", byCode)).contains("培训" + code, "二楼");

        String taskId = read(mine, "$.rows[0].id");
        // Finishing the task is expected to mark the task status "3", credit the full 1500 s and
        // set both of its study files to status 3.
        call(user, HttpMethod.GET, "/biz/train/task/finishTask?taskId=" + taskId, null);
        mine = call(user, HttpMethod.POST, "/biz/train/task/myPage", PAGE + "}");
        assertThat((String) read(mine, "$.rows[0].status")).isEqualTo("3");
        assertThat((Integer) read(mine, "$.rows[0].studyTime")).isEqualTo(1500);
        // Study files belong to study logs, and logs belong to tasks, so the join reaches the
        // files of this task; there are two because FILES lists two.
        assertThat(jdbc.queryForList("select f.status_ from biz_train_study_file f join biz_train_data_study_log l on l.id_ = f.study_id_"
                + " where l.task_id_ = ?", Integer.class, taskId)).containsExactly(3, 3);
        // This DELETE takes its ids as a query parameter, unlike the path form used for scheduled
        // configurations.
        call("admin", HttpMethod.DELETE, "/biz/trainTask/conf/?ids=" + id, null);
        assertThat((Integer) read(call("admin", HttpMethod.POST, "/biz/trainTask/conf/queryNonTiming", byCode), "$.total")).isZero();
    }

    /** Job 134 and B2: saveOrUpdate registers TrainTaskJob (a rename moves it), the trigger toggles, executeJob runs it, DELETE removes it. */
    @Test
    void scheduledConfigurationRunsUnderQuartz() throws Exception {
        String user = newUser("1800000000000000210", "1800000000000000904");
        String code = code();
        // A configuration with planClass set to the job class, planType 3 and interval 03:00 is
        // registered with Quartz when saved through saveOrUpdate.
        String body = conf(code, "4", "'planClass':'" + TrainTaskJob.class.getName() + "','planType':'3','planInterval':'03:00',"
                + "'trainObjectList':[{'objType':'user','objId':'" + user + "'}]");
        // An unknown job class is refused before anything is stored.
        assertThat((Boolean) read(refused(HttpMethod.POST, "/biz/trainTask/conf/saveOrUpdate", body.replace(TrainTaskJob.class.getName(), "no.such.Job")), "$.state")).isFalse();
        // Saving the same code a second time is refused with a message containing 不能重复.
        call("admin", HttpMethod.POST, "/biz/trainTask/conf/saveOrUpdate", body);
        assertThat((String) read(refused(HttpMethod.POST, "/biz/trainTask/conf/saveOrUpdate", body), "$.message")).contains("不能重复");
        // The id is read from the table because the saveOrUpdate answer is not parsed.
        String id = jdbc.queryForObject("select id_ from biz_train_task_conf where conf_code_ = ?", String.class, code);
        // The job name joins confName, confCode and the scheduler name with colons, under group
        // "1"; for example, code t1a2b3c4d gives "培训t1a2b3c4d:t1a2b3c4d:" followed by the
        // scheduler name.
        JobKey job = JobKey.jobKey("培训" + code + ":" + code + ":" + scheduler.getSchedulerName(), "1");
        assertThat(scheduler.checkExists(job)).isTrue();

        // The toggle flips the trigger: the first call gives NORMAL and the second gives PAUSED.
        call("admin", HttpMethod.POST, "/biz/trainTask/conf/toggleTriggerRun?id=" + id, null);
        assertThat((String) read(call("admin", HttpMethod.GET, "/biz/trainTask/conf/" + id, null), "$.taskStatus")).isEqualTo("NORMAL");
        // Inserts the id as the first field; this works because the JSON from conf() always starts
        // with {"confCode".
        String edit = body.replace("{\"confCode\"", "{\"id\":\"" + id + "\",\"confCode\"");
        // While the trigger runs, any edit is refused with 运行中, including a rename.
        assertThat((String) read(refused(HttpMethod.POST, "/biz/trainTask/conf/saveOrUpdate", edit), "$.message")).contains("运行中");
        String renamed = edit.replace("培训" + code, "改名" + code);
        assertThat((String) read(refused(HttpMethod.POST, "/biz/trainTask/conf/saveOrUpdate", renamed), "$.message")).contains("运行中");
        call("admin", HttpMethod.POST, "/biz/trainTask/conf/toggleTriggerRun?id=" + id, null);
        assertThat((String) read(call("admin", HttpMethod.GET, "/biz/trainTask/conf/" + id, null), "$.taskStatus")).isEqualTo("PAUSED");
        // Once paused, the rename is accepted, and the job key follows the new confName: the old
        // key disappears and a new one exists.
        call("admin", HttpMethod.POST, "/biz/trainTask/conf/saveOrUpdate", renamed);
        assertThat(scheduler.checkExists(job)).isFalse();
        job = JobKey.jobKey("改名" + code + ":" + code + ":" + scheduler.getSchedulerName(), "1");
        assertThat(scheduler.checkExists(job)).isTrue();

        // executeJob runs the job now rather than on its schedule, so the test waits for the
        // single task row it creates.
        call("admin", HttpMethod.POST, "/biz/trainTask/conf/executeJob?id=" + id, null);
        await(() -> jdbc.queryForObject("select count(*) from biz_train_task where task_conf_id_ = ? and user_id_ = ?", Integer.class, id, user) == 1);
        // One study file per FILES entry, found through the user's study logs.
        assertThat(jdbc.queryForObject("select count(*) from biz_train_study_file f join biz_train_data_study_log l on l.id_ = f.study_id_"
                + " where l.user_id_ = ?", Integer.class, user)).isEqualTo(2);
        // Deleting by path also removes the Quartz job under its renamed key.
        call("admin", HttpMethod.DELETE, "/biz/trainTask/conf/" + id, null);
        assertThat(scheduler.checkExists(job)).isFalse();
    }

    /** Job 135, type 3: publishing a transfer moves the user to the target post in the user centre. */
    @Test
    void transferMovesUsersToTheTargetPost() throws Exception {
        String user = newUser("1800000000000000110", "1800000000000000902");
        String code = code();
        // Type 3 is a transfer: targetPosId names the post, and positionList names the users to
        // move there.
        String id = read(call("admin", HttpMethod.POST, "/biz/trainTask/conf/", conf(code, "3", "'targetPosId':'1800000000000000901',"
                + "'positionList':[{'userId':'" + user + "','userName':'" + user + "','userAccount':'" + user + "'}]")), "$.value");
        call("admin", HttpMethod.GET, "/biz/trainTask/conf/push?id=" + id, null);
        // The push takes effect before the call returns, since no await is used: the user's
        // pos_id_ now holds the target post instead of the one given to newUser.
        assertThat(jdbc.queryForObject("select pos_id_ from uc_org_user where user_id_ = ?", String.class, user)).isEqualTo("1800000000000000901");
        assertThat(jdbc.queryForObject("select task_type_ from biz_train_task where task_conf_id_ = ?", String.class, id)).isEqualTo("3");
    }

    /** Jobs 138, 140, 141: a task is created, read with its children, renamed, listed, and exported in the ledger. */
    @Test
    void tasksAreKeptListedAndExported() throws Exception {
        String name = "任务" + code();
        // The task is created directly, without a configuration; the random name lets the test
        // find its id afterwards.
        call("admin", HttpMethod.POST, "/biz/train/task/", json("{'taskName':'" + name + "','taskType':'4','userId':'1','userName':'系统管理员','status':'0',"
                + "'subjectMaterialList':[{'dataName':'资料'}],'trainObjectList':[{'objType':'user','objId':'1'}]}"));
        String id = jdbc.queryForObject("select id_ from biz_train_task where task_name_ = ?", String.class, name);
        String task = call("admin", HttpMethod.GET, "/biz/train/task/getTask/" + id, null);
        assertThat((List<?>) read(task, "$.subjectMaterialList")).hasSize(1);
        assertThat((List<?>) read(task, "$.trainObjectList")).hasSize(1);
        // The PUT sends only id and taskName, and the GET that follows confirms the new name.
        call("admin", HttpMethod.PUT, "/biz/train/task/", json("{'id':'" + id + "','taskName':'" + name + "改'}"));
        assertThat((String) read(call("admin", HttpMethod.GET, "/biz/train/task/" + id, null), "$.taskName")).isEqualTo(name + "改");
        // The changed name is unique, so exactly one row is expected from both list endpoints.
        String byName = PAGE + ",'querys':[{'property':'task_name_','value':'" + name + "改','operation':'EQUAL'}]}";
        assertThat((Integer) read(call("admin", HttpMethod.POST, "/biz/train/task/query", byName), "$.total")).isEqualTo(1);
        assertThat((Integer) read(call("admin", HttpMethod.POST, "/biz/train/task/taskPage", byName), "$.total")).isEqualTo(1);
        // The export is expected to show "岗位培训" as well as the new name.
        assertThat(download("admin", HttpMethod.POST, "/biz/train/task/exportWord", byName)).contains(name + "改", "岗位培训");
    }

    /** Jobs 142-145, 148, 151, 154: a freshman enrols himself; the tree, the three-level archive and the record archive follow. */
    @Test
    void freshmanEnrolmentFeedsTreeAndArchives() throws Exception {
        // Both users share an organisation and a post; b exists so the multi-user exports have two
        // entries.
        String a = newUser("1800000000000000110", "1800000000000000901");
        String b = newUser("1800000000000000110", "1800000000000000901");
        String tag = code();
        // Three freshman subjects are bound at company, department and post level; the key
        // 'positonVos' is spelled exactly as it is sent.
        freshmanSubject("公司级" + tag, "'level':'1','positonVos':[{'orgId':'1800000000000000100'}]");
        freshmanSubject("部门级" + tag, "'positonVos':[{'orgId':'1800000000000000110'}]");
        freshmanSubject("岗位级" + tag, "'positonVos':[{'orgId':'1800000000000000110'}],"
                + "'orgPostPositionVos':[{'orgId':'1800000000000000110','positionId':'1800000000000000901','positionName':'安全员'}]");
        // The enrolment call returns the freshman task id; calling it again returns the same id,
        // so a user is enrolled only once.
        String taskId = read(call(a, HttpMethod.GET, "/biz/trainTask/study/freshmanStudyList", null), "$.value");
        assertThat((String) read(call(a, HttpMethod.GET, "/biz/trainTask/study/freshmanStudyList", null), "$.value")).isEqualTo(taskId);
        call(b, HttpMethod.GET, "/biz/trainTask/study/freshmanStudyList", null);
        // The type witness gives contains() a List<String>; each material is named after its
        // subject plus 资料, as freshmanSubject creates it.
        assertThat(JsonPath.<List<String>>read(call(a, HttpMethod.POST, "/biz/trainTask/study/freshmanCourse", "{}"), "$[*].dataName"))
                .contains("公司级" + tag + "资料", "部门级" + tag + "资料", "岗位级" + tag + "资料");

        String tree = call(a, HttpMethod.GET, "/bizStudyLog/v1/getTree/" + taskId, null);
        assertThat((List<String>) read(tree, "$.value[*].name")).contains("公司级" + tag, "部门级" + tag, "岗位级");
        // The post-level subject appears as a child of the tree node whose id is '1'.
        assertThat((List<String>) read(tree, "$.value[?(@.id == '1')].children[*].name")).contains("岗位级" + tag);

        String archive = call("admin", HttpMethod.GET, "/biz/train/task/threeLevel/userTrainInfo?userId=" + a, null);
        assertThat((String) read(archive, "$.value.companyName")).isEqualTo("第一分公司");
        assertThat((String) read(archive, "$.value.deptName")).isEqualTo("第一管理处");
        assertThat((String) read(archive, "$.value.postName")).isEqualTo("安全员");
        // The content is numbered, and the subject name carries the "t" that code() puts at the
        // start of every tag, hence "(1)公司级t".
        assertThat((String) read(archive, "$.value.companyContent")).startsWith("(1)公司级t");
        assertThat((String) read(archive, "$.value.postContent")).contains("岗位级" + tag + "资料");
        assertThat(download("admin", HttpMethod.GET, "/biz/train/task/threeLevel/exportWord?userIds=" + a, null)).contains("部门级" + tag + "资料");
        // With more than one user the export becomes a zip with one entry per user.
        assertThat(zipNames("/biz/train/task/threeLevel/exportWord?userIds=" + a + "," + b)).hasSize(2);

        String record = call("admin", HttpMethod.GET, "/biz/train/task/threeLevel/userTrainRecord?userId=" + a, null);
        assertThat((String) read(record, "$.value.positionName")).isEqualTo("安全员");
        // The user's only task is the freshman enrolment, so exactly one type is listed.
        assertThat((List<String>) read(record, "$.value.taskList[*].taskType")).containsExactly("新人三级培训");
        assertThat(download("admin", HttpMethod.GET, "/biz/train/task/selectUser/exportWord?userIds=" + a, null)).contains("新人三级培训", "总计");
        assertThat(zipNames("/biz/train/task/selectUser/exportWord?userIds=" + a + "," + b)).hasSize(2);
        // A brand-new user with no tasks still gets a document that shows the 总计 line.
        assertThat(download("admin", HttpMethod.GET, "/biz/train/task/selectUser/exportWord?userIds=" + newUser("1800000000000000110", "1800000000000000902"), null)).contains("总计");
    }

    /** Jobs 148-150, 152, B5 and B6: study lists, files and progress, pre-job study and sign-in, the study archive, expired study and session keys. */
    @Test
    void studyProgressPreStudyAndArchive() throws Exception {
        String user = newUser("1800000000000000210", "1800000000000000903");
        String id = read(call("admin", HttpMethod.POST, "/biz/trainTask/conf/", conf(code(), "4", "'trainObjectList':[{'objType':'user','objId':'" + user + "'}]")), "$.value");
        call("admin", HttpMethod.GET, "/biz/trainTask/conf/push?id=" + id, null);
        // The user's first study log is the one that the push created.
        String logId = read(call(user, HttpMethod.POST, "/biz/trainTask/study/query", PAGE + "}"), "$.rows[0].id");
        assertThat((Integer) read(call(user, HttpMethod.POST, "/biz/trainTask/study/myCourse", PAGE + "}"), "$.total")).isEqualTo(1);
        String files = call(user, HttpMethod.GET, "/biz/trainTask/study/getStudyFiles/" + logId, null);
        // Files are picked by duration rather than by list position, so their order does not
        // matter.
        String first = JsonPath.<List<String>>read(files, "$.value[?(@.videoTime == 300)].id").get(0);
        String second = JsonPath.<List<String>>read(files, "$.value[?(@.videoTime == 1200)].id").get(0);
        assertThat((String) read(call(user, HttpMethod.GET, "/biz/trainTask/study/getStudyFileInfo/" + first, null), "$.value.fileName")).isEqualTo("v.mp4");

        // 300 s meets the 300 s required for the first file, which then becomes status 3, while
        // the log stays at 1 because the second file is unfinished.
        call(user, HttpMethod.POST, "/biz/trainTask/study/dataStudy", json("{'id':'" + first + "','studyTime':300,'presentPage':2}"));
        assertThat(jdbc.queryForObject("select status_ from biz_train_study_file where id_ = ?", Integer.class, first)).isEqualTo(3);
        assertThat(jdbc.queryForObject("select status_ from biz_train_data_study_log where id_ = ?", Integer.class, logId)).isEqualTo(1);
        // The key expires after one second, and that expiry is what moves the second file to
        // status 2 and its task to "2"; the test polls until it does.
        redis.opsForValue().set(CodePrefix.STUDY_TASK_KEY.getKey() + ":" + second, second, Duration.ofSeconds(1));
        await(() -> jdbc.queryForObject("select status_ from biz_train_study_file where id_ = ?", Integer.class, second) == 2);
        assertThat(jdbc.queryForObject("select t.status_ from biz_train_task t join biz_train_data_study_log l on l.task_id_ = t.id_ where l.id_ = ?",
                String.class, logId)).isEqualTo("2");
        // The session has a random websocketId, and the manager is called directly with it; the
        // log row is written asynchronously, so the test waits for it.
        BizStudyLog session = new BizStudyLog();
        session.setWebsocketId(code());
        session.setStudyFileId(second);
        session.setStudyTime(600L);
        studyFileManager.recordStudyInfo(session, 1L);
        await(() -> jdbc.queryForObject("select count(*) from biz_study_log where study_file_id_ = ?", Integer.class, second) == 1);
        assertThat(jdbc.queryForObject("select study_time_ from biz_train_study_file where id_ = ?", Long.class, second)).isEqualTo(600);
        // The log and task totals become 900, that is 300 from the first file plus 600 from this
        // one.
        call(user, HttpMethod.POST, "/biz/trainTask/study/dataStudy", json("{'id':'" + second + "','studyTime':600}"));
        assertThat(jdbc.queryForObject("select study_time_ from biz_train_data_study_log where id_ = ?", Long.class, logId)).isEqualTo(900);
        assertThat(jdbc.queryForObject("select t.study_time_ from biz_train_task t join biz_train_data_study_log l on l.task_id_ = t.id_ where l.id_ = ?",
                Long.class, logId)).isEqualTo(900);
        // Reporting 1300 s against the 1200 s required stores 1200 with status 3, and with both
        // files done the log reaches status 3.
        call(user, HttpMethod.POST, "/biz/trainTask/study/dataStudy", json("{'id':'" + second + "','studyTime':1300}"));
        assertThat(jdbc.queryForObject("select study_time_ from biz_train_study_file where id_ = ? and status_ = 3", Long.class, second)).isEqualTo(1200);
        assertThat(jdbc.queryForObject("select status_ from biz_train_data_study_log where id_ = ?", Integer.class, logId)).isEqualTo(3);

        assertThat((String) read(call(user, HttpMethod.GET, "/biz/trainTask/study/preStudyStatus", null), "$.value")).isEqualTo("0");
        // A pre-job configuration of type 2 is built with json() instead of conf(), so it has no
        // dates or materials; pushing it turns preStudyStatus from "0" to "1".
        String pre = read(call("admin", HttpMethod.POST, "/biz/trainTask/conf/", json("{'confCode':'" + code() + "','confName':'班前','taskType':'2','studyMinutes':10,"
                + "'trainObjectList':[{'objType':'user','objId':'" + user + "'}]}")), "$.value");
        call("admin", HttpMethod.GET, "/biz/trainTask/conf/push?id=" + pre, null);
        assertThat((String) read(call(user, HttpMethod.GET, "/biz/trainTask/study/preStudyStatus", null), "$.value")).isEqualTo("1");
        String preLog = read(call(user, HttpMethod.GET, "/biz/trainTask/study/preStudyList", null), "$.value[0].id");
        // Signing in to the pre-job log sets its sign_status_ to "1".
        call(user, HttpMethod.GET, "/biz/trainTask/study/sign/" + preLog, null);
        assertThat(jdbc.queryForObject("select sign_status_ from biz_train_data_study_log where id_ = ?", String.class, preLog)).isEqualTo("1");

        String byUser = PAGE + ",'querys':[{'property':'user_id_','value':'" + user + "','operation':'EQUAL'}]}";
        // 00:25:00 is the 1500 s of the two type-4 files; account zhangsan is expected to see none
        // of this user's rows.
        assertThat((String) read(call("admin", HttpMethod.POST, "/biz/trainTask/study/studyFilePage", byUser), "$.rows[0].postTrain")).isEqualTo("00:25:00");
        assertThat((Integer) read(call("zhangsan", HttpMethod.POST, "/biz/trainTask/study/studyFilePage", byUser), "$.total")).isZero();
    }

    /** Jobs 146, 147: the monthly brief counts this year's trained people per region (and the earlier ones in its totals) and downloads as a PDF. */
    @Test
    void monthlyBriefAndItsPdf() throws Exception {
        String user = newUser("1800000000000000110", "1800000000000000901");
        String id = read(call("admin", HttpMethod.POST, "/biz/trainTask/conf/", conf(code(), "4", "'trainObjectList':[{'objType':'user','objId':'" + user + "'}]")), "$.value");
        // The end date is 30 days ahead, so a task starting today falls inside the brief's range.
        String end = LocalDate.now().plusDays(30).toString();
        // Only the change in the count is asserted, so rows left behind by other tests do not
        // matter.
        int before = read(call("admin", HttpMethod.GET, "/biz/train/task/brief?endTime=" + end, null), "$.value[0].trainNumber");
        call("admin", HttpMethod.GET, "/biz/trainTask/conf/push?id=" + id, null);
        String brief = call("admin", HttpMethod.GET, "/biz/train/task/brief?endTime=" + end, null);
        assertThat((String) read(brief, "$.value[0].orgName")).isEqualTo("高速公路总公司");
        assertThat((Integer) read(brief, "$.value[0].trainNumber")).isEqualTo(before + 1);
        byte[] pdf = mvc.perform(as("admin", HttpMethod.GET, "/biz/train/task/brief/export?endTime=" + end, null)).andReturn().getResponse().getContentAsByteArray();
        // Every PDF starts with "%PDF-"; decoding as ISO-8859-1 maps each byte to one character.
        assertThat(new String(pdf, 0, 5, StandardCharsets.ISO_8859_1)).isEqualTo("%PDF-");

        int lastYear = LocalDate.now().getYear() - 1;
        // Moves the dates from today and today + 7 to 1 June and 8 June of last year; the
        // replacement works because conf() writes them as plain yyyy-MM-dd followed by a time.
        String old = read(call("admin", HttpMethod.POST, "/biz/trainTask/conf/", conf(code(), "4", "'trainObjectList':[{'objType':'user','objId':'" + user + "'}]")
                .replace(LocalDate.now().toString(), lastYear + "-06-01").replace(LocalDate.now().plusDays(7).toString(), lastYear + "-06-08")), "$.value");
        call("admin", HttpMethod.GET, "/biz/trainTask/conf/push?id=" + old, null);
        brief = call("admin", HttpMethod.GET, "/biz/train/task/brief?endTime=" + lastYear + "-12-31", null);
        // A brief that ends on the last day of last year still counts that older task in its
        // total, with an entrance rate of "0%".
        assertThat((Integer) read(brief, "$.value[0].totalTrainNumber")).isPositive();
        assertThat((String) read(brief, "$.value[0].entranceTrainRate")).isEqualTo("0%");
    }

    /** Jobs 134, 135 and B2: materials without files (text only) still give tasks and logs, scheduled or pushed. */
    @Test
    void materialsWithoutFilesGiveTasks() throws Exception {
        String user = newUser("1800000000000000110", "1800000000000000902");
        String code = code();
        // This is the fileInfo fragment exactly as conf() emits it after json(), so removing it
        // leaves a material with only subjectId and dataName.
        String noFiles = ",\"fileInfo\":\"" + FILES + "\"";
        call("admin", HttpMethod.POST, "/biz/trainTask/conf/saveOrUpdate", conf(code, "4", "'planClass':'" + TrainTaskJob.class.getName() + "','planType':'3',"
                + "'planInterval':'03:00','trainObjectList':[{'objType':'user','objId':'" + user + "'}]").replace(noFiles, ""));
        String id = jdbc.queryForObject("select id_ from biz_train_task_conf where conf_code_ = ?", String.class, code);
        // Even without files, a scheduled run still gives one study log; the DELETE afterwards
        // removes the Quartz job as well.
        call("admin", HttpMethod.POST, "/biz/trainTask/conf/executeJob?id=" + id, null);
        await(() -> jdbc.queryForObject("select count(*) from biz_train_data_study_log where user_id_ = ?", Integer.class, user) == 1);
        call("admin", HttpMethod.DELETE, "/biz/trainTask/conf/" + id, null);

        String pushed = read(call("admin", HttpMethod.POST, "/biz/trainTask/conf/", conf(code(), "4", "'trainObjectList':[{'objType':'user','objId':'" + user + "'}]")
                .replace(noFiles, "")), "$.value");
        call("admin", HttpMethod.GET, "/biz/trainTask/conf/push?id=" + pushed, null);
        // A push without files still gives one task.
        assertThat(jdbc.queryForObject("select count(*) from biz_train_task where task_conf_id_ = ?", Integer.class, pushed)).isEqualTo(1);
    }

    /**
     * Builds a type-`type` configuration that runs from today 08:00 to today + 7 at 18:00 and has
     * one material with FILES; `more` is appended last as a single-quoted fragment, and the result
     * is already double-quoted, so callers' replace() calls must use double quotes.
     */
    private String conf(String code, String type, String more) {
        return json("{'confCode':'" + code + "','confName':'培训" + code + "','taskType':'" + type + "','studyMinutes':90,"
                + "'taskStartDate':'" + LocalDate.now() + " 08:00:00','taskEndDate':'" + LocalDate.now().plusDays(7) + " 18:00:00','address':'会议室',"
                + "'subjectMaterialList':[{'subjectId':'s1','dataName':'资料','fileInfo':'" + FILES + "'}]," + more + "}");
    }

    /**
     * Creates the subject under a random code, reads its id back by name (unique because the names
     * carry the test's tag), and attaches one material named name + 资料 holding a single 600 s
     * file.
     */
    private void freshmanSubject(String name, String bindings) throws Exception {
        call("admin", HttpMethod.POST, "/exam/freshman/subject/", json("{'name':'" + name + "','code':'" + code() + "'," + bindings + "}"));
        String id = jdbc.queryForObject("select id_ from exam_freshman_subject where name_ = ?", String.class, name);
        call("admin", HttpMethod.POST, "/exam/subject/data/", json("{'subjectId':'" + id + "','subjectType':2,'trainType':'1','dataName':'" + name
                + "资料','fileInfo':'[{\\\"fileId\\\":\\\"g\\\",\\\"videoTime\\\":600,\\\"requiredLearningTime\\\":600}]'}"));
    }

    /**
     * Filled by newUser and read by removeUsers after each test.
     */
    private final List<String> users = new ArrayList<>();

    /** The users a test made leave the user centre again, so other tests' organisations stay as seeded. */
    @AfterEach
    void removeUsers() {
        // The organisation and extension rows go before the uc_user row they refer to.
        for (String id : users) {
            jdbc.update("delete from uc_org_user where user_id_ = ?", id);
            jdbc.update("delete from uc_user_extend where user_id_ = ?", id);
            jdbc.update("delete from uc_user where id_ = ?", id);
        }
    }

    /** A user of the user-centre stand-in (which has no endpoints) in the given department and post. */
    private String newUser(String orgId, String postId) {
        // "u" plus 18 hex characters, 19 characters in all; for example, "u" followed by the first
        // 18 characters of a UUID with its dashes removed.
        String id = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        users.add(id);
        // Account and full name both equal the id, so the id can also be used as the login account
        // in call().
        jdbc.update("insert into uc_user (id_, account_, fullname_, status_, tenant_id_) values (?, ?, ?, 1, '1')", id, id, id);
        // The membership row reuses the user id as its own id and is marked as the master
        // membership.
        jdbc.update("insert into uc_org_user (id_, user_id_, org_id_, pos_id_, is_master_) values (?, ?, ?, ?, 1)", id, id, orgId, postId);
        jdbc.update("insert into uc_user_extend (user_id_, birthday_, hire_date_, work_type_) values (?, '1990-01-01', '2026-01-01', '安全员')", id);
        return id;
    }

    private String call(String account, HttpMethod method, String url, String body) throws Exception {
        // A given body goes through json(); the answer is decoded as UTF-8 so that Chinese text
        // compares correctly.
        String answer = mvc.perform(as(account, method, url, body == null ? null : json(body))).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        // Only answers that begin with {"state" are checked, so page and entity answers pass
        // through unchecked.
        if (answer.startsWith("{\"state\"")) {
            assertThat((Boolean) JsonPath.read(answer, "$.state")).as(url + " " + answer).isTrue();
        }
        return answer;
    }

    /** An admin call expected to be refused: the answer is {"state":false,...}. */
    private String refused(HttpMethod method, String url, String body) throws Exception {
        // The body always goes through json(), so this method needs a non-null body.
        return mvc.perform(as("admin", method, url, json(body))).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    private String download(String account, HttpMethod method, String url, String body) throws Exception {
        // The answer must name a .doc file in Content-Disposition; its bytes are then read as
        // UTF-8 text so that contains() can look for names.
        return mvc.perform(as(account, method, url, body == null ? null : json(body))).andExpect(org.springframework.test.web.servlet.result.MockMvcResultMatchers
                .header().string("Content-Disposition", org.hamcrest.Matchers.containsString(".doc"))).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    private List<String> zipNames(String url) throws Exception {
        // Returns the entry names in order; the tests use only their count, one per user.
        byte[] zip = mvc.perform(as("admin", HttpMethod.GET, url, null)).andReturn().getResponse().getContentAsByteArray();
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (var e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                names.add(e.getName());
            }
        }
        return names;
    }

    /**
     * The target type is taken from the caller's cast or assignment, so the wrong type fails with
     * ClassCastException; for example, int before = read(...) unboxes an Integer.
     */
    private static <T> T read(String json, String path) {
        return JsonPath.read(json, path);
    }

    /**
     * Every single quote is swapped, so a value in the JSON must not contain an apostrophe.
     */
    private static String json(String singleQuoted) {
        return singleQuoted.replace('\'', '"');
    }

    private static String code() {
        // "t" plus the first 8 hex characters of a UUID, 9 characters in all, such as t1a2b3c4d.
        return "t" + UUID.randomUUID().toString().substring(0, 8);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Checks up to 100 times, 200 ms apart, which is about 20 s.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(200);
        }
        // A final check turns a timeout into a failed assertion.
        assertThat(condition.call()).isTrue();
    }
}
