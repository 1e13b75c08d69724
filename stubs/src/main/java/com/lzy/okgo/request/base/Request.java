/*
 * Stand-in for OkGo's request (see OkGo): posts its params as a form. onStart runs on the
 * caller's thread; onSuccess (a 2xx reply) or onError (an IOException or another status), then
 * onFinish, run on the main thread, unless the request was cancelled by its tag.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

public class Request<T, R extends Request> {
    private final String url;
    private Object tag;
    private HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public void execute(StringCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entries()) {
            form.add(param.getKey(), param.getValue());
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag).post(form.build()).build();
        callback.onStart((Request<String, ? extends Request>) this);
        Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    if (call.isCanceled()) {
                        return;
                    }
                    // In this stub the error response carries only a null body, whereas OkGo's
                    // error response also holds the exception behind the failure.
                    callback.onError(new Response<>(null));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                boolean ok = response.isSuccessful();
                String body = response.body().string();
                main.post(() -> {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (ok) {
                        callback.onSuccess(new Response<>(body));
                    } else {
                        callback.onError(new Response<>(body));
                    }
                    callback.onFinish();
                });
            }
        });
    }
}
