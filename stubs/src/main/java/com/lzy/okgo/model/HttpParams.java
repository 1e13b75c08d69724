/*
 * Stand-in for OkGo's request params (see OkGo): the form fields of a post, in order.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HttpParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public Set<Map.Entry<String, String>> entries() {
        return params.entrySet();
    }
}
