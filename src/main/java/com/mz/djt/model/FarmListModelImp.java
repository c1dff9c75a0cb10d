/*
 * Requests one page of farms with RetrofitUtil's get(). The page size is set here instead of being
 * passed in by the caller.
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the stored session id as "sid" and the method name as "pampasCall".
 */
public class FarmListModelImp implements FarmListModel {
    @Override
    public void getFarmList(int pageNum, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.factory.farms.list");
        params.put("pageNum", pageNum);
        // Because the size is fixed at 20, callers move through the list by pageNum alone. For
        // example, if pages count from 1, pageNum 3 covers items 41 to 60.
        params.put("pageSize", 20);
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }
}
