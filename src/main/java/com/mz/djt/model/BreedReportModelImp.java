/*
 * Requests the breed report statistics of one farm as a single GET carrying farmId, dateType,
 * dateStr, the stored session id and the call name.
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
 * 养殖统计 model 实现类
 */
public class BreedReportModelImp implements BreedReportModel {
    @Override
    public void getBreedReportData(long farmId, int dateType, String dateStr, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("farmId", farmId);
        params.put("dateType", dateType);
        // dateStr is sent as given and should match dateType, e.g. dateType 2 with "2018-04". No
        // format check happens here.
        params.put("dateStr", dateStr);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.farmrecords.breed.report.statistics");
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }
}
