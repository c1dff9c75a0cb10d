/*
 * Sends both chart requests as GET with only the parameters that HarmlessDealChartModellmp.params
 * builds for the call name. No filter, farm or date is added.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

/** Breeding-structure chart calls, each with the session id and pampasCall. */
public class BreadChartAllModellmp implements BreadChartAllModel {
    @Override
    public void getBreadChartAll(SuccessListener listener, FailureListener failureListener) {
        new RetrofitUtil().setParams(OtherUtil.getParams(HarmlessDealChartModellmp.params("app.statistics.breedChart.stock")))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getBreadChartLine(SuccessListener listener, FailureListener failureListener) {
        // Same request shape as getBreadChartAll; only the call name differs.
        new RetrofitUtil().setParams(OtherUtil.getParams(HarmlessDealChartModellmp.params("app.statistics.breedChart.week")))
                .Success(listener).Failure(failureListener).get();
    }
}
