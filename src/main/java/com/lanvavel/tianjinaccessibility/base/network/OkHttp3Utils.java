/*
 * Builds one shared OkHttp client lazily and returns it on every later call. Its interceptor adds
 * the application's current tokens to each outgoing request.
 */
package com.lanvavel.tianjinaccessibility.base.network;

import android.text.TextUtils;

import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttp3Utils {

    /**
     * Created on the first getOkHttpClient call; synchronized keeps two threads from building two
     * clients.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * The one client of both Retrofit instances. Every request carries the stored visitor and
     * user tokens under the keys the server uses, "V-Token" and "X-Token".
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            // Timeouts: 15 s to connect, 20 s between reads and between writes.
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Tokens are read per request, so a token set after login goes out on
                            // the next call without a new client.
                            TianjinAccessibilityApplication app = TianjinAccessibilityApplication.getInstance();
                            Request.Builder builder = chain.request().newBuilder();
                            String vToken = app.getVToken();
                            if (!TextUtils.isEmpty(vToken)) {
                                // header() replaces any V-Token already on the request; a null or
                                // empty token adds none.
                                builder.header("V-Token", vToken);
                            }
                            String xToken = app.getXToken();
                            if (!TextUtils.isEmpty(xToken)) {
                                builder.header("X-Token", xToken);
                            }
                            // The rebuilt copy with headers goes on; the original request object
                            // is unchanged.
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return mOkHttpClient;
    }
}
