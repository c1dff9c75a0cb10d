/*
 * Sends ear-mark queries and batch creation to the pampasCall-style backend through RetrofitUtil.
 * Each method fills a map with the session id as "sid", the operation name and its filters, then
 * hands the map to RetrofitUtil with the caller's listeners. Several calls also send the user's
 * role read from the "approleCode" preference. Some reads set a cache whose key is the fixed
 * operation name rather than the full parameter set.
 */
package com.mz.djt.model;

import android.util.Log;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;
import com.mz.djt.ImApplication;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkModelImp implements MarkModel {
    @Override
    public void getMarksByFarmId(long farmsId, String batch, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.biz.earMarks.farms.batch.list");
        // A null batch leaves the key out, which asks for marks across all batches of the farm.
        if (batch != null) params.put("batch", batch);
        params.put("farmsId", farmsId);
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    @Override
    public void getMarksGroupByBatch(int pageNum, long farmsId, String farmsName, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.biz.EarMarks.farms.paging");
        params.put("pageNum", pageNum);
        // The page size is fixed at 16 here. A farmsId of 0 is the "no farm" marker and is not
        // sent.
        params.put("pageSize", 16);
        if (farmsId != 0) {
            params.put("farmsId", farmsId);
        }
        // A null farm name leaves the key out: no name filter.
        if (farmsName != null) params.put("farmsName", farmsName);
        params.put("role", new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    @Override
    public void getMarksByFarm(String batch, int pageNum, long farmsId, String farmsName, String statusList, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.biz.earMarks.farms.status.paging");
        params.put("pageNum", pageNum);
        if (farmsId != 0) {
            params.put("farmsId", farmsId);
        }
        if (farmsName != null) params.put("farmsName", farmsName);
        params.put("statusList", statusList);
        Log.i("MarkModelImp", "to this");
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .setCache("app.biz.earMarks.farms.status.paging", 604800000)
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    @Override
    public void createMarksBatch(List<EarMarkBean> earMarks, SuccessListener listener, FailureListener failureListener) {
        // A null list sends no request, and neither listener is called.
        if (earMarks != null) {
            List<String> marksList = new ArrayList<>();
            long farmId = 0;
            for (EarMarkBean em : earMarks) {
                marksList.add(em.getMarkNumber());
                // The farm id comes from the last element, so a batch is sent under a single farm.
                // Two marks "A1" and "A2" on farm 5 send ["A1","A2"] with farmsId 5. An empty list
                // sends an empty mark list with farmsId 0.
                farmId = em.getFarmsId();
            }
            String earMarkList = GsonUtil.obj2Json(marksList);
            Map<String, Object> params = new HashMap<>();
            params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
            params.put("pampasCall", "app.biz.EarMarks.batch.list.create");
            params.put("earMarkList", earMarkList);
            params.put("farmsId", farmId);
            new RetrofitUtil()
                    .setParams(OtherUtil.getParams(params))
                    .Success(listener)
                    .Failure(failureListener)
                    .post();
        }
    }

    @Override
    public void getDeathMarks(long factoryOrPointId, int markType, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("factoryOrPointId", factoryOrPointId);
        // markType is an int here, while getOriginDetailByEarMark sends its markType as a string.
        params.put("markType", markType);
        params.put("pampasCall", "app.djtCorpseMarkNumbers.selectMarkNumberByFarmOrPointId");
        params.put("role", new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .setCache("app.djtCorpseMarkNumbers.selectMarkNumberByFarmOrPointId", 604800000)
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    @Override
    public void getOriginDetailByEarMark(String markNumber, String markType, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        // Traces a single mark's origin; the role is sent so the server can scope the trace.
        params.put("pampasCall", "trace.by.mark.number");
        params.put("markNumber", markNumber);
        params.put("markType", markType);
        params.put("role", new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    @Override
    public void getOriginIdByQuarantNumber(String quarantineCertNumber, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        // Looks up the origin report id from a quarantine certificate number.
        params.put("pampasCall", "trace.breed.report.id.by.number");
        params.put("quarantineCertNumber", quarantineCertNumber);
        params.put("role", new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    @Override
    public void getMarksForSelect(int pageNum, int pageSize, long farmsId, String statusList, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("pampasCall", "app.biz.earMarks.farms.status.paging");
        // Unlike getMarksByFarm, farmsId is always sent here, with 0 included, and the caller
        // chooses the page size.
        params.put("farmsId", farmsId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("statusList", statusList);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .setCache("app.biz.earMarks.farms.status.paging", 604800000)
                .Success(listener)
                .Failure(failureListener)
                .get();
    }
}
