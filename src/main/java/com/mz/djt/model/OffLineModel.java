package com.mz.djt.model;

import android.content.Context;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 离线记录的提交
 */
public interface OffLineModel {
    /**
     * @param keyStr   记录 json 的参数名
     * @param classStr 记录 json
     * @param apiStr   提交所用的 pampasCall
     */
    void commitOffLineData(Context context, String keyStr, String classStr, String apiStr, SuccessListener listener, FailureListener failureListener);
}
