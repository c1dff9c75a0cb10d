/*
 * Builds and sends the user-account requests used by the login and profile screens. Most methods
 * follow the same steps. They fill a new parameter map with their own keys, the session id stored
 * under "sessionId" (which LoginPresenter saves after a successful login) and a pampasCall value
 * that differs per method. They then pass the map through OtherUtil.getParams and hand the result
 * to a fresh RetrofitUtil with the caller's success and failure listeners. Lookups go out with get
 * and updates with post, while the two version checks skip the map and call a fixed address with
 * the code appended.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;
import com.mz.djt.ImApplication;
import com.mz.djt.ui.login.FactoryUserInfoBean;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * user model 实现类
 */

public class UserInfoModelImp implements UserInfoModel {

    /**
     * Base address for checkAppVersion. The caller's code is concatenated directly after the
     * trailing "code=" with no escaping.
     */
    private final String UPDATE_URL ="http://appupdate.example:8001/app?area=hubei&project=djt&code=";
    /**
     * Identical to UPDATE_URL except for the project query value; only checkDrugAppVersion uses
     * it.
     */
    private final String urlAddress="http://appupdate.example:8001/app?area=hubei&project=shouyaodian&code=";
    @Override
    public void getButcherManagerInfo(long userId, SuccessListener listener, FailureListener failureListener) {
        // Each call builds its own map and RetrofitUtil, so requests share no state beyond the
        // stored session id.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The sid value is read from the "sessionId" entry that LoginPresenter writes after a
        // successful login, so these lookups belong after login.
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.factory.butcher.userId.query");
        // Only the map returned by OtherUtil.getParams is sent, so every key has to be added
        // before this call.
        params = OtherUtil.getParams(params);
        // The listeners are passed through untouched, and the result reaches the caller only
        // through them.
        new RetrofitUtil().setParams(params)
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getCollectManagerInfo(long userId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.factory.harmless.collectPoint.userId.query");
        params = OtherUtil.getParams(params);
        new RetrofitUtil().setParams(params)
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getLogisManagerInfo(long userId, SuccessListener listener, FailureListener failureListener) {
        Map<String,Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.factory.harmless.logistics.userId.query");
        params = OtherUtil.getParams(params);
        new RetrofitUtil().setParams(params)
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getBreedManagerInfo(long userId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.factory.farms.userId.query");
        params = OtherUtil.getParams(params);
        // This lookup, unlike most here, sets a cache entry named breedManager. Its duration is 7
        // * 24 * 60 * 60 * 1000L = 604,800,000, which is seven days counted in milliseconds.
        new RetrofitUtil().setParams(params).setCache("breedManager", 7 * 24 * 60 * 60 * 1000L)
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getFactoryUserInfo(long userId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.user.factory.userId.query");
        params = OtherUtil.getParams(params);
        new RetrofitUtil().setParams(params)
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getGovUserInfo(long userId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.user.gov.userId.query");
        params = OtherUtil.getParams(params);
        // Cached under the key GovUseInfo with the same seven-day duration. getBreedManagerInfo is
        // the only other method in this class that sets a cache.
        new RetrofitUtil().setParams(params).setCache("GovUseInfo", 7 * 24 * 60 * 60 * 1000L)
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void updateFactoryUser(FactoryUserInfoBean factoryUser, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        // The bean is turned into JSON, and the listed properties are stripped from that JSON
        // before it is sent as the mzUser string. Only the remaining fields reach the server.
        String mzUser = GsonUtil.removeProperty(GsonUtil.obj2Json(factoryUser), "password", "factoryUserType",
                "master", "factoryId", "address", "updatedAt","createdAt");
        params.put("mzUser", mzUser);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.user.updateMzUser");
        params = OtherUtil.getParams(params);
        // Both profile updates post with pampasCall app.ucenter.user.updateMzUser. They differ
        // only in the bean type and in which properties are removed.
        new RetrofitUtil().setParams(params)
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void updateGovUser(GovUserInfoBean govUser, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        // Strips a longer list than the factory update: besides password and timestamps, it
        // removes the level, org and the province-to-town names and ids.
        String mzUser =  GsonUtil.removeProperty(GsonUtil.obj2Json(govUser), "password", "userLevel",
                "areaId", "orgId","orgName","province","city","county","town",
                "provinceId","cityId","countyId","townId", "address","updatedAt","createdAt");
        params.put("mzUser", mzUser);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.user.updateMzUser");
        params = OtherUtil.getParams(params);
        new RetrofitUtil().setParams(params)
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void modifyPassword(Map<String, Object> password, SuccessListener listener, FailureListener failureListener) {
        // The caller's map is copied, so adding sid and pampasCall leaves it unchanged. The keys
        // the caller supplied are sent as given.
        Map<String, Object> params = new HashMap<>(password);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.sso.update.password");
        params = OtherUtil.getParams(params);
        new RetrofitUtil().setParams(params).Success(listener)
                .Failure(failureListener).post();
    }

    /**
     * 检测app版本更新
     */
    @Override
    public void checkAppVersion(String code, SuccessListener listener, FailureListener failureListener) {
        // Sends no parameter map and no session id. The request goes to UPDATE_URL plus code and
        // is issued through getNews rather than get.
        new RetrofitUtil().setUrl(UPDATE_URL +
                code).Success(listener).Failure(failureListener).getNews();
    }
    /**
     * 检测药店app版本更新
     */
    @Override
    public void checkDrugAppVersion(String code, SuccessListener listener, FailureListener failureListener) {
        // Same flow as checkAppVersion, but against urlAddress.
        String url=urlAddress+code;
        new RetrofitUtil().setUrl(url)
                .Success(listener).Failure(failureListener).getNews();
    }

    /**
     * 查询当前登陆的人员所属企业
     */
    @Override
    public void queryEnterpry(SuccessListener listener, FailureListener errorListener) {
        // Sends only the session id and pampasCall, with no user id.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.drugs.user.enterprise.relation");
        params = OtherUtil.getParams(params);
        new RetrofitUtil()
                .setParams(params)
                .Success(listener)
                .Failure(errorListener)
                .get();
    }

    /**
     * 查询经营人信息
     */
    @Override
    public void queryOperPerson(SuccessListener listener, FailureListener errorListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.drugs.user.info");
        params = OtherUtil.getParams(params);
        new RetrofitUtil()
                .setParams(params)
                .Success(listener)
                .Failure(errorListener)
                .get();
    }

    @Override
    public void getAdministerButcher(long userId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall","app.ucenter.factory.butcher.gov.userId.query");
        params = OtherUtil.getParams(params);
        new RetrofitUtil().setParams(params).Success(listener)
                .Failure(failureListener).get();
    }

    @Override
    public void getOwnerList(SuccessListener listener, FailureListener errorListener) {
        // Like queryEnterpry and queryOperPerson, this sends no user id, only the session id and
        // pampasCall.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.quarantine.animal.retail.tips.list");
        params = OtherUtil.getParams(params);
        new RetrofitUtil()
                .setParams(params)
                .Success(listener)
                .Failure(errorListener)
                .get();
    }

    /**
     * 乡镇/县市监管员所属区域
     */
    @Override
    public void getLocalInfo(long userId, SuccessListener listener, FailureListener failureListener) {
        // Same pattern as the other user-id lookups, with no cache.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.user.local.userId.query");
        params = OtherUtil.getParams(params);
        new RetrofitUtil().setParams(params)
                .Success(listener).Failure(failureListener).get();
    }
}
