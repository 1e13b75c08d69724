/*
 * Stand-in for OkGo, which no registry serves: form posts over OkHttp with callbacks on the main
 * thread. Only the members that the apps call.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
