/*
 * Sends each back-end call as an HTTP POST to the configured base URL plus "/" plus the api code,
 * with the body serialized to UTF-8 JSON, and returns the raw response text. getObject decodes
 * that text into one class. getPage decodes a paged result and retypes its rows. One HttpClient is
 * shared by every call from every thread.
 */
package cn.com.qj.bff.core.router;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 描述:后端服务路由, 以UTF-8 JSON调用 ${bff.apiUrl}/apiCode
 */
@Component
public class ApiRouter {
    /**
     * Built once and reused, so connections can be kept across requests.
     */
    private final HttpClient httpClient = HttpClient.newHttpClient();

    @Value("${bff.apiUrl}")
    private String apiUrl;

    public String invoke(String apiCode, Object body) {
        // URI.create throws IllegalArgumentException if apiUrl joined with the code is not a valid
        // URI.
        HttpRequest request = HttpRequest.newBuilder(URI.create(apiUrl + "/" + apiCode))
                .header("Content-Type", "application/json; charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(JsonUtil.buildNormalBinder().toJson(body), StandardCharsets.UTF_8))
                .build();
        try {
            // The body text is returned as-is, and the HTTP status is not inspected here.
            return httpClient.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
        } catch (IOException e) {
            throw new IllegalStateException(apiCode + " failed", e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the wrapping exception would otherwise hide from
            // callers further up the stack.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(apiCode + " interrupted", e);
        }
    }

    public <T> T getObject(String apiCode, Object body, Class<T> clazz) {
        return JsonUtil.buildNormalBinder().getJsonToObject(invoke(apiCode, body), clazz);
    }

    @SuppressWarnings("unchecked")
    public <T> SupQueryResult<T> getPage(String apiCode, Object body, Class<T> clazz) {
        // Decoding into the raw SupQueryResult class leaves each list element as a generic JSON
        // structure rather than a clazz instance.
        SupQueryResult<T> page = getObject(apiCode, body, SupQueryResult.class);
        if (null != page) {
            // The list is serialized again and decoded as a list of clazz, so callers get typed
            // rows. A null page is returned untouched.
            page.setList(JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(page.getList()), clazz));
        }
        return page;
    }
}
