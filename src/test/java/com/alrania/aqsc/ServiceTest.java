package com.alrania.aqsc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The started service on the test database (bin/services starts MariaDB and Redis).
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class ServiceTest {
    @Autowired
    protected MockMvc mvc;

    /** A request as the given account, with a JSON body unless json is null. */
    protected static MockHttpServletRequestBuilder as(String account, HttpMethod method, String url, String json) {
        // The account name is sent as the bearer token; the "test" profile has to resolve it to
        // that user.
        MockHttpServletRequestBuilder builder = request(method, url).header("Authorization", "Bearer " + account);
        // The JSON content type is set only when there is a body, so GET and DELETE requests go
        // out bare.
        return json == null ? builder : builder.contentType(MediaType.APPLICATION_JSON).content(json);
    }
}
