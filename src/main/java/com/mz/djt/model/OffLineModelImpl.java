/*
 * Posts one saved offline record. The record JSON goes under the caller's key, alongside the
 * session id and the caller's pampasCall, so any record type can go through this one method.
 */
package com.mz.djt.model;

import android.content.Context;

import com.mz.djt.ImApplication;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 离线记录提交：一条记录一次 createOne 调用
 */
public class OffLineModelImpl implements OffLineModel {
    @Override
    public void commitOffLineData(Context context, String keyStr, String classStr, String apiStr, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put(keyStr, classStr);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", apiStr);
        // The passed context goes only to RetrofitUtil; the session id is read through the
        // application context instead.
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).getContext(context)
                .Success(listener).Failure(failureListener).post();
    }
}
