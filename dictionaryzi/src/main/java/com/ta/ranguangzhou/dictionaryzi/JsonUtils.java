package com.ta.ranguangzhou.dictionaryzi;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {

    /**
     * The service's reply as type, or null for an empty reply or one that is not JSON.
     */
    public static <T> T fromJson(String body, Class<T> type) {
        try {
            return new Gson().fromJson(body, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
