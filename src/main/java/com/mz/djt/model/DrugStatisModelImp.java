/*
 * Fetches drug ledger statistics, either for one store or for the officials. The two calls differ
 * only in the pampasCall name and share one private helper, which adds the stored session id and
 * sends the map with RetrofitUtil's get().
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

public class DrugStatisModelImp implements DrugStatisModel {
    @Override
    public void getEnterpriseStatis(SuccessListener listener, FailureListener failureListener) {
        get("app.drugs.statistics.enterprise", listener, failureListener);
    }

    @Override
    public void getGovStatis(SuccessListener listener, FailureListener failureListener) {
        get("app.drugs.statistics.gov", listener, failureListener);
    }

    private static void get(String call, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        // The session id is read from preferences on every call rather than kept in a field, so
        // each request uses whatever id is stored at that moment.
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", call);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }
}
