/*
 * Sends the vaccine requests: stock lists, batch details, stock changes, flow records with
 * sign-off, and loss records. Requests are built in layers. params adds the session id and call
 * name, page adds pageNum and pageSize on top, and each method then adds its own keys. Everything
 * goes through send, whose post flag picks POST for submitAccess and createVaccineLoss and GET for
 * every other call.
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.bean.RetailVaccineLossItemBean;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 疫苗：库存、流转、报损。Each call sends the stored session id as "sid" and the method name as
 * "pampasCall".
 */
public class RetailVaccineModel {
    /**
     * Created on the first getInstance call. The class keeps no other state, so sharing one
     * instance only avoids repeated allocation.
     */
    private static RetailVaccineModel instance;

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     * Every later call still takes the lock.
     */
    public static synchronized RetailVaccineModel getInstance() {
        if (instance == null) instance = new RetailVaccineModel();
        return instance;
    }

    private static Map<String, Object> params(String pampasCall) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        return params;
    }

    /**
     * Builds on params, so a paged request has sid, pampasCall, pageNum and pageSize before the
     * caller adds anything.
     */
    private static Map<String, Object> page(String pampasCall, int pageNum, int pageSize) {
        Map<String, Object> params = params(pampasCall);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return params;
    }

    /**
     * Attaches the params and listeners first and then picks the verb: true sends POST, false
     * sends GET.
     */
    private static void send(Map<String, Object> params, boolean post, SuccessListener l, FailureListener f) {
        RetrofitUtil r = new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(l).Failure(f);
        if (post) r.post();
        else r.get();
    }

    public void getVaccineStorePaging(int pageNum, int pageSize, SuccessListener l, FailureListener f) {
        send(page("app.material.vaccine.store.paging", pageNum, pageSize), false, l, f);
    }

    public void getVaccineListGov(int pageNum, int pageSize, SuccessListener l, FailureListener f) {
        send(page("app.material.vaccine.store.gov.paging", pageNum, pageSize), false, l, f);
    }

    /**
     * Not paged. Only itemId and userId are added to the base map.
     */
    public void getVaccineListBatch(long itemId, long userId, SuccessListener l, FailureListener f) {
        Map<String, Object> params = params("app.material.vaccine.batch.list");
        params.put("itemId", itemId);
        params.put("userId", userId);
        send(params, false, l, f);
    }

    /**
     * Keys by localId instead of userId, and is also not paged.
     */
    public void getVaccineStoreDetailsGov(long itemId, long localId, SuccessListener l, FailureListener f) {
        Map<String, Object> params = params("app.material.vaccine.batch.gov.list");
        params.put("itemId", itemId);
        params.put("localId", localId);
        send(params, false, l, f);
    }

    public void getVaccineStoreChangePaging(int pageNum, int pageSize, long itemId, SuccessListener l, FailureListener f) {
        // Paged, then narrowed to one itemId.
        Map<String, Object> params = page("app.material.vaccine.change.paging", pageNum, pageSize);
        params.put("itemId", itemId);
        send(params, false, l, f);
    }

    public void getVaccineWaitPaging(int pageNum, int pageSize, SuccessListener l, FailureListener f) {
        send(page("app.material.vaccine.flow.paging", pageNum, pageSize), false, l, f);
    }

    public void getAccessListForGov(int pageNum, int pageSize, long localId, SuccessListener l, FailureListener f) {
        Map<String, Object> params = page("app.material.vaccine.flow.gov.paging", pageNum, pageSize);
        params.put("localId", localId);
        send(params, false, l, f);
    }

    public void getVaccineFlowDetailsById(long id, SuccessListener l, FailureListener f) {
        Map<String, Object> params = params("app.material.vaccine.flow.details");
        params.put("id", id);
        send(params, false, l, f);
    }

    /**
     * A POST carrying only the record id, the same id that getVaccineFlowDetailsById takes.
     */
    public void submitAccess(long id, SuccessListener l, FailureListener f) {
        Map<String, Object> params = params("app.material.vaccine.flow.sign");
        params.put("id", id);
        send(params, true, l, f);
    }

    public void getVaccineDestroyPaging(int pageNum, int pageSize, SuccessListener l, FailureListener f) {
        send(page("app.material.vaccine.loss.paging", pageNum, pageSize), false, l, f);
    }

    public void getLossListForGov(int pageNum, int pageSize, long localId, SuccessListener l, FailureListener f) {
        Map<String, Object> params = page("app.material.vaccine.loss.gov.paging", pageNum, pageSize);
        params.put("localId", localId);
        send(params, false, l, f);
    }

    /**
     * Copies fourteen bean fields into separate request keys instead of sending JSON. A new bean
     * field reaches the server only if a put is added here.
     */
    public void createVaccineLoss(RetailVaccineLossItemBean bean, SuccessListener l, FailureListener f) {
        Map<String, Object> params = params("app.material.vaccine.loss.create");
        params.put("vacUserId", bean.getVacUserId());
        params.put("makerUser", bean.getMakerUser());
        params.put("createdAt", bean.getCreatedAt());
        params.put("itemId", bean.getItemId());
        params.put("itemName", bean.getItemName());
        params.put("unit", bean.getUnit());
        params.put("vacFactoryId", bean.getVacFactoryId());
        params.put("vacFactoryName", bean.getVacFactoryName());
        params.put("batchNo", bean.getBatchNo());
        params.put("expiryDate", bean.getExpiryDate());
        params.put("quantity", bean.getQuantity());
        params.put("reason", bean.getReason());
        params.put("method", bean.getMethod());
        params.put("attribute", bean.getAttribute());
        send(params, true, l, f);
    }
}
