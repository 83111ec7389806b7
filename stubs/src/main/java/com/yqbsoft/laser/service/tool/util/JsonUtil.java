/*
 * Stand-in for the laser platform's JsonUtil (no registry serves it), written from this project's callers:
 * a JSON binder handing the work to Jackson. Unknown properties are ignored, dates are "yyyy-MM-dd HH:mm:ss".
 */
package com.yqbsoft.laser.service.tool.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class JsonUtil {
    private static final JsonUtil NORMAL = new JsonUtil(JsonInclude.Include.ALWAYS);
    private static final JsonUtil NON_DEFAULT = new JsonUtil(JsonInclude.Include.NON_DEFAULT);

    private final ObjectMapper mapper = new ObjectMapper();

    private JsonUtil(JsonInclude.Include inclusion) {
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.setSerializationInclusion(inclusion);
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        mapper.setTimeZone(TimeZone.getDefault());
    }

    public static JsonUtil buildNormalBinder() {
        return NORMAL;
    }

    public static JsonUtil buildNonDefaultBinder() {
        return NON_DEFAULT;
    }

    public String toJson(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <T> T getJsonToObject(String json, Class<T> clazz) {
        return read(json, mapper.getTypeFactory().constructType(clazz));
    }

    public <T> List<T> getJsonToList(String json, Class<T> clazz) {
        return read(json, mapper.getTypeFactory().constructCollectionType(List.class, clazz));
    }

    public <K, V> Map<K, V> getJsonToMap(String json, Class<K> keyClass, Class<V> valueClass) {
        return read(json, mapper.getTypeFactory().constructMapType(Map.class, keyClass, valueClass));
    }

    private <T> T read(String json, com.fasterxml.jackson.databind.JavaType type) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return mapper.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
