/*
 * Retrofit factory that returns a reply declared as String as its raw text, and writes request
 * bodies as JSON.
 */
package com.lanvavel.tianjinaccessibility.base.network.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands String replies over unparsed (the caller reads status, message and result itself);
 * request bodies go out as Gson JSON like those of CustomGsonConverterFactory.
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory declines, so Retrofit asks the next
        // registered factory for other types.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                try {
                    return value.string();
                } finally {
                    // Closing in finally frees the connection even when reading the body fails.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // A fresh CustomGsonConverterFactory per Retrofit method, so bodies are the same JSON as
        // there.
        return CustomGsonConverterFactory.create().requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
