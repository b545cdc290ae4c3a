/*
 * Retrofit converter factory that builds Gson-based request and response converters for any
 * declared type. It looks up a TypeAdapter for the type and hands it, with the shared Gson
 * instance, to the matching custom converter.
 */
package com.brirovio.sina.dr.retrofit2.jsoncoverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CustomGsonConverterFactory extends Converter.Factory {
    /**
     * One default Gson instance is shared by every converter this factory creates.
     */
    private Gson gson = new Gson();

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The unchecked cast lets the converter be created without knowing the generic type at
        // compile time.
        return new CustomGsonRequestBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }
}
