/*
 * Builds a new Retrofit each time it is asked, on a new OkHttpClient. The three public methods
 * differ only in timeout and in whether String values are sent as plain text.
 */
package com.brinenor.aenterprise.base;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.brinenor.aenterprise.BaseApplication;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit on the API server (SeverConfig.APP_HOST): request beans go as JSON bodies, every call
 * carries the session's token, and callbacks run on the main thread.
 */
public class OkHttpUtils {

    /**
     * Retrofit posts enqueued-call callbacks through this, so they reach the main looper's queue
     * rather than running on OkHttp's threads.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /** JSON requests and answers. */
    public static Retrofit getJsonInstance() {
        return build(30, false);
    }

    /** File slices: String parts go as plain text. */
    public static Retrofit getUploadInstance() {
        return build(120, true);
    }

    /** Evidence records sent without their files. */
    public static Retrofit getUploadEvidenceNofileInstance() {
        return build(60, true);
    }

    /**
     * The same timeout is used for connecting, reading and writing: 30 s for JSON, 120 s for file
     * slices and 60 s for records without files.
     */
    private static Retrofit build(long timeoutSeconds, boolean plainStrings) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .sslSocketFactory(BaseApplication.sslParams.sSLSocketFactory, BaseApplication.sslParams.trustManager)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Reads BaseApplication.authToken on every request, so an instance built
                        // before sign-in still sends the later token. header replaces any token
                        // header the call already set.
                        Request request = chain.request().newBuilder()
                                .header("token", BaseApplication.authToken)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(SeverConfig.APP_HOST)
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit uses the first converter that accepts a type. Scalars added ahead of fastjson
        // takes String and primitive bodies as plain text, and every other type goes to fastjson.
        if (plainStrings) {
            builder.addConverterFactory(ScalarsConverterFactory.create());
        }
        return builder.addConverterFactory(Retrofit2ConverterFactory.create()).build();
    }
}
