/*
 * Checks what the service sets up at start: a Spring cron task and a Quartz cron trigger with
 * their schedules, a Quartz training job that runs with its dependencies injected, and a Redis
 * key-expiry path that submits an exam record. The two asynchronous cases poll with await until
 * the expected database or HTTP state appears.
 */
package com.alrania.aqsc.job;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alrania.aqsc.ServiceTest;
import com.alrania.base.constants.CodePrefix;
import com.jayway.jsonpath.JsonPath;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;

/** What the start runs: the daily tasks, the Quartz jobs Spring fills, the Redis expiry listener. */
class StartTasksTest extends ServiceTest {

    @Autowired
    private Scheduler scheduler;
    @Autowired
    private ScheduledTaskHolder scheduledTasks;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void dailyTasksAreScheduled() throws Exception {
        // The toString check runs first, so tasks that don't match fail it before the cast to
        // CronTask is reached; the six-field expression fires at 00:05:00 each day.
        assertThat(scheduledTasks.getScheduledTasks()).anySatisfy(t -> {
            assertThat(t.getTask().toString()).contains("ExamScheduled.examination");
            assertThat(((CronTask) t.getTask()).getExpression()).isEqualTo("0 5 0 * * ?");
        });
        // Looked up by trigger name in the default group; it must fire at 08:00:00 daily and point
        // at a ReportsMessageJob.
        CronTrigger reports = (CronTrigger) scheduler.getTrigger(TriggerKey.triggerKey("reportsMessageJobTrigger"));
        assertThat(reports.getCronExpression()).isEqualTo("0 0 8 * * ?");
        assertThat(scheduler.getJobDetail(reports.getJobKey()).getJobClass()).isEqualTo(ReportsMessageJob.class);
    }

    /** TrainTaskJob runs with its managers injected and marks its configuration pushed. */
    @Test
    void trainTaskJobIsFilledBySpring() throws Exception {
        // A random nine-character code keeps the configuration unique, so the queryForObject
        // lookup below finds exactly one row.
        String code = "c" + UUID.randomUUID().toString().substring(0, 8);
        mvc.perform(as("admin", HttpMethod.POST, "/biz/trainTask/conf/saveOrUpdate", "{\"confCode\":\"" + code
                        + "\",\"confName\":\"培训" + code + "\",\"taskType\":\"5\",\"planClass\":\"" + TrainTaskJob.class.getName()
                        + "\",\"planType\":\"3\",\"planInterval\":\"23:00\",\"studyMinutes\":90,"
                        + "\"subjectMaterialList\":[{\"dataName\":\"资料\",\"fileInfo\":\"[]\"}]}"))
                .andExpect(jsonPath("$.state").value(true));
        String id = jdbc.queryForObject("select id_ from biz_train_task_conf where conf_code_ = ?", String.class, code);
        // Push status starts null, so the "1" awaited below can only come from the job run.
        assertThat(jdbc.queryForObject("select push_status_ from biz_train_task_conf where id_ = ?", String.class, id)).isNull();
        // Fires the job now rather than at its planned time; the key joins the configuration name,
        // code and scheduler name with colons, in group "1".
        scheduler.triggerJob(JobKey.jobKey("培训" + code + ":" + code + ":" + scheduler.getSchedulerName(), "1"));
        await(() -> "1".equals(jdbc.queryForObject("select push_status_ from biz_train_task_conf where id_ = ?", String.class, id)));
    }

    /** An expired paper key submits the running exam record it names. */
    @Test
    void expiredPaperKeySubmitsTheExam() throws Exception {
        String id = "r" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        mvc.perform(as("zhangsan", HttpMethod.POST, "/exam/user/record/",
                        "{\"id\":\"" + id + "\",\"userName\":\"张三\",\"status\":\"2\",\"startTime\":\"2026-01-01T08:00:00\"}"))
                .andExpect(jsonPath("$.state").value(true));
        // A one-second lifetime lets Redis expire the key almost at once; the record, created with
        // status "2", is then read back until it shows "3".
        redis.opsForValue().set(CodePrefix.PAPER_TASK_KEY.getKey() + ":" + id, "1", Duration.ofSeconds(1));
        await(() -> "3".equals(JsonPath.read(mvc.perform(as("zhangsan", HttpMethod.GET, "/exam/user/record/" + id, null))
                .andReturn().getResponse().getContentAsString(), "$.status")));
    }

    /**
     * Up to 100 polls 200 ms apart, about 20 s in all, then one last check so a timeout fails as
     * an assertion.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(200);
        }
        assertThat(condition.call()).isTrue();
    }
}
