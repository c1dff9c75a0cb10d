/*
 * Maps each cow record call onto one of two request shapes built from a shared params map. byId
 * sends a GET with the record id, and save sends a POST with a JSON string and a status. The
 * diagnosis list, immune query and harmless query use byId; diagnosis create, immune create and
 * immune update use save. The out-list and ear-tag lookups build their own GET, with farmId and
 * pageNum or with the ear tag number.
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
 * Cow record calls. Each sends the stored session id as "sid" and the call name as
 * "pampasCall"; records go as JSON under "json".
 */
public class CowRecordModellmp implements CowRecordModel {

    /**
     * Makes a fresh map per request with the stored session id and the call name; callers add
     * their fields after it.
     */
    private static Map<String, Object> params(String call) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", call);
        return params;
    }

    /**
     * The id is sent as "id"; the three by-id reads differ only in the call name.
     */
    private static void byId(String call, int id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params(call);
        params.put("id", id);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    /**
     * The json string is sent exactly as given and is not built here, so the caller must serialize
     * the matching bean first.
     */
    private static void save(String call, String json, int status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params(call);
        params.put("json", json);
        params.put("status", status);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).post();
    }

    @Override
    public void getCowRecordClinicModel(int id, SuccessListener listener, FailureListener failureListener) {
        byId("app.farmrecords.cow.diagnosis.list", id, listener, failureListener);
    }

    @Override
    public void postCowRecordClinicModel(String json, int status, SuccessListener listener, FailureListener failureListener) {
        save("app.farmrecords.cow.diagnosis.create", json, status, listener, failureListener);
    }

    @Override
    public void getCowRecordImmuneModel(int id, SuccessListener listener, FailureListener failureListener) {
        byId("app.farmrecords.cow.immune.query", id, listener, failureListener);
    }

    @Override
    public void pushCowRecordImmuneModel(String json, int status, SuccessListener listener, FailureListener failureListener) {
        save("app.farmrecords.cow.immune.create", json, status, listener, failureListener);
    }

    @Override
    public void updateCowRecordImmuneModel(String json, int status, SuccessListener listener, FailureListener failureListener) {
        // Same parameters as pushCowRecordImmuneModel; only the call name marks this as an update
        // rather than a create.
        save("app.farmrecords.cow.immune.update", json, status, listener, failureListener);
    }

    @Override
    public void getCowRecordHarmlessModel(int id, SuccessListener listener, FailureListener failureListener) {
        byId("app.farmrecords.cow.harmless.query", id, listener, failureListener);
    }

    @Override
    public void getCowRecordOutList(int pageNum, long farmId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.farmrecords.cow.out.paging");
        params.put("pageNum", pageNum);
        params.put("farmId", farmId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getCowRecordByEarTag(String earTagNumber, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.farmrecords.cow.earTag.query");
        // The ear tag number is sent as passed; no trimming or null check happens here.
        params.put("earTagNumber", earTagNumber);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }
}
