/*
 * Runs three GET lookups for a user: certification points, declaration points and butcher
 * factories. Each method builds its own map with the session id, a pampasCall and the userId. The
 * three differ only in the call name, so a new lookup of this kind can follow any of them.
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
 * 用户所在市的发证点、申报点、屠宰场
 */
public class OrganizationModelImp implements OrganizationModel {
    @Override
    public void getCertificationPointsList(long userId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.org.certificationPoints.list");
        // userId is sent as given; none of the three methods checks it, so a value of 0 goes to
        // the server unchanged.
        params.put("userId", userId);
        // These use GET because all three only read; the listeners come straight from the caller.
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getDeclarationPointsList(long userId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.org.declarationPoints.list");
        params.put("userId", userId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getButcherListByUserId(long userId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.factory.butcher.city.list");
        params.put("userId", userId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }
}
