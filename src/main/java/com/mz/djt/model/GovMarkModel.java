/*
 * Pages through ear-tag stock movements for county and town governments. A caller first lists the
 * in or out batches for a location, then the tags inside one chosen batch. Eight of the public
 * methods only pick a pampasCall name (in or out, city or town, for batch lists and again for
 * batch details) and forward everything else to two private builders. Each builder assembles a
 * fresh parameter map and sends it with RetrofitUtil's get(). A lazily created shared instance is
 * reached through getInstance, and the class keeps no other state.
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
 * 县市/乡镇耳标入库、出库批次及批次中的耳标。Each call sends the stored session id as "sid" and the
 * method name as "pampasCall".
 */
public class GovMarkModel {
    private static GovMarkModel instance;

    /**
     * Synchronized, so that two threads calling it first still share one instance. No constructor
     * is declared, so the implicit public one also allows new GovMarkModel() elsewhere.
     */
    public static synchronized GovMarkModel getInstance() {
        if (instance == null) instance = new GovMarkModel();
        return instance;
    }

    /**
     * Shared by the four batch-list methods. localId and pageSize are sent exactly as the caller
     * gives them, with no defaults and no checks.
     */
    private void batches(String pampasCall, int pageNum, int pageSize, long localId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("localId", localId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    /**
     * Shared by the four detail methods. mark goes into the map as given, so a null mark is stored
     * as a null value in the HashMap, and what the request then carries depends on
     * OtherUtil.getParams.
     */
    private void details(String pampasCall, int pageNum, int pageSize, long batchId, String mark, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("batchId", batchId);
        params.put("mark", mark);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    public void getMarkListInCityGov(int pageNum, int pageSize, long localId, SuccessListener l, FailureListener f) {
        batches("app.material.earmark.gov.in.city.paging", pageNum, pageSize, localId, l, f);
    }

    public void getMarkListInTownGov(int pageNum, int pageSize, long localId, SuccessListener l, FailureListener f) {
        batches("app.material.earmark.gov.in.town.paging", pageNum, pageSize, localId, l, f);
    }

    public void getMarkListOutCityGov(int pageNum, int pageSize, long localId, SuccessListener l, FailureListener f) {
        batches("app.material.earmark.gov.out.city.paging", pageNum, pageSize, localId, l, f);
    }

    public void getMarkListOutTownGov(int pageNum, int pageSize, long localId, SuccessListener l, FailureListener f) {
        batches("app.material.earmark.gov.out.town.paging", pageNum, pageSize, localId, l, f);
    }

    public void getMarkListDetailsInCityGov(int pageNum, int pageSize, long batchId, String mark, SuccessListener l, FailureListener f) {
        details("app.material.earmark.gov.in.city.detail.paging", pageNum, pageSize, batchId, mark, l, f);
    }

    public void getMarkListDetailsOutCityGov(int pageNum, int pageSize, long batchId, String mark, SuccessListener l, FailureListener f) {
        details("app.material.earmark.gov.out.city.detail.paging", pageNum, pageSize, batchId, mark, l, f);
    }

    public void getMarkListDetailsInTownGov(int pageNum, int pageSize, long batchId, String mark, SuccessListener l, FailureListener f) {
        details("app.material.earmark.gov.in.town.detail.paging", pageNum, pageSize, batchId, mark, l, f);
    }

    public void getMarkListDetailsOutTownGov(int pageNum, int pageSize, long batchId, String mark, SuccessListener l, FailureListener f) {
        details("app.material.earmark.gov.out.town.detail.paging", pageNum, pageSize, batchId, mark, l, f);
    }
}
