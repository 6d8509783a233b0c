/*
 * Turns an HTTP response body into the expected type with Gson, and converts a ResponseBase whose
 * status is false into an AppException, so such replies arrive as errors instead of values. The
 * body is read whole into a string and logged as JSON. It is then parsed again using the charset
 * from the Content-Type header, or UTF-8 when there is none.
 */
package com.lanvavel.tianjinaccessibility.base.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.orhanobut.logger.Logger;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T>  {
    private static final String TAG = "CustomGsonResponseBodyConverter";
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;


    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value)
            throws IOException {
        // Reading the body as a string consumes it, so both the log call and the parse work from
        // this copy; the byte stream built below recreates input for Gson.
        String json = value.string();
        Logger.json(json);
        Charset charset = UTF_8;
        MediaType contentType = value.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF_8);
        }
        InputStream inputStream = new ByteArrayInputStream(json.getBytes(charset));
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            T t = adapter.read(jsonReader);
            // A ResponseBase with a false status is turned into a server error
            if(t instanceof ResponseBase){
                // The AppException carries the parsed envelope, so error handlers can still read
                // what the server sent.
                if(!((ResponseBase)t).isStatus()){
                    value.close();
                    throw new AppException(AppException.ERRORTYPE.SERVER,(ResponseBase)t);
                }
            }
            return t;
        }catch(Exception e){
            throw e;
        }finally {
            // Runs on every exit path, including the AppException throw and parse failures, so the
            // body is released in each case.
            value.close();
        }
    }
}
