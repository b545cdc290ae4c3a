package com.brirovio.sina.libcommon.utils.web;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Lets image responses (Content-Type image/*) be cached for a day, whatever the server says.
 */
public class ImageInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String type = response.header("Content-Type");
        if (type != null && type.startsWith("image/")) {
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=86400")
                    .build();
        }
        return response;
    }
}
