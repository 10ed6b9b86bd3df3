package com.huawei.ott.sqm.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonUtils {

    private static final String TAG = JsonUtils.class.getSimpleName();

    /**
     * One shared mapper for every call; its inclusion setting is global state, so changing it
     * affects all callers.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    /**
     * redressJson.<br/>
     * Inserts a quote after a value that is followed by a key without a closing quote.
     *
     * @param unredressJson json to repair
     * @return repaired json
     */
    private static String redressJson(String unredressJson) {
        if (TextUtils.isEmpty(unredressJson)) {
            return unredressJson;
        }

        // Matches a comma-then-quote whose preceding char is not a quote, brace or bracket and
        // whose following char is not a colon, i.e. a string value missing its closing quote.
        String regex = "[^\"}\\]],\"[^:]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(unredressJson);
        int index = 0;
        int lastIndex = 0;
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            // The quote goes right after the first matched char, so for "a":"x,"b":1 it becomes
            // "a":"x","b":1.
            index = matcher.start() + 1;
            sb.append(unredressJson.substring(lastIndex, index) + "\"");
            lastIndex = index;
        }

        // Copies the tail after the last insert; when nothing matched, index is 0 and the whole
        // input is copied unchanged.
        if (index < unredressJson.length()) {
            sb.append(unredressJson.substring(index));
        }

        return sb.toString();
    }

    /**
     * to json  string.
     */
    public static <T> String toJsonString(T obj) {

        // Returns null when serialization fails, so callers must check for null.
        String result = null;

        try {
            // null values are left out of the json
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            result = mapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            OTTSQMLog.error(TAG, "[toJsonString] to json  string exception");
            OTTSQMLog.error(TAG, "[toJsonString] " + e.toString());
        }

        return result;
    }

    /**
     * to object.
     *
     * @param clazz clz
     * @param json json
     * @return obj, or null if the json can not be parsed
     */
    public static <T> T toObject(Class<T> clazz, String json) {

        T result = null;

        // Only a parse or mapping failure triggers one retry on the repaired text; other IO
        // errors go straight to the outer catch.
        try {
            try {
                result = mapper.readValue(json, clazz);
            } catch (JsonProcessingException ex) {
                OTTSQMLog.error(TAG, ex.toString());
                try {
                    result = mapper.readValue(redressJson(json), clazz);
                } catch (IOException e) {
                    OTTSQMLog.error(TAG, "[toObject] JsonMappingException");
                    OTTSQMLog.error(TAG, "[toObject] " + e.toString());
                    // Both failure paths are rethrown as JsonMappingException so the single outer
                    // catch logs them and null is returned.
                    throw new JsonMappingException("all parseException to JsonMappingException", e);
                }

            } catch (IOException e) {
                OTTSQMLog.error(TAG, "[toObject] all parseException to JsonMappingException");
                OTTSQMLog.error(TAG, "[toObject] " + e.toString());
                throw new JsonMappingException("all parseException to JsonMappingException", e);
            }
        } catch (JsonMappingException e) {
            OTTSQMLog.error(TAG, "[toObject] to object exception");
            OTTSQMLog.error(TAG, "[toObject] " + e.toString());
        }

        return result;
    }

}
