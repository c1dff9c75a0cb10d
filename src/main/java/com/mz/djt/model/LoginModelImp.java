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
 * 登录 model 实现类
 */
public class LoginModelImp implements LoginModel {

    @Override
    public void Login(String userName, String password, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", password);
        params.put("pampasCall", "app.ucenter.user.login");
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void save(String key, String value) {
        new PreferencesUtil(ImApplication.mAppContext).put(key, value);
    }

    @Override
    public void logout(String sessionId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", sessionId);
        params.put("pampasCall", "app.ucenter.user.logout");
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }
}
