/*
 * Turns a response body into an object of type T. It first reads the whole body into a String,
 * then picks a charset from the Content-Type, falling back to UTF-8. It re-encodes the String in
 * that charset and parses the resulting stream with the Gson TypeAdapter. The body is closed
 * whether or not parsing succeeds.
 */
package com.brirovio.sina.dr.retrofit2.jsoncoverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

final class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;


    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        T result = null;
        // string() loads the entire body into memory, so very large responses are held in full.
        String response=responseBody.string();
        MediaType mediaType=responseBody.contentType();
        // UTF-8 is used both when there is no Content-Type and when the Content-Type has no
        // charset parameter.
        Charset charset = mediaType != null ?
                mediaType.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
        // 按同一字符集编码，供下面的 reader 解码
        ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes(charset));
        InputStreamReader isReader=new InputStreamReader(bis,charset);
        JsonReader jsonReader=gson.newJsonReader(isReader);
        // The finally block closes the body even if the adapter throws. The exception then
        // propagates and no result is returned.
        try {
            result = adapter.read(jsonReader);
        }finally {
            responseBody.close();
        }

        return result;
    }
}
