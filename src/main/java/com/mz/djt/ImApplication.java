/*
 * Starts the app's global services once per process and keeps, in static fields, what the
 * signed-in user's screens share. onCreate stores the application context, then sets up the
 * burying client, then LitePal, then the behavior monitor with automatic event collection turned
 * on. The role beans are plain statics filled through their setters. Login info, the first retail
 * farm and the enterprise are read back from local preferences through PreferencesUtil and parsed
 * with GsonUtil, and all of these need mAppContext, so none of these readers may run before
 * onCreate.
 */
package com.mz.djt;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.evremex.buryingpoint.BuryingClient;
import com.midaria.behaviormonitor.BehaviorMonitor;
import com.midaria.behaviormonitor.util.BehaviorUtil;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.ButcherManagerBean;
import com.mz.djt.bean.CollectManagerBean;
import com.mz.djt.bean.EnterpryBensinesBean;
import com.mz.djt.bean.LogisManagerBean;
import com.mz.djt.bean.QuarantineOwnerBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.bean.UserLocalBean;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.google.gson.JsonElement;

import org.litepal.LitePal;

import java.util.List;

/**
 * 应用入口：保存全局上下文与登录后的用户信息
 */
public class ImApplication extends Application {

    /**
     * Null until onCreate. getSourceString calls it directly, and the preference readers pass it
     * to PreferencesUtil.
     */
    public static Context mAppContext;
    public static boolean offlineMode;
    public static LoginInfoBean loginInfoBean;
    public static BreedManagerBean breedManagerBean;
    public static ButcherManagerBean butcherManagerBean;
    public static CollectManagerBean collectManagerBean;
    public static LogisManagerBean logisManagerBean;
    public static GovUserInfoBean govUserInfoBean;
    public static UserLocalBean userLocalBean;
    public static List<QuarantineOwnerBean> quarantineOwners;
    private static HotFixListener hotFixListener;
    /** The saved login result that loginInfoBean was read from. */
    private static String loginInfoJson;

    /** 热修复结果回调 */
    public interface HotFixListener {
        void hotFixInfo(int mode, int code, String info, int handlePatchVersion);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it in a static field
        // keeps no activity alive.
        mAppContext = getApplicationContext();
        // 埋点：数据库、映射表，以及上次采集数据的上报
        BuryingClient.INSTANCE.init(this);
        // 行为采集：LitePal 数据库，页面与点击的自动采集
        LitePal.initialize(this);
        // LitePal is initialised before this, because the monitor's records, CollectEvent and
        // CollectScene, are LitePal DataSupport classes.
        BehaviorMonitor.getInstance().init(this);
        BehaviorUtil.setIsAutoCollectEvent(true);
    }

    /**
     * 登录信息：本地配置里的登录结果变了（登录、选择角色后保存）才重新读取，否则返回同一个对象，
     * 个人中心切换角色时对它的角色顺序所做的调整因此保留
     */
    public static LoginInfoBean getLoginInfo() {
        // json is dereferenced on the next line, so get must return a string (empty when nothing
        // is saved), never null.
        String json = new PreferencesUtil(mAppContext).get("loginInfo");
        // With nothing saved, the first call stores "" and a null bean. Each later call matches
        // the text but finds no bean, so it runs this branch again and still yields null.
        if (!json.equals(loginInfoJson) || loginInfoBean == null) {
            loginInfoJson = json;
            loginInfoBean = TextUtils.isEmpty(json) ? null : GsonUtil.json2Obj(json, LoginInfoBean.class);
        }
        return loginInfoBean;
    }

    /**
     * 养殖场防疫员的散户：MainActivity 把散户列表第一页整页保存在本地配置 "RetailsFarmListItemBean"，
     * 这里取其中第一户；没有保存时为 null
     */
    public static RetailsFarmListItemBean getRetailsFarmListItemBean() {
        String json = new PreferencesUtil(mAppContext).get("RetailsFarmListItemBean");
        JsonElement list = TextUtils.isEmpty(json) ? null : GsonUtil.parseJsonGetNode(json, "list");
        // Null covers four cases: no saved page, no "list" node, a node that is not an array, or
        // an empty array.
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return null;
        }
        return GsonUtil.json2Obj(list.getAsJsonArray().get(0).toString(), RetailsFarmListItemBean.class);
    }

    public static String getSourceString(int resId) {
        return mAppContext.getString(resId);
    }

    public static void setBreedManagerBean(BreedManagerBean bean) {
        breedManagerBean = bean;
    }

    public static void setButcherManagerBean(ButcherManagerBean bean) {
        butcherManagerBean = bean;
    }

    public static void setCollectManagerBean(CollectManagerBean bean) {
        collectManagerBean = bean;
    }

    public static void setLogisManagerBean(LogisManagerBean bean) {
        logisManagerBean = bean;
    }

    public static void setGovUserInfoBean(GovUserInfoBean bean) {
        govUserInfoBean = bean;
    }

    public static void setQuarantineOwners(List<QuarantineOwnerBean> owners) {
        quarantineOwners = owners;
    }

    public static void setHotFixListener(HotFixListener listener) {
        hotFixListener = listener;
    }

    /**
     * 兽药经营户所属企业：MainActivity 登录后把 queryEnterpry 的结果存在本地配置 "enterpry"；没有时为 null
     */
    public static EnterpryBensinesBean getEnterpryInfo() {
        // Unlike getLoginInfo, nothing is cached here: every call reads and parses the saved text
        // again.
        String json = new PreferencesUtil(mAppContext).get("enterpry");
        return TextUtils.isEmpty(json) ? null : GsonUtil.json2Obj(json, EnterpryBensinesBean.class);
    }
}
