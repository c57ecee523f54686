/*
 * Registers a Swagger Docket bean through the inherited helper, titling it with the safety
 * production management system name and placing it in the group_biz_aqsc group.
 */
package com.alrania.aqsc.config;

import com.alrania.base.conf.SwaggerConfigHelper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.spring.web.plugins.Docket;

@Configuration
public class AqscConfigSwaggerConfig extends SwaggerConfigHelper {

    @Bean
    public Docket aqscApi() {
        return buildProductApi("安全生产管理系统","group_biz_aqsc");
    }
}
