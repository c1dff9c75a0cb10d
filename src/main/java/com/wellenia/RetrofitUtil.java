/*
 * Builds and sends HTTP requests through the shared Retrofit service from RetrofitClient, using a
 * fluent object whose setters store the URL, token, tag, params, cache settings and listeners. One
 * send method (getNews, get, post, commitJson, uploadFile or uploadFiles) checks connectivity and
 * hands a Call to call(). call() enqueues the Call and registers it under Tag while it runs. It
 * routes a 200 body to handleResponse, which reads the JSON envelope and reports through the
 * SuccessListener or FailureListener. Payloads can be cached in CacheManager as a JSON wrapper
 * holding the value, its lifetime and its store time, and readCache drops expired entries.
 * downloadFile is static and builds its own client with a progress-reporting interceptor.
 */
package com.wellenia;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.ProgressListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.interceptor.LogingInterceptor;
import com.wellenia.utils.CacheManager;
import com.wellenia.utils.NetUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One instance holds the state of one request. post() reads url, token and params again after its
 * delay, so the setters should not change them until the request has gone out.
 */
public class RetrofitUtil {
    private String url, token, Tag, cacheKey;
    private Map<String, Object> params = new HashMap<>();
    /**
     * Cache lifetime in milliseconds written by updateCache. The default of 1 makes a stored entry
     * expire one millisecond after it is written, and -1 stops updateCache from storing anything.
     */
    private long cacheTime = 1;
    private SuccessListener success;
    private FailureListener failure;
    private Context mContext;
    /**
     * Set only by getNews after it has passed a cached value to the success listener. While that
     * entry is unexpired, call() and handleResponse use it to skip failure callbacks and, for the
     * status envelope, a second success callback.
     */
    private boolean cacheDelivered;

    public RetrofitUtil setToken(String token) {
        this.token = token;
        return this;
    }

    public RetrofitUtil setUrl(String url) {
        this.url = url;
        return this;
    }

    public RetrofitUtil setTag(String Tag) {
        this.Tag = Tag;
        return this;
    }

    /**
     * 设置缓存
     *
     * @param cacheKey  缓存key
     * @param cacheTime 缓存时长 ：单位：毫秒
     * @return RetrofitUtil
     */
    public RetrofitUtil setCache(String cacheKey, long cacheTime) {
        // The key also selects where readCache looks and where updateCache writes. For a fixed
        // list of keys, handleResponse stores the result field instead of the data field.
        Log.i("devuser", "setCacheKey = " + cacheKey);
        this.cacheKey = cacheKey;
        this.cacheTime = cacheTime;
        return this;
    }

    public RetrofitUtil setParams(Map<String, Object> params) {
        // checkParams turns a null map into an empty one and null values into empty strings, so
        // later code never meets a null map.
        this.params = checkParams(params);
        return this;
    }


    public RetrofitUtil Success(SuccessListener success) {
        this.success = success;
        return this;
    }

    public RetrofitUtil Failure(FailureListener failure) {
        this.failure = failure;
        return this;
    }


    /**
     * GET
     */
    public void getNews() {
        // A valid cache entry is delivered at once, but execution still goes on to the network
        // call below so the cache can be refreshed. The method stops here only when there is
        // neither cache nor a connection.
        if (readCache() != null) {
            success.onSuccess(readCache());
            cacheDelivered = true;
        } else {
            if (!NetUtil.isConnected(RetrofitClient.mApplicationContext)) {
                if (failure != null) {
                    failure.onError("网络无连接，请检查网络!");
                }
                return;
            }
        }
        if (RetrofitClient.getRetrofitServices() == null) {
            if (failure != null) {
                failure.onError("mApiServices  has not be initialized");
                return;
            }
        }
        call(RetrofitClient.getRetrofitServices().getNews(url));
    }


    /**
     * Stores the Context that post() copies into RetrofitClient.mApplicationContext, and only when
     * that field is still null.
     */
    public RetrofitUtil getContext(Context c) {
        mContext = c;
        return this;
    }

    /**
     * post
     */
    public void post() {
        Log.i("drugOper", "params = " + params);
        // Fills the shared application context from this request before the connectivity check,
        // which needs a Context.
        if (RetrofitClient.mApplicationContext == null)
            RetrofitClient.mApplicationContext = mContext;
        if (!NetUtil.isConnected(RetrofitClient.mApplicationContext)) {
            // Offline, with a cache key and a success listener, an unexpired cached value is
            // returned instead of an error. This path never sets cacheDelivered.
            if (!TextUtils.isEmpty(cacheKey) && success != null) {
                if (readCache() != null) {
                    success.onSuccess(readCache());
                } else {
                    if (failure != null) {
                        failure.onError("网络无连接，请检查网络!");
                    }
                }
            } else {
                if (failure != null) {
                    failure.onError("网络无连接，请检查网络!");
                }
            }
            return;
        }
        if (RetrofitClient.getRetrofitServices() == null) {
            if (failure != null) {
                failure.onError("mApiServices has not be initialized");
                return;
            }
        }
        // Math.random() lies in [0, 1), so time is 0 to 99. For example, 0.457 gives 45.7, and
        // intValue truncates that to 45 ms.
        int time = Double.valueOf(Math.random() * 100).intValue();
        //随机延迟 0~99 毫秒后发起请求
        new Handler().postDelayed(() -> {
            // The overload depends on what is set: URL and token, URL only, or neither. With
            // neither, only params are sent.
            if (!TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty(token)) {
                    call(RetrofitClient.getRetrofitServices().post(url, token, params));
                } else {
                    call(RetrofitClient.getRetrofitServices().post(url, params));
                }
            } else {
                call(RetrofitClient.getRetrofitServices().post(params));
            }
        }, time);
    }


    /**
     * get
     */
    public void get() {
        if (!NetUtil.isConnected(RetrofitClient.mApplicationContext)) {
            if (!TextUtils.isEmpty(cacheKey) && success != null) {
                if (readCache() != null) {
                    success.onSuccess(readCache());
                } else {
                    if (failure != null) {
                        failure.onError("网络无连接，请检查网络!");
                    }
                }
            } else {
                if (failure != null) {
                    failure.onError("网络无连接，请检查网络!");
                }
            }
            return;
        }
        if (RetrofitClient.getRetrofitServices() == null) {
            if (failure != null) {
                failure.onError("mApiServices  has not be initialized");
                return;
            }
        }
        // Same overload choice as post(), but the request goes out at once with no delay.
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(token)) {
                call(RetrofitClient.getRetrofitServices().get(url, token, params));
            } else {
                call(RetrofitClient.getRetrofitServices().get(url, params));
            }
        } else {
            call(RetrofitClient.getRetrofitServices().get(params));
        }
    }


    /**
     * json 参数提交  注意：token不为空时，带token提交
     *
     * @param Json 类型 json串
     */
    public void commitJson(String Json) {
        if (!NetUtil.isConnected(RetrofitClient.mApplicationContext)) {
            if (!TextUtils.isEmpty(cacheKey) && success != null) {
                if (readCache() != null) {
                    success.onSuccess(readCache());
                } else {
                    if (failure != null) {
                        failure.onError("网络无连接，请检查网络!");
                    }
                }
            } else {
                if (failure != null) {
                    failure.onError("网络无连接，请检查网络!");
                }
            }
            return;
        }
        if (RetrofitClient.getRetrofitServices() == null) {
            if (failure != null) {
                failure.onError("mApiServices  has not be initialized");
                return;
            }
        }
        // The string is sent as is, with a JSON UTF-8 content type; it is not parsed or checked
        // here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Json);
        // Unlike get and post, url is passed even when empty; only the token decides the overload.
        if (!TextUtils.isEmpty(token)) {
            call(RetrofitClient.getRetrofitServices().commitJson(url, token, requestBody));
        } else {
            call(RetrofitClient.getRetrofitServices().commitJson(url, requestBody));
        }

    }


    /**
     * 下载文件
     *
     * @param fileURL   文件地址
     * @param listener  进度监听
     * @param cb        成功失败的回调
     */
    public static void downloadFile(String fileURL, final ProgressListener listener,
                                    Callback<ResponseBody> cb) {
        // A fresh client is built for each download instead of using the shared service, so the
        // progress interceptor applies to this call only.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (RetrofitClient.isdebug) {
            builder.addInterceptor(new LogingInterceptor());
        }
        //拦截器响应 进度可以显示
        builder.addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
        });

        // Callbacks on cb run on this cached thread pool, not the main thread, so cb must switch
        // threads before touching views. A new pool is created on each download.
        ExecutorService mExecutorService = Executors.newCachedThreadPool();
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(RetrofitClient.url + "/")
                .addConverterFactory(ScalarsConverterFactory.create()) //转换器支持返回字符串
                .callbackExecutor(mExecutorService)
                .client(client);

        Retrofit retrofit = retrofitBuilder.build();
        RetrofitServices apiServices = retrofit.create(RetrofitServices.class);
        // cb receives the raw ResponseBody; handleResponse and this object's listeners take no
        // part.
        Call<ResponseBody> call = apiServices.downloadFile(fileURL);
        call.enqueue(cb);
    }


    public void uploadFile(FileBean bean) {
        // Uploads have no cache fallback: when offline they only report an error.
        if (!NetUtil.isConnected(RetrofitClient.mApplicationContext)) {
            if (failure != null) {
                failure.onError("网络无连接，请检查网络!");
            }
            return;
        }
        MultipartBody.Builder req = new MultipartBody.Builder();
        req.setType(MultipartBody.FORM);
        if (params != null) {
            for (String key : params.keySet()) {
                // Each param becomes a form field. Values are cast to String, so any other type
                // throws ClassCastException. Nulls were already turned into empty strings if
                // setParams was used.
                req.addFormDataPart(key, (String) params.get(key));
            }
        }


        // The part takes its field name from the bean, its file name from the file itself and its
        // body from getProgressRequestBody.
        req.addFormDataPart(bean.getName(), bean.getFile().getName(),
                bean.getProgressRequestBody());
        // The client is built per upload with Retrofit's default callback executor, and the result
        // goes through call() like any other request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (RetrofitClient.isdebug) {
            builder.addInterceptor(new LogingInterceptor());
        }
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(RetrofitClient.url + "/")
                .addConverterFactory(ScalarsConverterFactory.create()) //转换器支持返回字符串
                .client(client);

        Retrofit retrofit = retrofitBuilder.build();
        RetrofitServices apiServices = retrofit.create(RetrofitServices.class);
        Call call = apiServices.uploadFile(req.build());
        call(call);
    }

    public void uploadFiles(List<FileBean> list) {
        if (!NetUtil.isConnected(RetrofitClient.mApplicationContext)) {
            if (failure != null) {
                failure.onError("网络无连接，请检查网络!");
            }
            return;
        }
        MultipartBody.Builder req = new MultipartBody.Builder();
        req.setType(MultipartBody.FORM);
        if (params != null) {
            for (String key : params.keySet()) {
                req.addFormDataPart(key, (String) params.get(key));
            }
        }

        // Parts are added in list order. Field names may repeat, giving one part per FileBean.
        for (int index = 0; index < list.size(); index++) {
            FileBean orderImg = list.get(index);
            req.addFormDataPart(orderImg.getName(), orderImg.getFile().getName(),
                    orderImg.getProgressRequestBody());
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (RetrofitClient.isdebug) {
            builder.addInterceptor(new LogingInterceptor());
        }
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(RetrofitClient.url + "/")
                .addConverterFactory(ScalarsConverterFactory.create()) //转换器支持返回字符串
                .client(client);

        Retrofit retrofit = retrofitBuilder.build();
        RetrofitServices apiServices = retrofit.create(RetrofitServices.class);
        Call call = apiServices.uploadFile(req.build());
        call(call);
    }

    /**
     * Every send path except downloadFile ends here. Registering under Tag lets RetrofitClient
     * find the call while it runs, and both callbacks remove it again when the call ends.
     */
    public void call(Call call) {
        if (!TextUtils.isEmpty(Tag))
            RetrofitClient.putCall(Tag, call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (!TextUtils.isEmpty(Tag)) {
                    RetrofitClient.removeCall(Tag);
                }
                // Only code 200 counts as success; any other code, including 201 or 204, goes to
                // the error branch.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        handleResponse(response.body());
                    } else {
                        failure.onError("(" + response.code() +
                                ")" + "response.body is null");
                    }
                } else {
                    //已回调可用缓存时不回调失败
                    if (readCache() == null || !cacheDelivered) {
                        if (failure != null) {
                            try {
                                ResponseBody responseBody = response.errorBody();
                                if (responseBody == null) {
                                    failure.onError("未知异常");
                                } else {
                                    // The error body is read line by line and the lines are joined
                                    // without separators. A body "a" newline "b" with code 500
                                    // reports "(500)ab".
                                    InputStream is = responseBody.byteStream();
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                                    StringBuilder out = new StringBuilder();
                                    String newLine;
                                    while ((newLine = reader.readLine()) != null) {
                                        out.append(newLine);
                                    }

                                    failure.onError("(" + response.code() +
                                            ")" + out.toString());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                failure.onError("(" + response.code() + ")" + e.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!TextUtils.isEmpty(Tag)) {
                    RetrofitClient.removeCall(Tag);
                }
                if (readCache() == null || !cacheDelivered) { //如果没设置缓存、缓存过期或未回调缓存。走下面逻辑
                    if (failure != null) {
                        // A timeout gets a fixed message, and any other throwable passes its own
                        // message. A throwable with no message gets the generic server-error text.
                        if (t instanceof SocketTimeoutException) {
                            failure.onError("网络连接失败，请检查网络设置");
                            if (RetrofitClient.isdebug) {
                                if (!TextUtils.isEmpty(t.getMessage()))
                                    Log.e("HttpUtil1", t.getMessage());
                            }
                        } else if (t != null && t.getMessage() != null) {
                            failure.onError(t.getMessage());
                            if (RetrofitClient.isdebug) {
                                Log.e("HttpUtil", t.getMessage());
                            }
                        } else {
                            failure.onError("请求失败：未知错误：服务器异常");
                            if (RetrofitClient.isdebug) {
                                Log.e("HttpUtil", "请求失败：未知错误：服务器异常");
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Three envelope shapes are checked in order: a boolean success field, then a status field,
     * then data with code equal to 0. Anything else is reported as a failure with the raw text.
     */
    private void handleResponse(String result) {
        // Keeps a JSONException thrown after onSuccess, such as a missing data field while
        // caching, from also firing the failure listener.
        boolean answered = false;
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("success")) {
                if (json.getBoolean("success")) {
                    if (json.has("result")) {
                        success.onSuccess(json.getString("result"));
                        answered = true;
                        // For {"success":true,"result":"x"} with cacheKey breedManager,
                        // onSuccess("x") is called and "x" is stored. With a key outside the list,
                        // updateCache reads data, which is absent, so getString throws and the
                        // catch stays silent because answered is true.
                        if (!TextUtils.isEmpty(cacheKey)) {
                            Log.i("devuser", "cacheKey = " + cacheKey);
                            // 以下缓存key缓存result，其余缓存data
                            if (cacheKey.equals("GovUseInfo") || cacheKey.equals("RetailList")
                                    || cacheKey.equals("app.product.sum.change.quantity.by.breed.third.type")
                                    || cacheKey.equals("app.Stables.findByFarmId")
                                    || cacheKey.equals("app.farmrecords.farmrecordsproduction.selectQuantityChangeByFarmId.thirdAnimalType")
                                    || cacheKey.equals("app.biz.earMarks.farms.status.paging")
                                    || cacheKey.equals("breedManager")
                                    || cacheKey.equals("stables")) {
                                updateCache(cacheKey, json.getString("result"));
                            } else {
                                updateCache(cacheKey, json.getString("data"));
                            }
                        }
                    }
                } else {
                    // A missing message or code falls back to empty text or 0. So
                    // {"success":false,"code":401,"message":"denied"} reports "(401)denied", and
                    // {"success":false} reports "(0)".
                    String msg = "";
                    if (json.has("message")) {
                        msg = json.getString("message");
                    }
                    String errorCode = "0";
                    if (json.has("code")) {
                        errorCode = json.getInt("code") + "";
                    }
                    failure.onError("(" + errorCode + ")" + msg);
                }

            } else if (json.has("status")) {
                if (json.getString("status").equals("SUCCESS")) {
                    // In this branch, success fires unless an unexpired cache was already delivered.
                    // Otherwise the response just refreshes the cache.
                    if (readCache() == null || !cacheDelivered) {
                        // Only this key caches and returns result; every other key uses data, and
                        // a missing field throws into the catch below.
                        if ("app.Stables.findByFarmId".equals(cacheKey)) {
                            updateCache(cacheKey, json.getString("result"));
                            success.onSuccess(json.getString("result"));
                        } else {
                            updateCache(cacheKey, json.getString("data"));
                            success.onSuccess(json.getString("data"));
                        }
                    } else {
                        //这里只缓存，不回调
                        if ("app.Stables.findByFarmId".equals(cacheKey)) {
                            updateCache(cacheKey, json.getString("result"));
                        } else {
                            updateCache(cacheKey, json.getString("data"));
                        }
                    }
                } else {
                    // A status other than SUCCESS is reported only when no unexpired cache was
                    // already delivered, with a fixed message instead of the server's text.
                    if (readCache() == null || !cacheDelivered) {
                        if (failure != null) {
                            failure.onError("error: " + "请求失败");
                        }
                    }
                }
            } else if (json.has("data") && json.get("data") != null &&
                    json.get("code").toString().equals("0")) {
                // The whole raw text is passed on here, not the data field. json.get throws when
                // code is missing, which lands in the catch and reports the raw text as a failure.
                success.onSuccess("" + result);
            } else {
                failure.onError("" + result);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures before any success callback report the raw text, for example a body
            // that is not JSON at all.
            if (failure != null && !answered) {
                failure.onError("" + result);
            }
        }
    }


    public Map<String, Object> checkParams(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Replacing the value of an existing key is not a structural change to a HashMap, so put
        // inside this loop does not break iteration. The caller's map is changed in place and
        // returned.
        for (Map.Entry entry : params.entrySet()) {
            if (entry.getValue() == null) {
                ((Map) params).put(entry.getKey(), "");
            }
        }
        return params;
    }




    private void updateCache(String key, String result) {
        // -1 disables writing, and an empty key is never stored.
        if (cacheTime == -1L || TextUtils.isEmpty(key)) {
            return;
        }
        // Stored as cacheTime, cacheStartTime and data. With cacheTime 60000 written at time T,
        // readCache serves the entry until T + 60000 ms.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cacheTime", cacheTime);
            jsonObject.put("cacheStartTime", System.currentTimeMillis());
            jsonObject.put("data", result);
            CacheManager.getInstance().setCache(key, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private String readCache() {
        String data = null;
        try {
            if (!TextUtils.isEmpty(cacheKey)) {
                Log.i("devuser", "cache = " + CacheManager.getInstance().getCache(cacheKey));
                // A missing entry is replaced by empty text, which JSONObject cannot parse, so the
                // catch ends the method and null is returned.
                JSONObject jsonObject = new JSONObject((CacheManager.getInstance().getCache(cacheKey) == null ?
                        "" : CacheManager.getInstance().getCache(cacheKey)));
                if (jsonObject.has("data")) {
                    data = jsonObject.getString("data");
                }
                long cacheStartTime = 0;
                if (jsonObject.has("cacheStartTime")) {
                    cacheStartTime = jsonObject.getLong("cacheStartTime");
                }
                // This local shadows the field, so expiry uses the lifetime stored with the entry,
                // not the current request's setting. Missing fields count as 0, which makes such
                // an entry already expired.
                long cacheTime = 0;
                if (jsonObject.has("cacheTime")) {
                    cacheTime = jsonObject.getLong("cacheTime");
                }
                // Expired entries are removed from CacheManager, so later reads with this key
                // return null until updateCache writes again.
                if (System.currentTimeMillis() > cacheStartTime + cacheTime) {
                    CacheManager.getInstance().removeCache(cacheKey);
                    return null;
                } else {
                    return data;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
