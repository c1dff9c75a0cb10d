/*
 * Pairs a form field name with a file and a progress listener for multipart uploads.
 */
package com.wellenia;

import com.wellenia.Listener.ProgressListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 上传的文件：表单字段名、文件、进度回调
 */
public class FileBean {
    private final String name;
    private final File file;
    private final ProgressListener listener;

    public FileBean(String name, File file, ProgressListener listener) {
        this.name = name;
        this.file = file;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    /**
     * Builds a fresh octet-stream body on each call, so every body made reports its own progress
     * starting from zero.
     */
    public RequestBody getProgressRequestBody() {
        return new ProgressRequestBody(RequestBody.create(MediaType.parse("application/octet-stream"), file), listener);
    }
}
