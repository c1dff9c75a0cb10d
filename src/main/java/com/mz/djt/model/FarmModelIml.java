/*
 * Fetches a single farm by sending the stored session id, the farms.id.query call name and farmsId
 * in one get() request through RetrofitUtil.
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
 * 养殖场信息
 */
public class FarmModelIml implements FarmModel {
    @Override
    public void getFarmById(long farmsId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.factory.farms.id.query");
        // farmsId is sent exactly as given; no check is made for 0 or negative ids before the
        // request goes out.
        params.put("farmsId", farmsId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }
}
