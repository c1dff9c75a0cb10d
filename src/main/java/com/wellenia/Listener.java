/*
 * Collects the callback interfaces of the network code: the raw result string on success, a
 * message on failure, and byte counts for progress.
 */
package com.wellenia;

/**
 * 网络请求回调
 */
public class Listener {
    /** 请求成功：返回结果（字符串） */
    public interface SuccessListener {
        void onSuccess(String result);
    }

    /** 请求失败：返回错误信息 */
    public interface FailureListener {
        void onError(String errorMsg);
    }

    /** 上传/下载进度 */
    public interface ProgressListener {
        void onProgress(long currentBytes, long totalBytes, boolean done);
    }
}
