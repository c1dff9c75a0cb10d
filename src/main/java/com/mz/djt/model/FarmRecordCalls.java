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
 * The two list calls every breeding-archive record kind has: the farm's own records by status, and
 * the effective records the government filters. Each sends the stored session id as "sid" and the
 * method name as "pampasCall".
 */
final class FarmRecordCalls {
    static final int PAGE_SIZE = 10;

    /** One farm's records; status "" is all, "0" not submitted, "1" effective. */
    static void farmList(String pampasCall, long farmId, String status, int pageNum,
                         SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        params.put("farmId", farmId);
        params.put("status", status == null ? "" : status);
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    /** Effective records for the government; a 0 filter value (or type) is left out, meaning all. */
    static void govList(String pampasCall, int type, int pageNum, long fromDate, long toDate, long farmId,
                        int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = filter(pampasCall, fromDate, toDate, farmId, breedSecondType);
        if (type != 0) params.put("type", type);
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    static Map<String, Object> filter(String pampasCall, long fromDate, long toDate, long farmId, int breedSecondType) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        if (fromDate != 0) params.put("fromDate", fromDate);
        if (toDate != 0) params.put("toDate", toDate);
        if (farmId != 0) params.put("farmId", farmId);
        if (breedSecondType != 0) params.put("breedSecondType", breedSecondType);
        return params;
    }

    private FarmRecordCalls() {
    }
}
