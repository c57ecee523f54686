/*
 * Runs one create, read, update, query and delete round trip per child-table route. Each CSV row
 * gives the base path, a text field to write and two flags that say whether the get and query
 * steps run. A random id ties the steps of one row together. The flags only skip steps, so the
 * create, the update and both deletes run on every route.
 */
package com.alrania.aqsc.exam;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alrania.aqsc.ServiceTest;

import java.util.UUID;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.http.HttpMethod;

/**
 * The inherited create/get/update/query/delete routes of the exam, special and train child tables
 * (jobs 39-46, 130, 132, 153, 155-157). Where the controller overrides get or query with another
 * job, only the inherited routes are run.
 */
class ChildTableCrudTest extends ServiceTest {

    @ParameterizedTest
    @CsvSource({
            "/examPaperErrorQuestion/v1, userName, true, true",
            "/examPaperObject/v1, objName, true, true",
            "/examPaperQuestion/v1, subjectName, true, true",
            "/examPaperQuestionSetting/v1, paperBaseId, true, true",
            "/examPaperQuestionsView/v1, questionsId, true, true",
            "/examQuestionsOption/v1, optionContent, true, true",
            "/exam/user/historyRecord, userName, true, true",
            "/examUserRecordDetail/v1, result, true, true",
            "/biz/meeting/notice, userName, false, false",
            "/biz/special/resultData, dataName, true, true",
            "/biz/trainTask/study, userName, true, false",
            "/bizStudyLog/v1, userName, true, true",
            "/bizTrainObject/v1, objName, true, true",
            "/biz/trainSubject/material, dataName, true, true"})
    void inheritedRoutesWriteAndReadTheRow(String base, String field, boolean ownGet, boolean ownQuery) throws Exception {
        // The id is "t" plus the first 20 of the 32 hex digits left once the four dashes are
        // dropped from a random UUID, 21 characters in all, so rows from other runs are unlikely
        // to match.
        String id = "t" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        String v1 = "a-" + id, v2 = "b-" + id;
        mvc.perform(as("zhangsan", HttpMethod.POST, base + "/", "{\"id\":\"" + id + "\",\"" + field + "\":\"" + v1 + "\"}"))
                .andExpect(jsonPath("$.state").value(true));
        if (ownGet) {
            mvc.perform(as("zhangsan", HttpMethod.GET, base + "/" + id, null)).andExpect(jsonPath("$." + field).value(v1));
        }
        // A second account updates the row the first one created, and the route must accept it.
        mvc.perform(as("lisi", HttpMethod.PUT, base + "/", "{\"id\":\"" + id + "\",\"" + field + "\":\"" + v2 + "\"}"))
                .andExpect(jsonPath("$.state").value(true));
        if (ownQuery) {
            // Querying for the updated value must find exactly this one row. That proves v2
            // replaced v1, and it relies on the random id making v2 unique.
            mvc.perform(as("zhangsan", HttpMethod.POST, base + "/query",
                            "{\"querys\":[{\"property\":\"" + field + "\",\"value\":\"" + v2 + "\",\"operation\":\"EQUAL\"}]}"))
                    .andExpect(jsonPath("$.total").value(1))
                    .andExpect(jsonPath("$.rows[0].id").value(id));
        }
        mvc.perform(as("zhangsan", HttpMethod.DELETE, base + "/" + id, null)).andExpect(jsonPath("$.state").value(true));
        // Deleting the same id again must report state false, so a missing row is reported rather
        // than accepted.
        mvc.perform(as("zhangsan", HttpMethod.DELETE, base + "/" + id, null)).andExpect(jsonPath("$.state").value(false));
        if (ownGet) {
            // After the delete, the get route must return an empty body.
            mvc.perform(as("zhangsan", HttpMethod.GET, base + "/" + id, null)).andExpect(content().string(""));
        }
    }
}
