/*
 * Declares the HTTP calls; the scalars converter hands every body back as a String, except the
 * streamed download, which returns the raw ResponseBody.
 */
package com.wellenia;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 接口定义。不带 url 的请求发往基础地址下的固定路径 {@link #API}，参数中的 pampasCall 指明调用；
 * POST 以表单提交。token 放在请求头 {@link #TOKEN}。
 */
public interface RetrofitServices {
    /**
     * A relative path, so with base B the fixed-path calls go to B/api.
     */
    String API = "api";
    String TOKEN = "token";

    @GET
    Call<String> getNews(@Url String url);

    @GET
    Call<String> get(@Url String url, @Header(TOKEN) String token, @QueryMap Map<String, Object> params);

    /**
     * Overloads without a token parameter send no token header at all.
     */
    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, Object> params);

    @GET(API)
    Call<String> get(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @Header(TOKEN) String token, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(API)
    Call<String> post(@FieldMap Map<String, Object> params);

    @POST
    Call<String> commitJson(@Url String url, @Header(TOKEN) String token, @Body RequestBody body);

    @POST
    Call<String> commitJson(@Url String url, @Body RequestBody body);

    /**
     * Streaming keeps the download out of memory, so the caller reads the body as it arrives.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Multipart upload to the same fixed path.
     */
    @POST(API)
    Call<String> uploadFile(@Body MultipartBody body);
}
