/*
 * Serializes a value to a JSON request body. It writes the value through the Gson TypeAdapter into
 * an in-memory okio Buffer as UTF-8, then wraps the bytes in a RequestBody tagged
 * application/json; charset=UTF-8.
 */
package com.brirovio.sina.dr.retrofit2.jsoncoverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class CustomGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset charset = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), charset);
        // Creating the writer through gson applies that Gson instance's writer settings.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter, so every byte reaches the buffer
        // before readByteString. Without this step the body could be empty or cut short.
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
