/*
 * Sends the farm staff requests through one helper that starts each parameter map with the stored
 * session id and the pampasCall name. Each method then adds its own fields and fires a new
 * RetrofitUtil with the caller's listeners. Only the list query is a GET; add, update and delete
 * are POSTs.
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.bean.StaffBean;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 养殖场员工管理 model 实现类
 */
public class StaffModelImpl implements StaffModel {

    @Override
    public void queryStaffList(long farmsId, int pageNum, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.ucenter.factory.staff.list");
        params.put("farmsId", farmsId);
        // No page size is sent with this query, so the page length is left to the server.
        params.put("pageNum", pageNum);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    @Override
    public void addStaff(StaffBean staffBean, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.ucenter.factory.staff.create");
        // Add serialises the bean itself, while updateStaff expects the caller to pass JSON
        // already built; both send it under the same json key.
        params.put("json", GsonUtil.obj2Json(staffBean));
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).post();
    }

    @Override
    public void updateStaff(String json, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.ucenter.factory.staff.update");
        params.put("json", json);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).post();
    }

    @Override
    public void deleteStaff(long userId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.ucenter.factory.staff.delete");
        params.put("userId", userId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).post();
    }

    /**
     * Returns a new mutable map on each call, so each request adds its fields without touching any
     * other request's map.
     */
    private static Map<String, Object> params(String pampasCall) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        return params;
    }
}
