/*
 * Builds every call name from the kind string. Paged reads go by GET with pageNum and
 * enterpriseId, and new entries go by POST with the bean as JSON under "json".
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.bean.DrugAccountBean;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 兽药台账 model 实现类：app.drugs.account.{kind}.paging / .create
 */
public class DrugAccountModelImp implements DrugAccountModel {

    @Override
    public void getAccountPaging(String kind, int pageNum, long enterpriseId, SuccessListener listener, FailureListener failureListener) {
        // Built by plain concatenation: with kind PURCHASE this is
        // "app.drugs.account.purchase.paging", and any other string is inserted unchanged.
        Map<String, Object> params = params("app.drugs.account." + kind + ".paging");
        params.put("pageNum", pageNum);
        params.put("enterpriseId", enterpriseId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    @Override
    public void addAccount(String kind, DrugAccountBean bean, SuccessListener listener, FailureListener failureListener) {
        // Per the interface only PURCHASE or SALE belong here, giving e.g.
        // "app.drugs.account.sale.create".
        Map<String, Object> params = params("app.drugs.account." + kind + ".create");
        params.put("json", GsonUtil.obj2Json(bean));
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).post();
    }

    /**
     * Makes a new map per request, holding the stored session id and the call name.
     */
    private static Map<String, Object> params(String pampasCall) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        return params;
    }
}
