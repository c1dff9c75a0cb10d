/*
 * Builds every report request from HarmlessDealChartModellmp.params. A private helper adds the
 * time range and the optional butcher filter, and one private send calls RetrofitUtil's get().
 * Only the paged detail call adds paging keys, and the single-item call skips the range and the
 * butcher filter entirely.
 */
package com.mz.djt.model;

import android.text.TextUtils;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.List;
import java.util.Map;

/** Slaughter harmless report calls, each with the session id and pampasCall; butcherIds go comma-separated (none: all). */
public class HarmlessFormModellmp implements HarmlessFormModel {
    private static Map<String, Object> params(String call, long startTime, long endTime, List<Integer> butcherIds) {
        Map<String, Object> params = HarmlessDealChartModellmp.params(call);
        params.put("startTime", startTime);
        // startTime and endTime are always sent, including when they are 0.
        params.put("endTime", endTime);
        // The ids are joined with TextUtils.join, so [3, 7, 12] becomes "3,7,12". A null or empty
        // list leaves the key out rather than sending an empty string.
        if (butcherIds != null && !butcherIds.isEmpty()) params.put("butcherIds", TextUtils.join(",", butcherIds));
        return params;
    }

    private static void send(Map<String, Object> params, SuccessListener listener, FailureListener failureListener) {
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getHarmlessFormDetail(int pageNum, long startTime, long endTime, List<Integer> butcherIds, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.statistics.harmlessForm.paging", startTime, endTime, butcherIds);
        params.put("pageNum", pageNum);
        // Page size is fixed at 20 here, so the detail list pages by pageNum alone.
        params.put("pageSize", 20);
        send(params, listener, failureListener);
    }

    @Override
    public void getHarmlessFormTotal(long startTime, long endTime, List<Integer> butcherIds, SuccessListener listener, FailureListener failureListener) {
        send(params("app.statistics.harmlessForm.total", startTime, endTime, butcherIds), listener, failureListener);
    }

    @Override
    public void getHarmlessFormAll(long startTime, long endTime, List<Integer> butcherIds, SuccessListener listener, FailureListener failureListener) {
        send(params("app.statistics.harmlessForm.all", startTime, endTime, butcherIds), listener, failureListener);
    }

    @Override
    public void getHarmlessFormItemDetail(int id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = HarmlessDealChartModellmp.params("app.statistics.harmlessForm.item");
        // id is an int here, unlike the long ids used by the other models.
        params.put("id", id);
        send(params, listener, failureListener);
    }
}
