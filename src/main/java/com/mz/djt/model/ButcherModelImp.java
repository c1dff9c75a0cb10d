/*
 * Turns each declaration call into one request. params starts a fresh map with the session id and
 * call name, each method adds its own fields, and get or post sends it with the caller's
 * listeners. Lists, detail, certificate count and certificate pages go by GET. Create and update
 * go by POST, with the whole ButcherBean as JSON and the target status beside it. The class keeps
 * no state between calls.
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.bean.ButcherBean;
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
 * Slaughter quarantine calls. Each sends the stored session id as "sid" and the call name as
 * "pampasCall"; status lists go as JSON arrays, records as JSON under "json".
 */
public class ButcherModelImp implements ButcherModel {

    /**
     * A new map is made per call, so two requests never share a parameter map. The session id is
     * read from preferences each time, so the latest stored value is used.
     */
    private static Map<String, Object> params(String call) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", call);
        return params;
    }

    /**
     * get and post both pass the map through OtherUtil.getParams and differ only in the final
     * get() or post().
     */
    private static void get(Map<String, Object> params, SuccessListener listener, FailureListener failureListener) {
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    private static void post(Map<String, Object> params, SuccessListener listener, FailureListener failureListener) {
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).post();
    }

    @Override
    public void getButcherQuarantineGovList(int pageNum, List<Integer> statusList, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.quarantine.butcher.gov.paging");
        params.put("pageNum", pageNum);
        // The status list goes as the single string GsonUtil.obj2Json makes of it, not as repeated
        // parameters.
        params.put("statuses", GsonUtil.obj2Json(statusList));
        get(params, listener, failureListener);
    }

    @Override
    public void getButcherListForButcher(int pageNum, long butcherId, List<Integer> statusList, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.quarantine.butcher.paging");
        params.put("pageNum", pageNum);
        // Same request as the government list plus butcherId, which limits the page to one
        // slaughterhouse.
        params.put("butcherId", butcherId);
        params.put("statuses", GsonUtil.obj2Json(statusList));
        get(params, listener, failureListener);
    }

    @Override
    public void getButcherDetailsById(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.quarantine.butcher.findById");
        params.put("id", id);
        get(params, listener, failureListener);
    }

    @Override
    public void createButcher(ButcherBean bean, int status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.quarantine.butcher.create");
        // The status travels as its own parameter next to the bean's JSON.
        params.put("json", GsonUtil.obj2Json(bean));
        params.put("status", status);
        post(params, listener, failureListener);
    }

    @Override
    public void updateButcher(ButcherBean bean, int status, SuccessListener listener, FailureListener failureListener) {
        // Same fields as createButcher; only the call name differs.
        Map<String, Object> params = params("app.quarantine.butcher.update");
        params.put("json", GsonUtil.obj2Json(bean));
        params.put("status", status);
        post(params, listener, failureListener);
    }

    @Override
    public void getButcherCertCount(long id, SuccessListener listener, FailureListener failureListener) {
        // Takes the declaration id as "id", while getButcherCerts names the declaration
        // "reportId".
        Map<String, Object> params = params("app.quarantine.butcher.cert.count");
        params.put("id", id);
        get(params, listener, failureListener);
    }

    @Override
    public void getButcherCerts(int pageNum, int pageSize, long reportId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.quarantine.butcher.cert.paging");
        params.put("pageNum", pageNum);
        // pageSize is chosen by the caller here, unlike the list calls, which send only pageNum.
        params.put("pageSize", pageSize);
        params.put("reportId", reportId);
        get(params, listener, failureListener);
    }
}
