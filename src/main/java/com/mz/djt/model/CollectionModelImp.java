/*
 * Implements CollectionModel by building a parameter map for each call and sending it through
 * RetrofitUtil. Every map carries a pampasCall that names the server operation and the session id
 * from preferences as "sid". Optional filters are added only when set, so the server sees them as
 * absent rather than blank. The one write goes out as POST and the four reads as GET, and results
 * go straight to the caller's listeners.
 */
package com.mz.djt.model;

import android.text.TextUtils;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;
import com.mz.djt.ImApplication;
import com.mz.djt.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class CollectionModelImp implements CollectionModel {


    /**
     * The caller supplies pampasCall, so one method can serve both the create and the update
     * operation; djtCollectReports is sent as the string it receives.
     */
    @Override
    public void createOrUpdateCollectionDetail(String djtCollectReports, String pampasCall, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("djtCollectReports", djtCollectReports);
        // The session id is read from preferences on each call, so a newly stored session is used
        // at once.
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .post();
    }

    @Override
    public void getCollectionDetailById(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.djtCollectReports.selectById");
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    @Override
    public void getCollectionList(long collectPointId, int pageNum, String status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        // -1 is the "no point" marker: the key is left out instead of sending -1.
        if (collectPointId != -1) {
            params.put("collectPointId", collectPointId);
        }
        params.put("pampasCall", "app.djtCollectReports.selectByStatus");
        params.put("status", status);
        // Pages are a fixed 20 rows; pageNum picks which page.
        params.put("pageSize", "20");
        params.put("pageNum", pageNum);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    @Override
    public void getCollectionListForGov(long collectPointId, int pageNum, String fromDate, String toDate, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        if (collectPointId != -1) {
            params.put("collectPointId", collectPointId);
        }
        // Null or empty dates are both skipped, so either end of the range can be left open.
        if (!TextUtils.isEmpty(fromDate)) {
            params.put("fromDate", fromDate);
        }
        if (!TextUtils.isEmpty(toDate)) {
            params.put("toDate", toDate);
        }

        params.put("pampasCall", "app.djtCollectReports.selectCollectReportsGov");
        params.put("pageSize", "20");
        params.put("pageNum", pageNum);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    /**
     * Lists the collection points tied to a user id; unlike the report lists, this call has no
     * paging.
     */
    @Override
    public void getCollectionPoint(long userId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pampasCall", "app.ucenter.factory.harmless.collectPoint.gov.userId.list");
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }
}
