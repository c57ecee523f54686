/*
 * Registers a Quartz job and its cron trigger as Spring beans, so the scheduler runs
 * ReportsMessageJob every day at 08:00 in the scheduler's time zone.
 */
package com.alrania.aqsc.job;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Schedules ReportsMessageJob once a day (08:00), so the orgs are told each morning which
 * reports fall due today.
 */
@Configuration
public class ReportsMessageJobConfig {

    @Bean
    public JobDetail reportsMessageJobDetail() {
        // storeDurably keeps the job registered even while no trigger points at it, which Quartz
        // needs for a job stored on its own.
        return JobBuilder.newJob(ReportsMessageJob.class).withIdentity("reportsMessageJob").storeDurably().build();
    }

    @Bean
    public Trigger reportsMessageJobTrigger(JobDetail reportsMessageJobDetail) {
        // Cron fields: second 0, minute 0, hour 8, every day of the month, every month, and no
        // specific weekday (the "?").
        return TriggerBuilder.newTrigger().forJob(reportsMessageJobDetail).withIdentity("reportsMessageJobTrigger")
                .withSchedule(CronScheduleBuilder.cronSchedule("0 0 8 * * ?")).build();
    }
}
