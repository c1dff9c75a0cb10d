/*
 * Drives the login screen. It checks that both credentials are filled, calls LoginModel, and on
 * success saves the session and preferences, records analytics and then settles which role to
 * continue with. Values are written with loginModel.save and read back through PreferencesUtil
 * under the same key names (loginRememberPassword, autoLogin, loginName, loginPassword,
 * loginAccounts). The view supplies every input and learns the outcome through isShowProgress,
 * showErrorMsg and loginSuccess.
 */
package com.mz.djt.presenter;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.contract.ILogin;
import com.mz.djt.model.LoginModel;
import com.mz.djt.model.LoginModelImp;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.utils.AppUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.network.NetUtil;
import com.mz.djt.utils.ui.BottomSelect;
import com.evremex.buryingpoint.BuryingClient;
import com.evremex.buryingpoint.model.LoginBurying;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 登录页  P层实现
 */

public class LoginPresenter implements ILogin.LoginPresenterI {

    private ILogin.LoginViewI loginView;
    private LoginModel loginModel;

    public LoginPresenter(ILogin.LoginViewI loginViewI) {
        this.loginView = loginViewI;
        this.loginModel = new LoginModelImp();
    }

    @Override
    public void Login() {
        // Returns silently when either field is empty, with no progress indicator and no error
        // message.
        if (TextUtils.isEmpty(loginView.getUserName()) || TextUtils.isEmpty(loginView.getPassword())) {
            return;
        }
        loginView.isShowProgress(true);
        getlogindata();
    }

    private void getlogindata() {
        loginModel.Login(loginView.getUserName(), loginView.getPassword(), new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // Progress is hidden first, so the indicator clears even if a later step throws.
                loginView.isShowProgress(false);
                loginModel.save("isLogin", "true");
                loginModel.save("loginInfo", result);
                // Stored as the text "true" or "false", which hasRememberPassword and isAutoLogin
                // parse back.
                loginModel.save("loginRememberPassword", loginView.getRememberPassword() + "");
                // The session id comes from the sessionId node of the response JSON.
                // UserInfoModelImp reads it back under this key and sends it as sid.
                loginModel.save("sessionId", GsonUtil.parseJsonGetNode(result, "sessionId").getAsString());
                loginModel.save("autoLogin", String.valueOf(loginView.isAutoLogin()));
                loginModel.save("loginName", loginView.getUserName());
                // With remember-password off, the stored password is overwritten with an empty
                // string, clearing any earlier one.
                if (loginView.getRememberPassword()) {
                    loginModel.save("loginPassword", loginView.getPassword());
                } else {
                    loginModel.save("loginPassword", "");
                }

                LoginInfoBean loginInfoBean = ImApplication.getLoginInfo();
                // Analytics run only when login info is available. The role dialog below runs
                // either way and shows its own toast in the null case.
                if (loginInfoBean != null) {
                    MobclickAgent.onProfileSignIn(String.valueOf(loginInfoBean.getUserId()));//登入埋点
                    doAfterLogin(loginInfoBean);
                }
                showRoleChooseDialog();
            }
        }, new FailureListener() {
            @Override
            public void onError(String errorMsg) {
                loginView.isShowProgress(false);
                loginView.showErrorMsg(errorMsg);
            }
        });
    }

    private void doAfterLogin(LoginInfoBean loginInfoBean) {
        //=========登录信息埋点===========
        try{
            // Any exception from building or sending the record is caught and printed, so it
            // cannot stop the role selection that follows.
            postLoginBurying( loginInfoBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        //============================
    }

    private void postLoginBurying(LoginInfoBean loginInfoBean) {
        String loginId= loginView.getUserName();
        long sysUserId=loginInfoBean.getUserId();
        String sid=loginInfoBean.getSessionId();
        String networkType=String.valueOf(NetUtil.getNetWorkState(loginView.getContext()));
        String ip= AppUtil.getIp(loginView.getContext());
        String longitude=loginView.getLongitude();
        String latitude=loginView.getLatitude();
        String address= MyTextUtil.checkText(loginView.getAddress());
        // Current epoch time in milliseconds, stored as text. uploadTime below takes a separate
        // Calendar reading.
        String timestamp=String.valueOf(Calendar.getInstance().getTimeInMillis());
        String deviceBrandName=AppUtil.getDevicesBrand();
        String deviceNumber=AppUtil.getDevicesId(loginView.getContext());
        String deviceOs="android " + Build.MODEL;
        String sysVersion=Build.VERSION.RELEASE;
        String appVersion=AppUtil.getVersionName(loginView.getContext());
        String province="hubei";
        String project="dongjiantong";
        Calendar uploadTime=Calendar.getInstance();
        LoginBurying loginBurying=new LoginBurying( 0L, loginId,  sysUserId,  sid,  networkType,  ip,
                  longitude,  latitude,  address,  timestamp,  deviceBrandName,  deviceNumber,  deviceOs,
                 sysVersion,  appVersion,  province,  project,  uploadTime);
        BuryingClient.INSTANCE.saveLoginBurying(loginBurying);
    }

    @Override
    public boolean hasRememberPassword() {
        String temp = new PreferencesUtil(ImApplication.mAppContext).get("loginRememberPassword");
        if (TextUtils.isEmpty(temp)) {
            return false;
        } else {
            // Boolean.valueOf gives true only for "true", ignoring case, so any other stored text
            // counts as false.
            return Boolean.valueOf(temp);
        }
    }

    @Override
    public boolean isAutoLogin() {
        String temp = new PreferencesUtil(ImApplication.mAppContext).get("autoLogin");
        if (TextUtils.isEmpty(temp)) {
            return false;
        } else {
            return Boolean.valueOf(temp);
        }
    }

    @Override
    public String getName() {
        return new PreferencesUtil(ImApplication.mAppContext).get("loginName");
    }

    @Override
    public String getPassword() {
        return new PreferencesUtil(ImApplication.mAppContext).get("loginPassword");
    }

    @Override
    public List<String> getStoredAccounts() {
        List<String> stringList = new ArrayList<>();
        String content = new PreferencesUtil(ImApplication.mAppContext).get("loginAccounts");
        // When nothing is stored, an empty list is returned rather than null.
        if (!TextUtils.isEmpty(content)) {
            stringList = GsonUtil.parseList(content, String.class);
        }
        return stringList;
    }

    private void showRoleChooseDialog() {
        LoginInfoBean loginInfoBean = ImApplication.getLoginInfo();
        // A missing login, a null role list and an empty role list all end in the same toast, with
        // no loginSuccess.
        if (loginInfoBean == null || loginInfoBean.getAppRole() == null || loginInfoBean.getAppRole().size() == 0) {
            Toast.makeText(loginView.getContext(), "用户信息获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // With one role the user goes straight on. With two or more, the dialog offers only the
        // first two.
        if (loginInfoBean.getAppRole().size() == 1) {
            loginView.loginSuccess();
            return;
        }
        List<LoginInfoBean.AppRoleBean> appRoleBeanList = loginInfoBean.getAppRole();
        BottomSelect bottomSelect = new BottomSelect(loginView.getContext());
        bottomSelect.show();
        bottomSelect.setBottomSelectOne(appRoleBeanList.get(0).getRoleName(), selected -> {
                    selected.hide();
                    loginView.loginSuccess();
                }
        );
        // 选择第二个角色时，将其移到列表首位并保存
        bottomSelect.setBottomSelectTwo(appRoleBeanList.get(1).getRoleName(), selected -> {
                    // Swaps the first two roles in place. For [A, B, C], the two removals at index
                    // 0 drop A and then B, and inserting A and then B at index 0 leaves [B, A, C].
                    LoginInfoBean.AppRoleBean appRoleBeanTemp = appRoleBeanList.get(0);
                    LoginInfoBean.AppRoleBean appRoleBeanTemp1 = appRoleBeanList.get(1);
                    appRoleBeanList.remove(0);
                    appRoleBeanList.remove(0);
                    appRoleBeanList.add(0, appRoleBeanTemp);
                    appRoleBeanList.add(0, appRoleBeanTemp1);
                    selected.hide();
                    loginModel.save("loginInfo", GsonUtil.obj2Json(ImApplication.loginInfoBean));
                    loginView.loginSuccess();
                }
        );
    }

    @Override
    public void saveAccount(List<String> accounts) {
        // Uses the name saved under loginName, so the account added is the one from the most
        // recent successful login.
        String name = getName();
        // Keeps the list most recent first with at most five entries. An existing name moves to
        // the front; otherwise a full list loses its fifth entry, e.g. [a, b, c, d, e] plus f
        // gives [f, a, b, c, d]. The caller's list is changed in place before it is saved.
        if (accounts.contains(name)) {
            accounts.remove(name);
        } else if (accounts.size() >= 5) {
            accounts.remove(4);
        }
        accounts.add(0, name);
        loginModel.save("loginAccounts", GsonUtil.obj2Json(accounts));
    }
}
