/*
 * OkHttp interceptor that rewrites the caching headers of every response so that an OkHttp cache
 * may treat the response as fresh for two minutes.
 */
package com.brirovio.sina.libcommon.utils.web;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;

class CacheInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept (Chain chain) throws IOException {
        okhttp3.Response response = chain.proceed (chain.request ());
        CacheControl cacheControl = new CacheControl.Builder ()
                .maxAge (2, TimeUnit.MINUTES)
                .build ();
        return response.newBuilder ()
                .header ("Cache-Control", cacheControl.toString ())
                .removeHeader ("Pragma")
                .build ();
    }
}
