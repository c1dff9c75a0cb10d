/*
 * Builds the slaughter report requests through two package-private static helpers: params
 * assembles the shared fields and send issues a GET. ProduceAreaFormModellmp imports both, so both
 * daily reports depend on them. The paged call adds page fields after params, and the item call
 * skips the time range by starting from HarmlessDealChartModellmp.params.
 */
package com.mz.djt.model;

import android.text.TextUtils;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Slaughter-quarantine report calls, each with the session id and pampasCall; ids go comma-separated (none: all). */
public class QuarantineWorkFormModellmp implements QuarantineWorkFormModel {
    /** The report calls' common params: the time range and, when some are chosen, the ids under idsName. */
    static Map<String, Object> params(String call, long startTime, long endTime, String idsName, List<Integer> ids) {
        // The base map with the call name comes from HarmlessDealChartModellmp.params; this helper
        // only adds the time range and the ids.
        Map<String, Object> params = HarmlessDealChartModellmp.params(call);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // Ids are joined into one string, so [3, 7, 12] becomes "3,7,12". A null or empty list
        // omits the key instead of sending an empty value.
        if (ids != null && !ids.isEmpty()) params.put(idsName, TextUtils.join(",", ids));
        return params;
    }

    static void send(Map<String, Object> params, SuccessListener listener, FailureListener failureListener) {
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getQuarantineWorkFormListDetail(int pageNum, long startTime, long endTime, ArrayList<Integer> butcherFactoryIds, SuccessListener listener, FailureListener failureListener) {
        // The ids go under butcherIds, though the parameter is named butcherFactoryIds.
        Map<String, Object> params = params("app.statistics.quarantineWorkForm.paging", startTime, endTime, "butcherIds", butcherFactoryIds);
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        send(params, listener, failureListener);
    }

    @Override
    public void getQuarantineWorkFormTotal(long startTime, long endTime, ArrayList<Integer> butcherFactoryIds, SuccessListener listener, FailureListener failureListener) {
        send(params("app.statistics.quarantineWorkForm.total", startTime, endTime, "butcherIds", butcherFactoryIds), listener, failureListener);
    }

    @Override
    public void getQuarantineWorkFormAll(long startTime, long endTime, ArrayList<Integer> butcherFactoryIds, SuccessListener listener, FailureListener failureListener) {
        send(params("app.statistics.quarantineWorkForm.all", startTime, endTime, "butcherIds", butcherFactoryIds), listener, failureListener);
    }

    @Override
    public void getQuarantineWorkFormItemDetail(int id, SuccessListener listener, FailureListener failureListener) {
        // The single form is fetched by id alone, with no time range and no ids.
        Map<String, Object> params = HarmlessDealChartModellmp.params("app.statistics.quarantineWorkForm.item");
        params.put("id", id);
        send(params, listener, failureListener);
    }
}
