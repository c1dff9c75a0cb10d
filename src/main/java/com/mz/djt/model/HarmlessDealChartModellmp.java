/*
 * Sends both chart requests with RetrofitUtil's get(). Each starts from the package-visible params
 * helper, which HarmlessFormModellmp also reuses for its report calls.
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

/** Harmless-disposal share chart calls, each with the session id and pampasCall. */
public class HarmlessDealChartModellmp implements HarmlessDealChartModel {
    @Override
    public void getHarmlessDealALL(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.statistics.harmlessChart.sum");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // startTime, endTime and animalType are always sent, even when 0. Nothing here treats 0 as
        // "all" the way FarmRecordCalls.filter does.
        params.put("animalType", animalType);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getHarmlessDealWeek(int animalType, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.statistics.harmlessChart.week");
        params.put("animalType", animalType);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    /**
     * Returns a new HashMap on every call, so callers can add keys without affecting another
     * request. The session id is read from preferences at the moment of the call.
     */
    static Map<String, Object> params(String call) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", call);
        return params;
    }
}
