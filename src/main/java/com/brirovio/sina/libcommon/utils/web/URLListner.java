/*
 * Base OkGo callback that turns the response body into T through the subclass's parse. On success
 * it hands the result to onData; on failure it passes an error string to onError(String).
 * convertResponse also records the round-trip time and passes the headers to onGetHeader before
 * reading the body.
 */
package com.brirovio.sina.libcommon.utils.web;

import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;

public abstract class URLListner<T> extends AbsCallback<T> {
    private String json;
    String error;
    private long mCostTime;
    @Override
    public T convertResponse(Response response) {
        T result = null;
        try {
            // Measured between OkHttp's send and receive timestamps; for example, sent at 1000 and
            // received at 1250 gives 250 ms.
            mCostTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
            onGetHeader(response.headers());
            // The body can be read only once. json holds it during parse so that subclasses may
            // read it through getJson, and it is cleared on every path afterwards.
            json = response.body().string();
            result = parse(json);
            json = null;
        } catch (IOException e) {
          json = null;
          // The IOException is rethrown unchecked, so it propagates out of convertResponse.
          throw new RuntimeException(e);
        } finally {
            json = null;
        }
        return result;
    }

    public long getCostTime() {
        return mCostTime;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        // Subclasses receive "unkonw" when response.getException() is null.
        onError(response.getException() == null ? "unkonw" : response
                .getException().toString());
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        onData(response.body());
    }

    protected String getError() {
        return error;
    }

    protected void setError(String error) {
        this.error = error;
    }

    public abstract void onData(T data);

    public abstract T parse(String json);

    public void onError(String error) {

    }

    public void onGetHeader(Headers headers) {

    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
