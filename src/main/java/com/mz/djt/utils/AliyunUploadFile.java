/*
 * Uploads a local file by an HTTP multipart POST on a new thread and reports the outcome through
 * UploadInterface. The object key comes from the file name, and the upload URL is baseUrl plus
 * that key. A successful reply must be JSON carrying "etag" and "url". The OSS model objects are
 * built only to hand the results to the callbacks.
 */
package com.mz.djt.utils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the file host: the file is stored under {@link #getObjectKey} and can then be
 * read at {@code baseUrl + "/" + key}.
 */
public class AliyunUploadFile {
    public static String baseUrl = "http://files.example:8002/fileoss";
    private static final String BUCKET = "djt";
    /**
     * One client is shared by all uploads, so OkHttp can reuse its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** The key a local file is stored under: "app/" and its file name. */
    public static String getObjectKey(String localPath) {
        // Only the last path part is kept: "/sdcard/pics/a.jpg" gives "app/a.jpg", so files with
        // the same name share a key.
        return "app/" + new File(localPath).getName();
    }

    /** Uploads on a background thread; the callbacks run there. */
    public static void uploadFile(String path, UploadInterface callback) {
        // Every callback runs on this worker thread, so callers must post UI work to the main
        // thread.
        new Thread(() -> {
            File file = new File(path);
            String key = getObjectKey(path);
            PutObjectRequest request = new PutObjectRequest(BUCKET, key, path);
            if (!file.isFile()) {
                callback.onFailure("文件不存在：" + path);
                return;
            }
            String url = baseUrl + "/" + key;
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                if (!response.isSuccessful()) {
                    callback.onFailure("上传失败：" + response.code());
                    return;
                }
                // A reply that is not JSON or lacks "etag" or "url" throws, and that ends in
                // onFailure.
                JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                PutObjectResult result = new PutObjectResult();
                result.setETag(reply.get("etag").getAsString());
                result.setStatusCode(response.code());
                // Progress is reported once, as complete, and only after the server has answered.
                callback.onProgress(request, file.length(), file.length());
                callback.onSuccess(request, result, reply.get("url").getAsString());
            } catch (Exception e) {
                callback.onFailure("上传失败：" + e.getMessage());
            }
        }).start();
    }
}
