/*
 * Stand-in for OkGo's POST request (see OkGo): the type that OkGo.post hands back.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }
}
