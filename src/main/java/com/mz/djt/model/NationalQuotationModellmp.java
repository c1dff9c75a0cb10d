/*
 * Sends the three quotation queries as GET requests. Each public method gets a fresh parameter map
 * from params, adds its own fields (product type, date or province) and hands the map to get. No
 * state is kept between calls, and the session id is read again for every request.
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
 * 行情报价 model 实现类（类名按调用处的拼写）
 */
public class NationalQuotationModellmp implements NationalQuotationModel {

    @Override
    public void getNationalQuotationTypeDate(int type, String date, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.quotation.price.date.list");
        params.put("type", type);
        params.put("date", date);
        get(params, listener, failureListener);
    }

    @Override
    public void getNationalQuotationProvince(String province, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.quotation.price.province.today");
        params.put("province", province);
        get(params, listener, failureListener);
    }

    @Override
    public void getNationalQuotationTypeProvince(int type, String province, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.quotation.price.province.trend");
        params.put("type", type);
        params.put("province", province);
        get(params, listener, failureListener);
    }

    /**
     * The map is built per call rather than cached, so each request carries the session id stored
     * at that moment. Callers then add their own keys to the returned HashMap.
     */
    private static Map<String, Object> params(String call) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", call);
        return params;
    }

    /**
     * The map passes through OtherUtil.getParams before RetrofitUtil sends it as a GET, with the
     * caller's two listeners attached.
     */
    private static void get(Map<String, Object> params, SuccessListener listener, FailureListener failureListener) {
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }
}
