/*
 * Fetches figures for one farm. The three public calls differ only in the call name they pass to
 * the private call helper. That helper adds farmsId and sends a GET through RetailModelImp's
 * shared helpers.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.Map;

import static com.mz.djt.model.RetailModelImp.get;
import static com.mz.djt.model.RetailModelImp.params;

/**
 * 一户的台账：各病种免疫数、各畜种存栏、已佩戴的耳标。
 */
public class RetailDetailModel {
    /**
     * Created when the class loads, so getInstance needs no locking and every caller gets the same
     * instance. The class has no other state.
     */
    private static final RetailDetailModel INSTANCE = new RetailDetailModel();

    public static RetailDetailModel getInstance() {
        return INSTANCE;
    }

    /** {"1": n, …, "11": n}：1 猪口蹄疫 … 9 鹅禽流感，10 其它禽，11 新城疫。 */
    public void getImmune(long farmId, SuccessListener listener, FailureListener failureListener) {
        call("app.shda.retailDetail.immune", farmId, listener, failureListener);
    }

    /** {"pig", "ox", "sheep", "chicken", "duck", "goose", "other"}：当前存栏。 */
    public void getStock(long farmId, SuccessListener listener, FailureListener failureListener) {
        call("app.shda.retailDetail.stock", farmId, listener, failureListener);
    }

    /** {耳标号: 畜种}，畜种 1 猪，2 牛，3 羊。 */
    public void getMark(long farmId, SuccessListener listener, FailureListener failureListener) {
        call("app.shda.retailDetail.mark", farmId, listener, failureListener);
    }

    /**
     * pampasCall names the server method, and farmsId is the only extra key. The reply goes
     * straight to the caller's listeners.
     */
    private void call(String pampasCall, long farmId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params(pampasCall);
        params.put("farmsId", farmId);
        get(params, listener, failureListener);
    }
}
