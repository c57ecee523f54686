package com.alrania.job.model;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Base of the application's Quartz jobs. Job instances are created by Spring Boot's
 * SpringBeanJobFactory, which autowires their fields and setter methods.
 */
public abstract class BaseJob implements Job {

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            executeJob(context);
        } catch (JobExecutionException e) {
            throw e;
        } catch (Exception e) {
            throw new JobExecutionException(e);
        }
    }

    public abstract void executeJob(JobExecutionContext context) throws Exception;
}
