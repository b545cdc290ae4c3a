// Stand-in for OkGo (com.lzy.okgo, not served) Request: url, tag, params and headers of one
// request, sent on the OkHttp client set in OkGo, synchronously or with a Callback.
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Headers.Builder headers = new Headers.Builder();

    /**
     * OkGo's Request starts with the common params and headers set on OkGo copied in, but this
     * stub starts with none.
     */
    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** As in OkGo, an entry whose key or value is null is left out. */
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    this.params.put(param.getKey(), param.getValue());
                }
            }
        }
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.set(key, value);
        }
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    /**
     * OkGo calls the callback's onStart before sending and onFinish after onSuccess or onError.
     * This stub calls neither, so only convertResponse, onSuccess and onError are reached.
     */
    public void execute(final Callback<T> callback) {
        send(callback, generateRequest(), 0);
    }

    private void send(final Callback<T> callback, final okhttp3.Request request, final int retried) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && retried < OkGo.getInstance().getRetryCount()) {
                    send(callback, request, retried + 1);
                    return;
                }
                deliverError(delivery, callback, e, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    deliverError(delivery, callback, new IOException("network error! http response code is " + code), response);
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    final Response<T> result = Response.success(body, response);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Throwable t) {
                    deliverError(delivery, callback, t, response);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(Handler delivery, final Callback<T> callback, Throwable t, okhttp3.Response response) {
        final Response<T> result = Response.error(t, response);
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
            }
        });
    }
}
