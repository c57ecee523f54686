/*
 * Boots the Spring application: components are scanned from this package, MyBatis mapper
 * interfaces are registered from every dao package under com.alrania.aqsc, and @Scheduled and
 * @Async methods are switched on.
 */
package com.alrania;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Starts the safety-production management service.
 */
@SpringBootApplication
@MapperScan("com.alrania.aqsc.**.dao")
@EnableScheduling
@EnableAsync
public class AqscApplication {
    /**
     * Hands the command-line arguments to Spring Boot, which builds and starts the context.
     */
    public static void main(String[] args) {
        SpringApplication.run(AqscApplication.class, args);
    }
}
