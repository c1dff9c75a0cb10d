/*
 * Launch screen that sets up app-wide services and then sends the user to one destination: a guide
 * on first run or after a version change, otherwise the main screen or the login screen. initView
 * runs init before start, so files, crash handling, the network client, preferences and login info
 * are ready before start reads preferences and checks connectivity through the network client's
 * context. start finishes this activity on every branch, so it never stays in the back stack.
 */
package com.mz.djt.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.wellenia.RetrofitClient;
import com.wellenia.utils.NetUtil;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.interceptor.BuryingInterceptor;
import com.mz.djt.ui.login.LoginActivity;
import com.mz.djt.utils.AnimationUtil;
import com.mz.djt.utils.AppUtil;
import com.mz.djt.utils.CrashHandler;
import com.mz.djt.utils.FileUtil;
import com.mz.djt.utils.PreferencesUtil;

/**
 * 欢迎页
 */

public class WelcomeActivity extends BaseActivity {


    @Override
    public void initView() {
        setToolBarVisibility(View.GONE);
        // init must come first because start relies on the preferences and network client that
        // init builds.
        init();

        start();
    }

    void init() {
        FileUtil.initDir();
        //程序崩溃时触发线程  以下用来捕获程序崩溃异常
        CrashHandler.getInstance().init(ImApplication.mAppContext);
        //初始化网络访问
        new RetrofitClient.RetrofitClientBuilder(ImApplication.mAppContext)
                .addInterceptor(new BuryingInterceptor())
                .setBaseUrl("http://server.example:8001")
                .isDebug(false).build();
        new PreferencesUtil(this).initSharePreferences();

        ImApplication.getLoginInfo();
    }

    /**
     * 判断是否需要自动登录
     *
     * @return true 自动登录 false 不需要自动登录
     */
    public boolean isAutoLogin() {
        // A missing or empty flag means no auto login; otherwise Boolean.valueOf accepts only
        // "true" (ignoring case), so a stored "yes" or "1" also gives false.
        String autoLogin = new PreferencesUtil(ImApplication.mAppContext).get("autoLogin");
        if (TextUtils.isEmpty(autoLogin)) return false;
        return Boolean.valueOf(autoLogin);
    }

    private void start() {
        Intent intent = new Intent();
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target and drops the
        // activities above it; only the guide and login paths use this intent, and the main-screen
        // intent built below carries no flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PreferencesUtil preferencesUtil = new PreferencesUtil(this);
        boolean isFirstOpen = true;

        // The guide is skipped only when the stored first-open flag isn't "true" and the stored
        // version code matches the running one; e.g. after an update raises the code from 5 to 6
        // the codes differ, so the guide shows again.
        if (!preferencesUtil.get("isFirstOpen").equals("true") && preferencesUtil.get("versionCode").equals(AppUtil.getVersionCode(this))) {
            isFirstOpen = false;
        }
        if (isFirstOpen) {
            // Storing the current version here makes the next launch of this build skip the guide.
            preferencesUtil.put("isFirstOpen", "false");
            preferencesUtil.put("versionName", AppUtil.getVersionName(this));
            preferencesUtil.put("versionCode", AppUtil.getVersionCode(this));
            intent.setClass(this, GuideActivity.class);
            startActivity(intent);
        } else {
            //未登录或连不上网络直接跳转登陆界面
            if (isAutoLogin() && NetUtil.isConnected(RetrofitClient.mApplicationContext)) {

                //获取存储在SharedPreferences中的数据判断时候需要跳转到登陆界面还是主页面
                String sessionId = new PreferencesUtil(ImApplication.mAppContext).get("sessionId");
                // Without a stored session the user must log in, even when auto login is on.
                if (TextUtils.isEmpty(sessionId)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    //服务配置
                    MapConstants.getConfigurationFile();
                    // Configuration and dictionary checks start only on the path that goes
                    // straight to the main screen.
                    MapConstants.checkDictionaryVersion();
                    Intent intentMain = new Intent(this, MainActivity.class);
                    Intent signForVaccineIntent = getIntent();
                    // The vaccine-sign flag is forwarded, and the message key only when that flag
                    // is present, so MainActivity can act on whatever launched this screen.
                    if (signForVaccineIntent.hasExtra("signForVaccine")) {
                        intentMain.putExtra("signForVaccine", signForVaccineIntent.getBooleanExtra("signForVaccine", false));
                        if (signForVaccineIntent.hasExtra("messageKey")) {
                            intentMain.putExtra("messageKey", (Parcelable) signForVaccineIntent.getParcelableExtra("messageKey"));
                        }
                    }
                    startActivity(intentMain);
                }
            } else {
                //登陆界面
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }
        }
        // Finishing here on every branch keeps the welcome screen out of the back stack; the fade
        // transition is applied after finish.
        this.finish();
        AnimationUtil.AnimationFadeToHold(this);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.view_welcome;
    }
}
