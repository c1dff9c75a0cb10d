/*
 * Holds the process-wide network state in statics: the builder copies its settings into them,
 * makes the OkHttp client and a Retrofit instance, and publishes the generated RetrofitServices;
 * getRetrofitServices returns null until build has run, and running calls are tracked by tag.
 */
package com.wellenia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wellenia.interceptor.LogingInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络客户端：由 {@link RetrofitClientBuilder} 在启动时构建一次，之后 RetrofitUtil 通过静态成员使用它。
 */
public class RetrofitClient {
    public static Context mApplicationContext;
    /** 基础地址，不以 "/" 结尾 */
    public static String url;
    public static boolean isdebug;
    private static RetrofitServices mRetrofitServices;
    /** 按 tag 登记的进行中请求 */
    private static final Map<String, Call> mCalls = new ConcurrentHashMap<>();

    public static RetrofitServices getRetrofitServices() {
        return mRetrofitServices;
    }

    /**
     * Putting a call under an existing tag replaces the earlier one; as a ConcurrentHashMap, the
     * map rejects null tags and calls.
     */
    public static void putCall(String tag, Call call) {
        mCalls.put(tag, call);
    }

    public static void removeCall(String tag) {
        mCalls.remove(tag);
    }

    public static class RetrofitClientBuilder {
        private final Context context;
        /**
         * Kept in the order added, which is the order they run in.
         */
        private final List<Interceptor> interceptors = new ArrayList<>();
        private String baseUrl;
        private boolean debug;

        public RetrofitClientBuilder(Context context) {
            this.context = context;
        }

        public RetrofitClientBuilder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public RetrofitClientBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RetrofitClientBuilder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public void build() {
            // The statics are overwritten on each build, so a second build replaces the first
            // client.
            mApplicationContext = context;
            url = baseUrl;
            isdebug = debug;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            if (debug) {
                // Added after the caller's interceptors, so it logs requests as those interceptors
                // have changed them.
                builder.addInterceptor(new LogingInterceptor());
            }
            Handler main = new Handler(Looper.getMainLooper());
            // Retrofit needs a base URL ending in a slash, so the stored url gets one here; an
            // unset base url makes this throw.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(main::post) // 回调在主线程
                    .client(builder.build())
                    .build();
            mRetrofitServices = retrofit.create(RetrofitServices.class);
        }
    }
}
