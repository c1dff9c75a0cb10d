/*
 * Sends admission inspection requests through RetrofitUtil. A shared helper builds the base
 * parameter map, each public method adds its own fields, and OtherUtil.getParams converts the map
 * before it is sent. Reads use GET, while create and update both go through one private save that
 * posts the bean as JSON with a status. getAdmissionListForButcher is an extra query that the
 * interface does not declare.
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.bean.AdmissionInspectionBean;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Admission inspection calls. Each sends the stored session id as "sid" and the call name as
 * "pampasCall"; a record goes as JSON under "json".
 */
public class AdmissionInspectionModelIpl implements AdmissionInspectionModel {

    /**
     * Builds a fresh map on each call and reads the session id from preferences every time, so the
     * next request uses whatever session id is stored at that moment.
     */
    private static Map<String, Object> params(String call) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", call);
        return params;
    }

    @Override
    public void getAdmissionList(int pageNum, int pageSize, int status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.quarantine.admission.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("status", status);
        // Sends pageSize and status unchanged, so a status of -1 for all records and a pageSize of
        // 0 or less are left for the server to interpret.
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getAdmissionDetailsById(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.quarantine.admission.findById");
        params.put("id", id);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    @Override
    public void createAdmission(AdmissionInspectionBean bean, int status, SuccessListener listener, FailureListener failureListener) {
        save("app.quarantine.admission.create", bean, status, listener, failureListener);
    }

    @Override
    public void updateAdmission(AdmissionInspectionBean bean, int status, SuccessListener listener, FailureListener failureListener) {
        save("app.quarantine.admission.update", bean, status, listener, failureListener);
    }

    /**
     * Serves both create and update, which differ only in the call name. GsonUtil serializes the
     * bean into "json", and status is sent beside it, not inside the JSON.
     */
    private void save(String call, AdmissionInspectionBean bean, int status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params(call);
        params.put("json", GsonUtil.obj2Json(bean));
        params.put("status", status);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).post();
    }

    /** 屠宰场已提交且尚有可申报数的入场查验单，回数组 */
    public void getAdmissionListForButcher(long butcherId, SuccessListener listener, FailureListener failureListener) {
        // AdmissionInspectionModel does not declare this method, so callers must hold the concrete
        // class to reach it.
        Map<String, Object> params = params("app.quarantine.admission.butcher.list");
        params.put("butcherId", butcherId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }
}
