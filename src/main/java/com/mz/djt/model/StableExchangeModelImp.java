/*
 * Sends the stable-exchange requests. Each method builds a fresh parameter map holding the stored
 * session id and a pampasCall name, then adds its own fields. It hands the map through
 * OtherUtil.getParams to a new RetrofitUtil bound to the caller's listeners. The lookup goes out
 * as GET and creation as POST.
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.bean.StableExchangeBean;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 转舍记录：按编号查询（结果在 "farmStableRecord" 节点下）、新建
 */
public class StableExchangeModelImp implements StableExchangeModel {
    @Override
    public void getExchangeById(int exchangeId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        // The session id is read from preferences again on every call, so each request carries
        // whatever value is stored at that moment.
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.jcsz.stableExchange.get");
        params.put("id", exchangeId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void createExchange(StableExchangeBean exchange, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.jcsz.stableExchange.create");
        // The whole record is sent as one JSON string under the farmStableRecord key rather than
        // as separate fields.
        params.put("farmStableRecord", GsonUtil.obj2Json(exchange));
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }
}
