package com.alrania.job.persistence.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrania.base.context.BaseContext;
import com.alrania.base.exception.BaseException;
import com.alrania.base.model.CommonResult;
import org.quartz.CronScheduleBuilder;
import org.quartz.DateBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.ScheduleBuilder;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Map;

/**
 * Adds and removes Quartz jobs and triggers by name. A trigger is named by the caller and fires the
 * job of the given name. Plan JSON {"type", "timeInterval"}: 1 once at "yyyy-MM-dd HH:mm:ss",
 * 2 every N minutes, 3 daily at "HH:mm", 4 weekly at "d,HH:mm" (1 = Monday .. 7 = Sunday),
 * 5 monthly at "d,HH:mm" (day of month), 6 a Quartz cron expression.
 */
@Service
public class SchedulerService {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Autowired
    private Scheduler scheduler;

    @Autowired
    private BaseContext baseContext;

    /** Jobs and triggers live in the group of the current tenant, as the project looks them up. */
    private String group() {
        return baseContext.getCurrentTenantId();
    }

    public boolean isJobExists(String jobName) throws SchedulerException {
        return scheduler.checkExists(JobKey.jobKey(jobName, group()));
    }

    /**
     * Stores a durable job of class {@code className}; {@code params} become its job data.
     */
    @SuppressWarnings("unchecked")
    public CommonResult<String> addJob(String jobName, String className, Map<String, Object> params, String description) throws SchedulerException {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return new CommonResult<>(false, "任务类不存在：" + className);
        }
        if (!Job.class.isAssignableFrom(clazz)) {
            return new CommonResult<>(false, "不是定时任务类：" + className);
        }
        JobDetail job = JobBuilder.newJob((Class<? extends Job>) clazz)
                .withIdentity(jobName, group())
                .withDescription(description)
                .usingJobData(new JobDataMap(params))
                .storeDurably()
                .build();
        scheduler.addJob(job, false);
        return new CommonResult<>(true, "添加任务成功", jobName);
    }

    public boolean isTriggerExists(String triggerName) throws SchedulerException {
        return scheduler.checkExists(TriggerKey.triggerKey(triggerName, group()));
    }

    /**
     * Schedules the job {@code jobName} with a new trigger built from the plan JSON.
     */
    public void addTrigger(String jobName, String triggerName, String planJson) throws Exception {
        JSONObject plan = JSON.parseObject(planJson);
        int type = plan.getIntValue("type");
        String interval = plan.getString("timeInterval");
        if (interval == null || interval.trim().isEmpty()) {
            throw new BaseException("计划时间不能为空");
        }
        interval = interval.trim();
        TriggerBuilder<org.quartz.Trigger> builder = TriggerBuilder.newTrigger()
                .withIdentity(triggerName, group())
                .forJob(jobName, group());
        ScheduleBuilder<?> schedule;
        switch (type) {
            case 1:
                LocalDateTime at = LocalDateTime.parse(interval, DATE_TIME);
                builder.startAt(Date.from(at.atZone(ZoneId.systemDefault()).toInstant()));
                schedule = SimpleScheduleBuilder.simpleSchedule();
                break;
            case 2:
                schedule = SimpleScheduleBuilder.repeatMinutelyForever(Integer.parseInt(interval));
                break;
            case 3:
                int[] hm = hourMinute(interval);
                schedule = CronScheduleBuilder.dailyAtHourAndMinute(hm[0], hm[1]);
                break;
            case 4:
            case 5:
                String[] parts = interval.split(",");
                int day = Integer.parseInt(parts[0].trim());
                int[] t = hourMinute(parts[1]);
                schedule = type == 4
                        ? CronScheduleBuilder.weeklyOnDayAndHourAndMinute(day % 7 + DateBuilder.SUNDAY, t[0], t[1])
                        : CronScheduleBuilder.monthlyOnDayAndHourAndMinute(day, t[0], t[1]);
                break;
            case 6:
                schedule = CronScheduleBuilder.cronSchedule(interval);
                break;
            default:
                throw new BaseException("不支持的计划类型：" + plan.getString("type"));
        }
        scheduler.scheduleJob(builder.withSchedule(schedule).build());
    }

    public void delTrigger(String triggerName) throws SchedulerException {
        scheduler.unscheduleJob(TriggerKey.triggerKey(triggerName, group()));
    }

    public void delJob(String jobName) throws SchedulerException {
        scheduler.deleteJob(JobKey.jobKey(jobName, group()));
    }

    private static int[] hourMinute(String text) {
        String[] hm = text.trim().split(":");
        return new int[]{Integer.parseInt(hm[0].trim()), Integer.parseInt(hm[1].trim())};
    }
}
