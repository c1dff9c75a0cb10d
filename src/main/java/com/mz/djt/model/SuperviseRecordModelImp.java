/*
 * Sends the farm supervision requests and also supplies the shared helpers that
 * SupervisionDiagnosisModel and SupervisionFeedModel import statically. Every method starts from
 * params, which puts in the stored session id and the pampasCall name, and then adds its own
 * fields. It ends in get or post, which pass the map through OtherUtil.getParams to a new
 * RetrofitUtil bound to the caller's listeners. Reads use GET, while create and update use POST.
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 养殖场监督检查记录的接口调用：每次带本地保存的 sid 与 pampasCall
 */
public class SuperviseRecordModelImp implements SuperviseRecordModel {
    /**
     * This is the page length for every paged call here and in the two models that import it, so
     * changing it changes all of them.
     */
    static final int PAGE_SIZE = 10;

    @Override
    public void getSupervisionRecord_gov(int pageNum, String statuses, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.record.gov.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        // The caller passes statuses already as a JSON array string, whereas
        // getSupervisionListForMap serialises a List itself.
        params.put("statuses", statuses);
        get(params, listener, failureListener);
    }

    @Override
    public void getSupervisionRecord(int pageNum, String statuses, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.record.farm.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        params.put("statuses", statuses);
        get(params, listener, failureListener);
    }

    @Override
    public void getCheckContent(SuccessListener listener, FailureListener failureListener) {
        get(params("app.supervision.checkContent.farm.list"), listener, failureListener);
    }

    @Override
    public void FindSupervision(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.record.details");
        params.put("id", id);
        get(params, listener, failureListener);
    }

    @Override
    public void CreateSupervision(String json, String status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.record.create");
        params.put("json", json);
        params.put("status", status);
        post(params, listener, failureListener);
    }

    @Override
    public void UpdateSupervision(String json, String status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.record.update");
        params.put("json", json);
        params.put("status", status);
        post(params, listener, failureListener);
    }

    @Override
    public void getSupervisionListForMap(List<Integer> statuses, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.record.map.list");
        // The list of statuses is serialised to one JSON string by GsonUtil before sending.
        params.put("statuses", GsonUtil.obj2Json(statuses));
        get(params, listener, failureListener);
    }

    @Override
    public void getSupervisionTrackList(int pageNum, int status, long farmId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.record.track.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        params.put("status", status);
        // A farmId of 0 means no farm filter, so the key is left out of the request entirely
        // rather than sent as 0.
        if (farmId != 0) {
            params.put("farmId", farmId);
        }
        get(params, listener, failureListener);
    }

    /** sid 与 pampasCall */
    static Map<String, Object> params(String pampasCall) {
        // A new map is built on each call so fields added for one request never reach another, and
        // the session id is reread from preferences every time.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        return params;
    }

    /**
     * Fires the request as GET; the diagnosis and feed models share it through static import.
     */
    static void get(Map<String, Object> params, SuccessListener listener, FailureListener failureListener) {
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    /**
     * Same as get but sent as POST; every create and update uses it.
     */
    static void post(Map<String, Object> params, SuccessListener listener, FailureListener failureListener) {
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).post();
    }
}
