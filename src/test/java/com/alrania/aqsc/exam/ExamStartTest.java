/*
 * Checks two small rules of the exam routes. The server time route must report the current time.
 * Exam setting names must be unique across settings, while a setting being updated may keep its
 * own name.
 */
package com.alrania.aqsc.exam;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alrania.aqsc.ServiceTest;
import com.jayway.jsonpath.JsonPath;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

class ExamStartTest extends ServiceTest {

    @Autowired
    private JdbcTemplate jdbc;

    /** Job 30. */
    @Test
    void currentTimeIsTheServerTime() throws Exception {
        String body = mvc.perform(as("zhangsan", HttpMethod.GET, "/exam/paper/base/currentTime", null))
                .andExpect(jsonPath("$.state").value(true)).andReturn().getResponse().getContentAsString();
        // The message holds the time as yyyy-MM-dd HH:mm:ss. It is parsed and must lie within a
        // minute of the test's clock, either way.
        LocalDateTime time = LocalDateTime.parse(JsonPath.read(body, "$.message"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        assertThat(Duration.between(time, LocalDateTime.now()).abs()).isLessThan(Duration.ofMinutes(1));
    }

    /** FieldRepeat on ExamPaperSetting: a second setting may not take a used name, the same one may keep it. */
    @Test
    void paperSettingNameMustBeUnique() throws Exception {
        String name = "配置" + UUID.randomUUID();
        String body = "{\"confName\":\"" + name + "\",\"settingQuestions\":[{\"questionType\":\"1\",\"number\":2}]}";
        // The same body is posted twice by different accounts, so the second post differs only in
        // who sends it and must be refused for the name.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/exam/paper/setting/", body)).andExpect(jsonPath("$.state").value(true));
        mvc.perform(as("lisi", HttpMethod.POST, "/exam/paper/setting/", body))
                .andExpect(jsonPath("$.state").value(false))
                .andExpect(jsonPath("$.message").value("考试配置名称已重复"));
        String id = jdbc.queryForObject("select id_ from exam_paper_setting where conf_name_ = ?", String.class, name);
        // The update sends the saved id with the unchanged name. It must pass because the name
        // clash is with this same setting.
        mvc.perform(as("zhangsan", HttpMethod.PUT, "/exam/paper/setting/",
                        "{\"id\":\"" + id + "\",\"confName\":\"" + name + "\",\"settingQuestions\":[{\"questionType\":\"1\",\"number\":3}]}"))
                .andExpect(jsonPath("$.state").value(true));
    }
}
