/*
 * Sends the vaccinator's ear-mark requests: stock paging and totals, entry of a number range, loss
 * records and use records. Each public method builds a map with the private params helper and adds
 * its own fields. It then hands the map to get for reads or to post for writes. Both wrap the map
 * with OtherUtil.getParams and send it through a new RetrofitUtil carrying the caller's listeners.
 * The class has no fields, so calls are independent and results come back only through the
 * listeners.
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.bean.RetailMarkUseBean;
import com.mz.djt.bean.RetailsBatchMarkBean;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 防疫员耳标：库存、录入、报损、领用。Each call sends the stored session id as "sid" and the method
 * name as "pampasCall".
 */
public class RetailMarkModel {

    /**
     * Works the same as the RetailModelImp helper. The session id is read from preferences on
     * every call, so each request uses whatever id is stored at that moment.
     */
    private static Map<String, Object> params(String pampasCall) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        return params;
    }

    private static void get(Map<String, Object> params, SuccessListener listener, FailureListener failureListener) {
        // Each request gets a fresh RetrofitUtil, so it carries only its own listeners. post below
        // differs only in its final send call.
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    private static void post(Map<String, Object> params, SuccessListener listener, FailureListener failureListener) {
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).post();
    }

    /** 本人库存中的耳标，按动物类型 */
    public void getMarkStorePaging(int pageNum, int pageSize, int type, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.material.earmark.store.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // type narrows the stock by ear-mark type. The offline variant below sends the same call
        // without this key.
        params.put("earmarkType", type);
        get(params, listener, failureListener);
    }

    /** 本人库存中的全部耳标（离线缓存用），不分动物类型 */
    public void getOfflineMarkStorePaging(int pageNum, int pageSize, SuccessListener listener, FailureListener failureListener) {
        // Differs from getMarkStorePaging only by leaving out earmarkType.
        Map<String, Object> params = params("app.material.earmark.store.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        get(params, listener, failureListener);
    }

    /** 区域内防疫员的库存耳标 */
    public void getMarkStoreForGov(int pageNum, int pageSize, long localId, int type, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.material.earmark.store.gov.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The region goes under localId, the same key getMarkLossGovPaging uses for its regionId.
        params.put("localId", localId);
        params.put("earmarkType", type);
        get(params, listener, failureListener);
    }

    /** {"total": 录入总数, "unuse": 剩余库存} */
    public void getMarkStoreTotal(int type, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.material.earmark.store.total");
        params.put("earmarkType", type);
        get(params, listener, failureListener);
    }

    /** 录入一段连续耳标 */
    public void createMarkGroup(RetailsBatchMarkBean bean, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.material.earmark.group.create");
        // Only the two endpoints of the range are sent, as the bean returns them. The numbers
        // between them are not listed.
        params.put("vacUserId", bean.getVacUserId());
        params.put("earmarkNumberStart", bean.getEarmarkNumberStart());
        params.put("earmarkNumberEnd", bean.getEarmarkNumberEnd());
        params.put("earmarkType", bean.getEarmarkType());
        post(params, listener, failureListener);
    }

    /** {"total": 报损单数, "earmarkCount": 报损耳标数} */
    public void getMarkLossTotal(SuccessListener listener, FailureListener failureListener) {
        get(params("app.material.earmark.loss.total"), listener, failureListener);
    }

    /** 本人的报损单 */
    public void getMarkLossPaging(int pageNum, int pageSize, int type, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.material.earmark.loss.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("earmarkType", type);
        get(params, listener, failureListener);
    }

    /** 区域内的报损单；regionId 为 0 时不限区域 */
    public void getMarkLossGovPaging(int pageNum, int pageSize, long regionId, int type, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.material.earmark.loss.gov.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The method's regionId is sent under the key localId, so a regionId of 0 sends localId=0.
        params.put("localId", regionId);
        params.put("earmarkType", type);
        get(params, listener, failureListener);
    }

    public void createMarkLoss(RetailMarkLossBean bean, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.material.earmark.loss.create");
        // Fields are sent one key each. id, number, earmarkNumberCount, earmarkNumberJson and
        // localName are not sent.
        params.put("lossDate", bean.getLossDate());
        params.put("farmsId", bean.getFarmsId());
        params.put("farmsName", bean.getFarmsName());
        params.put("lossType", bean.getLossType());
        params.put("earmarkType", bean.getEarmarkType());
        params.put("vacUserId", bean.getVacUserId());
        // The list becomes one JSON array string, so two ear marks go as a single string holding a
        // two-element array.
        params.put("earmarkNumberList", GsonUtil.obj2Json(bean.getEarmarkNumberList()));
        post(params, listener, failureListener);
    }

    /** 本人的领用记录 */
    public void getMarkUsePaging(int pageNum, int pageSize, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.material.earmark.use.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        get(params, listener, failureListener);
    }

    /**
     * Sends the same keys as createMarkLoss, but with useDate in place of lossDate and no
     * lossType.
     */
    public void createMarkUse(RetailMarkUseBean bean, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.material.earmark.use.create");
        params.put("useDate", bean.getUseDate());
        params.put("farmsId", bean.getFarmsId());
        params.put("farmsName", bean.getFarmsName());
        params.put("earmarkType", bean.getEarmarkType());
        params.put("vacUserId", bean.getVacUserId());
        params.put("earmarkNumberList", GsonUtil.obj2Json(bean.getEarmarkNumberList()));
        post(params, listener, failureListener);
    }
}
