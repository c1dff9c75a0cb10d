/*
 * Sends the origin-quarantine declaration calls. Each method builds a new map with the session id,
 * a pampasCall and its own fields, then passes it through OtherUtil.getParams to RetrofitUtil with
 * the caller's listeners. The two reads, the detail by id and the village list, use GET; the six
 * calls that create or change a declaration use POST. Only processCheck serializes an object here;
 * the create and update calls take JSON the caller has already built.
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.bean.QuarantineFlowBean;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 产地检疫申报
 */
public class QuarantineCenterModelImp implements QuarantineCenterModel {
    @Override
    public void FindQuarantineByID(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.quarantine.animal.findById");
        params.put("id", id);
        // This is a GET because it only reads, and the id is its only filter.
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void CreateQuarantine(String json, int status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.quarantine.animal.create");
        // json is forwarded as the caller built it, with no check here, so its shape is the
        // caller's responsibility. status travels as a separate field rather than inside the JSON.
        params.put("json", json);
        params.put("status", status);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void UpdateQuarantine(String json, int status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        // This sends the same keys as CreateQuarantine; only the pampasCall tells the server to
        // update rather than create.
        params.put("pampasCall", "app.quarantine.animal.update");
        params.put("json", json);
        params.put("status", status);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void processCheck(QuarantineFlowBean flowBean, int status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.quarantine.animal.check.process");
        // The flow bean is serialized here with GsonUtil.obj2Json, so a change to
        // QuarantineFlowBean's fields can change the JSON the server receives.
        params.put("json", GsonUtil.obj2Json(flowBean));
        params.put("status", status);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void certSubmit(long id, String certNumber, String certImg, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.quarantine.animal.cert.submit");
        params.put("id", id);
        // certNumber and certImg are put as given. HashMap accepts null values, so a missing image
        // reaches getParams as a null entry.
        params.put("certNumber", certNumber);
        params.put("certImg", certImg);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void notCertSubmit(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.quarantine.animal.notCert.submit");
        // Only the id is sent, unlike certSubmit, which also carries the certificate number and
        // image.
        params.put("id", id);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void decreaseStatus(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.quarantine.animal.status.decrease");
        // Only the id is sent; which status the declaration falls back to is not chosen here.
        params.put("id", id);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void getVillages(SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        // There is no filter beyond the session: no argument from the caller scopes the list.
        params.put("pampasCall", "app.quarantine.animal.villages.list");
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }
}
