/*
 * Registers a MariaDB pagination interceptor, an audit-column filler fed from UserContext on
 * insert and update, Jackson date-time formats, two four-thread executors and a Redis listener
 * container for the services under test.
 */
package com.alrania.base.conf;

import com.alrania.uc.api.impl.util.UserContext;
import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.boot.autoconfigure.jackson.Jackson2ObjectMapperBuilderCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * What the framework gives every service: paging, audit-column filling, the async executor
 * and the Redis listener container.
 */
@Configuration
public class BaseConfiguration {

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }

    @Bean
    public MetaObjectHandler auditFill(UserContext context) {
        return new MetaObjectHandler() {
            @Override
            public void insertFill(MetaObject metaObject) {
                strictInsertFill(metaObject, "createBy", String.class, context.getCurrentUserId());
                strictInsertFill(metaObject, "createTime", LocalDateTime.class, LocalDateTime.now());
                strictInsertFill(metaObject, "createOrgId", String.class, context.getCurrentOrgId());
                strictInsertFill(metaObject, "createOrgFullId", String.class, context.getCurrentFullId());
                strictInsertFill(metaObject, "createName", String.class, context.getCurrentUserName());
                strictInsertFill(metaObject, "createCompanyName", String.class, context.getCurrentOrgName());
                strictInsertFill(metaObject, "createOrgName", String.class, context.getCurrentDeptName());
                strictInsertFill(metaObject, "lastTime", Long.class, System.currentTimeMillis());
                strictInsertFill(metaObject, "tenantId", String.class, context.getCurrentTenantId());
            }

            @Override
            public void updateFill(MetaObject metaObject) {
                strictUpdateFill(metaObject, "updateBy", String.class, context.getCurrentUserId());
                strictUpdateFill(metaObject, "updateTime", LocalDateTime.class, LocalDateTime.now());
                strictUpdateFill(metaObject, "lastTime", Long.class, System.currentTimeMillis());
            }
        };
    }

    /** Date-times travel as "yyyy-MM-dd HH:mm:ss"; the ISO form and a bare date are read too. */
    @Bean
    public Jackson2ObjectMapperBuilderCustomizer dateTimes() {
        DateTimeFormatter read = new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd[[ ]['T']HH:mm[:ss]]")
                .parseDefaulting(ChronoField.HOUR_OF_DAY, 0).parseDefaulting(ChronoField.MINUTE_OF_HOUR, 0).toFormatter();
        return builder -> builder
                .serializerByType(LocalDateTime.class, new LocalDateTimeSerializer(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .deserializerByType(LocalDateTime.class, new LocalDateTimeDeserializer(read));
    }

    @Bean("asyncExecutor")
    public Executor asyncExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(4);
        executor.setThreadNamePrefix("async-");
        return executor;
    }

    /** The pool the managers hand background work to (e.g. paper dispatch). */
    @Bean("bmpExecutorService")
    public ExecutorService bmpExecutorService() {
        return Executors.newFixedThreadPool(4);
    }

    @Bean
    public RedisMessageListenerContainer redisMessageListenerContainer(RedisConnectionFactory factory) {
        RedisMessageListenerContainer container = new RedisMessageListenerContainer();
        container.setConnectionFactory(factory);
        return container;
    }
}
