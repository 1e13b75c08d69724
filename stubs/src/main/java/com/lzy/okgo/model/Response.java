/*
 * Stand-in for OkGo's response (see OkGo): the reply's body as text, null when there is none.
 */
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
