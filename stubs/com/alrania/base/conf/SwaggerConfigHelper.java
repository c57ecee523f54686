package com.alrania.base.conf;

import com.alrania.base.annotation.ApiGroup;

import java.util.Arrays;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Builds one Swagger group from the controllers whose @ApiGroup names it.
 */
@EnableSwagger2
public class SwaggerConfigHelper {

    protected Docket buildProductApi(String title, String groupKey) {
        return new Docket(DocumentationType.SWAGGER_2)
                .groupName(groupKey)
                .apiInfo(new ApiInfoBuilder().title(title).build())
                .select()
                .apis(handler -> {
                    ApiGroup group = handler.getHandlerMethod().getBeanType().getAnnotation(ApiGroup.class);
                    return group != null && Arrays.asList(group.group()).contains(groupKey);
                })
                .paths(PathSelectors.any())
                .build();
    }
}
