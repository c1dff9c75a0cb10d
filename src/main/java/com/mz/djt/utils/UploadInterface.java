package com.mz.djt.utils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/** Told how an {@link AliyunUploadFile#uploadFile} goes; called on the upload's thread. */
public interface UploadInterface {
    void onProgress(PutObjectRequest request, long currentSize, long totalSize);

    /** {@code url} is where the uploaded file can be read. */
    void onSuccess(PutObjectRequest request, PutObjectResult result, String url);

    void onFailure(String error);
}
