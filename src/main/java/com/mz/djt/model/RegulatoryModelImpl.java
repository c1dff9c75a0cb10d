/*
 * Sends the safety-supervision and inspection calls. Each method builds a new map with the session
 * id and a pampasCall, adds its own fields and passes it through OtherUtil.getParams to
 * RetrofitUtil. The two create calls use POST and the rest use GET. The two per-enterprise paged
 * lists share operPage and differ only in their pampasCall.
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
 * 安全监管：检查项、保存记录、被监管企业、企业的历史记录
 */
public class RegulatoryModelImpl implements RegulatoryModel {
    @Override
    public void queryCheckContent(SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.security.checkContent.list");
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void addSave(String json, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.security.supervise.create");
        // The JSON is forwarded unchecked under the key json.
        params.put("json", json);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void getEnterprises(SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        // No caller argument filters this list; the request carries only the session and the call
        // name.
        params.put("pampasCall", "app.security.enterprise.list");
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getSuperviseRecords(long enterpriseId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.security.supervise.enterprise.list");
        // enterpriseId is a primitive long here, so it is always sent, unlike the nullable filter
        // in operPage. This call also sends no page number.
        params.put("enterpriseId", enterpriseId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    /** 检查监督记录分页；id 为空时不按编号筛选 */
    @Override
    public void queryInseptList(int pageNum, Long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.jcjd.inspection.paging");
        // No pageSize is sent by any paged call in this class.
        params.put("pageNum", pageNum);
        // This uses the same pampasCall as queryInseptOperList, but filters by id where that one
        // filters by enterpriseId; both skip their key when it is null.
        if (id != null) params.put("id", id);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    /** 新建检查监督记录，json 为 DruInspectionAndSupervisionBean */
    @Override
    public void createInspect(String json, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.jcjd.inspection.create");
        // The JSON goes under druInspectionAndSupervision, not under json as in addSave; the two
        // create calls use different keys for their payload.
        params.put("druInspectionAndSupervision", json);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void querySaveOperList(int pageNum, Long enterpriseId, SuccessListener listener, FailureListener failureListener) {
        // This has the same page layout as queryInseptOperList; only the pampasCall differs.
        operPage("app.security.supervise.enterprise.paging", pageNum, enterpriseId, listener, failureListener);
    }

    @Override
    public void queryInseptOperList(int pageNum, Long enterpriseId, SuccessListener listener, FailureListener failureListener) {
        operPage("app.jcjd.inspection.paging", pageNum, enterpriseId, listener, failureListener);
    }

    /**
     * Shared by both per-enterprise lists. A null enterpriseId omits the key: querySaveOperList(1,
     * null) sends only sid, pampasCall and pageNum=1, while querySaveOperList(1, 42L) adds
     * enterpriseId=42.
     */
    private static void operPage(String pampasCall, int pageNum, Long enterpriseId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        params.put("pageNum", pageNum);
        if (enterpriseId != null) params.put("enterpriseId", enterpriseId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }
}
