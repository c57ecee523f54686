/*
 * Drives framework-level endpoints through MockMvc against the started service: the Swagger
 * document of one API group, a key-to-token hand-off under /biz/login, and the generic create,
 * query, update, get and delete routes of the attachment controller. Within a test the steps run
 * in order, and later requests use ids read from earlier responses.
 */
package com.alrania.aqsc;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class FrameworkJobsTest extends ServiceTest {

    @Test
    void swaggerListsTheGroupsControllers() throws Exception {
        // The group parameter selects one Swagger group; hasItem passes as long as both tag names
        // are among the listed tags, whatever else is present.
        mvc.perform(get("/v2/api-docs").param("group", "group_biz_aqsc"))
                .andExpect(jsonPath("$.info.title").value("安全生产管理系统"))
                .andExpect(jsonPath("$.tags[*].name", hasItem("文件公共信息")))
                .andExpect(jsonPath("$.tags[*].name", hasItem("第三方系统跳转登陆")));
    }

    @Test
    void tokenIsHandedOnByItsKey() throws Exception {
        // The save call echoes the key in value; a get by that key must return the stored token,
        // and a key never saved gives state false with a message.
        mvc.perform(post("/biz/login/savePTToken").param("tokenKey", "k158").param("token", "t-158"))
                .andExpect(jsonPath("$.value").value("k158"));
        mvc.perform(get("/biz/login/getPtToken/k158")).andExpect(jsonPath("$.value").value("t-158"));
        mvc.perform(get("/biz/login/getPtToken/unknown-158"))
                .andExpect(jsonPath("$.state").value(false))
                .andExpect(jsonPath("$.message").value("无效的tokenKey"));
    }

    @Test
    void attachmentRowsThroughTheInheritedRoutes() throws Exception {
        // Created as zhangsan, so the query expects createName filled from that account; the
        // create response gives no id, so the id is read from the query page.
        mvc.perform(as("zhangsan", HttpMethod.POST, "/bizFileCommon/v1/", "{\"commonId\":\"c47\",\"fileType\":\"budget\",\"fileName\":\"a.pdf\",\"isDele\":\"0\"}"))
                .andExpect(jsonPath("$.state").value(true));
        String page = mvc.perform(as("zhangsan", HttpMethod.POST, "/bizFileCommon/v1/query",
                        "{\"querys\":[{\"property\":\"commonId\",\"value\":\"c47\",\"operation\":\"EQUAL\"}]}"))
                .andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.rows[0].createName").value("张三"))
                .andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(page, "$.rows[0].id");
        // Updated as admin, after which the get expects fileName b.pdf and updateBy "1".
        mvc.perform(as("admin", HttpMethod.PUT, "/bizFileCommon/v1/", "{\"id\":\"" + id + "\",\"fileName\":\"b.pdf\"}"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(get("/bizFileCommon/v1/" + id)).andExpect(jsonPath("$.fileName").value("b.pdf"))
                .andExpect(jsonPath("$.updateBy").value("1"));
        mvc.perform(as("admin", HttpMethod.DELETE, "/bizFileCommon/v1/" + id, null)).andExpect(jsonPath("$.state").value(true));
        // A deleted row reads back as an empty body, not as an error.
        mvc.perform(get("/bizFileCommon/v1/" + id)).andExpect(content().string(""));
        // Deleting ids that match no row reports a failure message with a null value, so zero
        // removed rows is not counted as success.
        mvc.perform(as("admin", HttpMethod.DELETE, "/bizFileCommon/v1/?ids=none1,none2", null))
                .andExpect(jsonPath("$.message").value("删除实体失败"))
                .andExpect(jsonPath("$.value", nullValue()));
    }
}
