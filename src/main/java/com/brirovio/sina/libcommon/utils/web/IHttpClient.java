/*
 * Fluent request builder. Callers set the URL, parameters, headers, method and listener through
 * chainable setters. They then call execute, request or execute2 for an asynchronous call, or
 * executeForResult for a blocking one. Both paths pass the accumulated fields to the abstract
 * requestAsync or requestSync, and the subclass also supplies download and cancel. Every static
 * factory returns a fresh OKGoClient, whose shared client must be set up once through init before
 * any request is made.
 */
package com.brirovio.sina.libcommon.utils.web;

import android.app.Application;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IHttpClient {

    /**
     * Query or form parameters, null until the first add call creates them through ensureParams.
     */
    Params params;

    String url;

    URLListner listener;

    protected String tag;

    boolean post;

    /**
     * Extra request headers, created lazily by addHeader; the subclass also appends its own
     * entries to this list when it sends a request.
     */
    Params headers;

    /**
     * When true, the subclass rewrites the URL through DomainCheck before sending.
     */
    protected boolean domainCheck = true;

    /**
     * File parts as name/local-path pairs; when non-null, the subclass sends a multipart post.
     */
    Params fileParams;

    private void ensureParams() {
        if (params == null) {
            params = new Params();
        }
    }

    public static void init(Application application) {
        OKGoClient.init(application);
    }

    /**
     * Each call builds a new client object, and getInstance and newRequest do the same, so builder
     * state is never shared between requests.
     */
    public static IHttpClient create() {
        return new OKGoClient();
    }

    public static IHttpClient getInstance() {
        return create();
    }

    public static IHttpClient newRequest() {
        return create();
    }

    public IHttpClient url(String url) {
        return setUrl(url);
    }

    /**
     * Non-string values are converted with String.valueOf, so a null value is sent as the text
     * null.
     */
    public IHttpClient addParam(String key, Object value) {
        return addStringParam(key, String.valueOf(value));
    }

    public IHttpClient param(String key, Object value) {
        return addParam(key, value);
    }

    public IHttpClient params(Params p) {
        return addParams(p);
    }

    public IHttpClient post() {
        return usePost();
    }

    public IHttpClient get() {
        return setPost(false);
    }

    public IHttpClient listener(URLListner listener) {
        return setListener(listener);
    }

    public IHttpClient tag(String tag) {
        return setTag(tag);
    }

    public void execute() {
        execute2();
    }

    public void request() {
        execute2();
    }

    /**
     * Copies the entries of p into this builder's list, so p must not be null and later additions
     * to p are not seen here.
     */
    public IHttpClient addParams(Params p) {
        ensureParams();
        params.lst.addAll(p.lst);
        return this;
    }

    public IHttpClient addIntParam(String key, int value) {
        ensureParams();
        this.params.add(key, String.valueOf(value));
        return this;
    }

    public IHttpClient addLongParam(String key, long value) {
        ensureParams();
        this.params.add(key, String.valueOf(value));
        return this;
    }

    public IHttpClient addStringParam(String key, String value) {
        ensureParams();
        this.params.add(key, value);
        return this;
    }

    public abstract void cancel(Object object);

    public IHttpClient setDomainCheck(boolean check) {
        this.domainCheck = check;
        return this;
    }

    public abstract void downloadAsync(String url, String dir, String name,
                                       IFileListner fileListner);

    public abstract void downloadSync(String url, String dir, String name,
                                      IFileListner fileListner);

    /**
     * Blocking call. Any exception from requestSync is printed and swallowed, so a null return
     * means either a failure or a null parse result.
     */
    public Object executeForResult() {
        Object ret = null;
        try {
            ret = requestSync(url, params, fileParams, post, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Ordered list of parameters that allows duplicate keys; the map converters keep only the last
     * value for a repeated key.
     */
    public static class Params {

        public Params() {
            lst = new ArrayList<>();
        }

        List<Param> lst;

        public void add(String key, String value) {
            lst.add(new Param(key, value));
        }

        public List<Param> getRaw() {
            return lst;
        }

        /**
         * URL-encodes values as UTF-8 but leaves names as they are. A null value makes encode
         * throw, which ends the loop and returns only the entries added before it.
         */
        public Map<String, String> toGetMap() {
            Map<String, String> params = new HashMap<String, String>(
                    lst.size());
            try {
                for (Param p : lst) {
                    params.put(p.name(), URLEncoder.encode(p.value(), "UTF-8"));
                }
            } catch (Exception e) {
            }
            return params;
        }

        /**
         * Builds name=value& pairs with encoded values, leaving a trailing ampersand; for example
         * a=1 and b=x y give a=1&b=x+y&. An empty list gives an empty string.
         */
        public String toGetParam() {
            StringBuffer params = new StringBuffer();
            try {
                for (Param p : lst) {
                    params.append(p.name()).append("=")
                            .append(URLEncoder.encode(p.value(), "UTF-8"))
                            .append("&");
                }
            } catch (Exception e) {
            }
            return params.toString();
        }

        /**
         * Same as toGetMap but with raw values; the subclass uses this map for both GET and POST
         * parameters.
         */
        public Map<String, String> toPostMap() {
            Map<String, String> params = new HashMap<String, String>(
                    lst.size());
            try {
                for (Param p : lst) {
                    params.put(p.name(), p.value());
                }
            } catch (Exception e) {
            }
            return params;
        }

        /**
         * Concatenates the values only, with no names or separators.
         */
        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            for (Param p : lst) {
                buffer.append(p.value());
            }
            return buffer.toString();
        }
    }

    public static class Param {
        String name, value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String name() {
            return name;
        }

        public String value() {
            return value;
        }

    }

    /**
     * Runs the request on the calling thread and returns the listener's parse result.
     */
    public abstract Object requestSync(String url, Params params,
                                       Params fileParams, boolean post, URLListner listener);

    /**
     * Repeated calls with the same key add another entry rather than replacing the first.
     */
    public IHttpClient addHeader(String key, String value) {
        if (headers == null) {
            headers = new Params();
        }
        headers.add(key, value);
        return this;
    }

    public IHttpClient usePost() {
        this.post = true;
        return this;
    }

    /**
     * Only exceptions thrown while building or dispatching the call are caught here; they are
     * printed and swallowed.
     */
    public void execute2() {
        try {
            requestAsync(url, params, fileParams, post, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void requestAsync(String url, Params params,
                                      Params fileParams, boolean post, URLListner listener);

    public IHttpClient setListener(URLListner listner) {
        this.listener = listner;
        return this;
    }

    /**
     * Replaces the list outright, so the builder shares p with the caller and later add calls
     * modify it; null is allowed, and the next add then creates a fresh list.
     */
    public IHttpClient setParams(Params params) {
        this.params = params;
        return this;
    }

    public IHttpClient setPost(boolean post) {
        this.post = post;
        return this;
    }

    public IHttpClient setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public IHttpClient setUrl(String url) {
        this.url = url;
        return this;
    }

}
