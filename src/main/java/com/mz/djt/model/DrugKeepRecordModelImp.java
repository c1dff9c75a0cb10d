/*
 * Sends each archive call with a fresh map from params holding the stored session id and the call
 * name. The qualification list and archive paging go by GET. The qualification delete and archive
 * create go by POST, and the create sends the InspectionBean as JSON under "json".
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.bean.InspectionBean;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 兽药经营企业档案 model 实现类
 */
public class DrugKeepRecordModelImp implements DrugKeepRecordModel {

    @Override
    public void queryDrugStoreQualification(long enterpriseId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.drugs.person.qualification.list");
        params.put("enterpriseId", enterpriseId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    @Override
    public void deleteDrugPersonQualification(long enterpriseId, long userId, SuccessListener listener, FailureListener failureListener) {
        // Sent by POST like the create call. The entry is addressed by enterpriseId and userId
        // together, with no separate qualification id.
        Map<String, Object> params = params("app.drugs.person.qualification.delete");
        params.put("enterpriseId", enterpriseId);
        params.put("userId", userId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).post();
    }

    @Override
    public void queryDrugArchives(int pageNum, long enterpriseId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.drugs.archive.paging");
        // Only pageNum is sent; no page size is set here.
        params.put("pageNum", pageNum);
        params.put("enterpriseId", enterpriseId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    @Override
    public void addDrugArchive(InspectionBean inspection, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.drugs.archive.create");
        // The whole inspection is serialized into the single "json" parameter. Unlike the other
        // three calls, enterpriseId is not added as its own parameter.
        params.put("json", GsonUtil.obj2Json(inspection));
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).post();
    }

    /**
     * Makes a new map per call, with the session id read from preferences each time, as the other
     * model classes here do.
     */
    private static Map<String, Object> params(String pampasCall) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        return params;
    }
}
