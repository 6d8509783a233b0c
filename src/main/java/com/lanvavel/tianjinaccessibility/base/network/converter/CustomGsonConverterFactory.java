/*
 * Lets Retrofit read JSON replies through a Gson TypeAdapter for the declared return type, and
 * write any request body as JSON.
 */
package com.lanvavel.tianjinaccessibility.base.network.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Request bodies go out as Gson JSON; replies are read by CustomGsonResponseBodyConverter, which
 * turns a false status into an AppException.
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    /**
     * Content type of every request body this factory writes.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    public static CustomGsonConverterFactory create() {
        // Each call makes its own Gson with default settings.
        return new CustomGsonConverterFactory(new Gson());
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up per Retrofit method from its declared type, e.g.
        // ResponseBase<ResponseUploadFile>.
        return new CustomGsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Any body type is accepted: the value goes through gson.toJson, so its field
                // names become the JSON keys.
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
            }
        };
    }
}
