/*
 * Runs the login screen: it fills the account, password and checkbox fields from values the
 * LoginPresenter has stored, and shows a dropdown of earlier accounts that is filtered as the user
 * types. The login button hands control to the presenter, which reads the entered credentials, the
 * checkbox states, coordinates and address back through this view's getters and then calls
 * loginSuccess, showErrorMsg or isShowProgress. Once coarse-location permission is granted, an
 * AMap location client reports positions, and each fix starts an asynchronous reverse geocode
 * whose formatted address is kept for getAddress. For some roles, network errors lead to an
 * offline-mode dialog that checks the entered credentials against the ones saved in preferences.
 * mAccounts is shared by the presenter load, the popup's delete buttons and saveAccount, and
 * ImApplication.offlineMode is set on each exit path.
 */
package com.mz.djt.ui.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.contract.ILogin;
import com.mz.djt.model.UserInfoModel;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.presenter.LoginPresenter;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.MainActivity;
import com.mz.djt.ui.task.yzda.AquacultureArchiveActivity;
import com.mz.djt.utils.AppUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        ILogin.LoginViewI, PopupWindow.OnDismissListener, GeocodeSearch.OnGeocodeSearchListener {
    private EditText et_login_account, et_login_password;
    private String url, version;
    private ImageView mAccountStore;
    private PopupWindow mSelectWindow;
    private ImageView mShowPassword;
    /**
     * False means the password is masked; the eye icon flips it on each tap.
     */
    private boolean showPassword = false;
    private LinearLayout mAccountContainer;
    private ILogin.LoginPresenterI loginPresenterI;
    private LayoutInflater mInflater;
    /**
     * mAccounts is loaded once in initView, shrinks when rows are deleted from the popup, and is
     * handed back to the presenter on login success. previousCounts holds the last set of matches
     * so the watcher can skip rebuilding the popup when the set has not changed.
     */
    private List<String> mAccounts, previousCounts;
    private CheckBox loginRememberPassword, autoLogin;
    private int Itedbm;
    private GeocodeSearch geocodeSearch;//搜索
    /**
     * Both stay 0.0 until the first successful location fix, so the getters report "0.0" before
     * then.
     */
    private double latitude, longitude;//经纬度
    /**
     * Null until a reverse-geocode result arrives.
     */
    private String mAddress;//地址
    /**
     * Created only after location permission is granted and released in onDestroy.
     */
    private AMapLocationClient mClient;

    @Override
    public int getChildLayoutId() {
        return R.layout.view_login;
    }

    @Override
    public void initView() {
        version=AppUtil.getVersionName(this);
        setChildTitle("登录");
        setToolBarVisibility(View.GONE);
        et_login_account = (EditText) findViewById(R.id.et_login_account);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        loginRememberPassword = (CheckBox) findViewById(R.id.remember_password);
        mAccountStore = (ImageView) findViewById(R.id.account_store);
        mShowPassword = (ImageView) findViewById(R.id.hide);
        mAccountContainer = (LinearLayout) findViewById(R.id.account_container);
        autoLogin = (CheckBox) findViewById(R.id.auto_login);
        mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The geocoder must exist before requestLocationPermission, because the location listener
        // calls it on every fix.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        findViewById(R.id.tv_login_login).setOnClickListener(this);
        findViewById(R.id.tv_login_forgetpassword).setOnClickListener(this);
        mAccountStore.setOnClickListener(this);
        mShowPassword.setOnClickListener(this);

        // The presenter has to exist before the stored name, password and flags below are read
        // from it.
        loginPresenterI = new LoginPresenter(this);

        String accountName = loginPresenterI.getName();
        String password = loginPresenterI.getPassword();
        boolean remember = loginPresenterI.hasRememberPassword();
        mAccounts = loginPresenterI.getStoredAccounts();
        // Empty stored values leave the fields blank instead of overwriting hints.
        if (!TextUtils.isEmpty(accountName)) {
            et_login_account.setText(accountName);
        }
        if (!TextUtils.isEmpty(password)) {
            et_login_password.setText(password);
        }
        loginRememberPassword.setChecked(remember);
        autoLogin.setChecked(loginPresenterI.isAutoLogin());
        /**
         * 之前登陆过账号
         */
        if (mAccounts != null && mAccounts.size() > 0) {
            et_login_account.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Matching is a case-sensitive substring test, so "12" matches both "a123" and
                    // "120". Empty input matches every account, but the popup is held back further
                    // down.
                    String enter = s.toString();
                    List<String> counts = new ArrayList<>(5);
                    for (String str : mAccounts) {
                        if (str.contains(enter)) {
                            counts.add(str);
                        }
                    }

                    if (previousCounts == null) {
                        previousCounts = counts;
                    } else {
                        // Two match lists count as the same when they have equal size and every
                        // current match is in the previous list. Example: previous [a1, a2] and
                        // current [a2, a1] is the same, so the method returns and the open popup
                        // stays; current [a1] differs in size and forces a rebuild.
                        boolean same = true;
                        // not same if the number of matches changed
                        if (counts.size() == previousCounts.size()) {
                            for (String str : counts) {
                                if (!previousCounts.contains(str)) {
                                    same = false;
                                }
                            }
                        } else {
                            same = false;
                        }
                        // return if exactly same as previous
                        if (same) {
                            return;
                        }
                    }

                    // Stored before the popup is rebuilt so the next keystroke compares against
                    // this list.
                    previousCounts = counts;

                    // showAccountChoiceWindow creates a new PopupWindow and overwrites
                    // mSelectWindow each time, so the old one is closed here first.
                    if (mSelectWindow != null && mSelectWindow.isShowing()) {
                        mSelectWindow.dismiss();
                    }

                    // A popup appears only when there is text and at least one match; clearing the
                    // field closes the list without reopening it.
                    if (counts.size() > 0 && !TextUtils.isEmpty(enter)) {
                        showAccountChoiceWindow(counts);
                    }
                }
            });
        }
        requestLocationPermission();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_login:
                // The presenter pulls the credentials through getUserName and getPassword, which
                // show their own prompts when a field is empty.
                loginPresenterI.Login();
                break;
            case R.id.tv_login_forgetpassword://忘记密码
                startActivity(ForgetPassWord.class, null);
                break;
            case R.id.account_store:
                if (mAccounts != null && mAccounts.size() > 0) {
                    // Flips the arrow icon; onDismiss sets it back to 0 when the popup closes.
                    mAccountStore.setRotation(180);
                    // The adapter gets its own copy, so the delete handler must remove the account
                    // from mAccounts separately.
                    showAccountChoiceWindow(new ArrayList<>(mAccounts));
                }
                break;
            case R.id.hide:
                showPassword = !showPassword;
                if (showPassword) {//显示密码
                    mShowPassword.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.login_password_show));
                    // Shows the password as plain text; PasswordTransformationMethod below masks
                    // it again.
                    et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mShowPassword.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.login_password_hide));
                    et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            default:
                break;
        }
    }

    private void getNoteInfo() {
        //要判断是否连接上Wifi
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            int wifiRssi = wifiManager.getConnectionInfo().getRssi();
            if (wifiRssi > -60) {
                choiceModel(2);
            } else {
                choiceModel(1);
            }
        } else {
            //通过TelephonyManager监听移动网络信号强度
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            PhoneStateListener phoneStateListener = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    String signal = signalStrength.toString();
                    String[] parts = signal.split(" ");

                    if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE
                            || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
                        Itedbm = Integer.parseInt(parts[9]);//这个值就是4G信号转化后在android达标的信号值，
                        Log.i("signal", "Itedbm = " + Itedbm);
                        if (Itedbm > -90) {
                            choiceModel(2);
                        } else {
                            choiceModel(1);
                        }
                        tm.listen(this, PhoneStateListener.LISTEN_NONE);
                    }
                }
            };
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    private void choiceModel(int modelValue) {
        if (modelValue == 1) {//离线模式
            showDialog();
        } else if (modelValue == 2) {//在线模式
            loginPresenterI.Login();
        }
    }

    /**
     * Builds the offline-mode prompt; only the positive button acts, and cancelling leaves the
     * user on this screen.
     */
    private void showDialog() {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        dialogBuilder.setTitle("离线模式");
        dialogBuilder.setMessage("当前网络状况差，是否进入离线模式？");
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                PreferencesUtil util = new PreferencesUtil(ImApplication.mAppContext);
                String loginPassword = util.get("loginPassword");
                String loginName = util.get("loginName");
                // getUserName and getPassword return null after their own toast when a field is
                // empty, and equals(null) is false, so an empty field also ends in the mismatch
                // toast. Short-circuiting means the password is not read when the name already
                // differs.
                if (loginName != null && loginName.equals(getUserName()) &&
                        loginPassword != null && loginPassword.equals(getPassword())) {//如果账号密码和上次登陆的一样
                    // The role code comes from the value saved in preferences by the last login
                    // and is parsed as an int.
                    int approleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
                    // Village vets and farm epidemic staff go straight to the main screen with
                    // offlineMode set to true.
                    if (approleCode == RoleEnum.VILLAGE_VET.getRoleCode()) {//乡村兽医----》可以离线模式
                        ImApplication.getLoginInfo();
                        ImApplication.offlineMode = true;
                        startActivity(MainActivity.class, null);
                    } else if (approleCode == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {//养殖户疫病防治员----》可以离线模式
                        ImApplication.getLoginInfo();
                        ImApplication.offlineMode = true;
                        startActivity(MainActivity.class, null);
                    } else {//除以上角色需要网络登陆
                        MapConstants.getConfigurationFile();
                        MapConstants.checkDictionaryVersion();
                        // Other roles use the first entry of the stored login info's role list;
                        // getUserInfo continues only for farm manager, farm staff and retail.
                        int loadRole = ImApplication.getLoginInfo().getAppRole().get(0).getRoleCode();
                        getUserInfo(loadRole);
                    }
                } else {//账号密码和上次登陆不一致
                    showToast("您输入的账号密码与上次登录不符，请核对后重试");
                }
            }
        });
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        dialogBuilder.show();
    }

    /**
     * Does nothing when no login info is held. For farm manager, farm staff and retail it fetches
     * breed-manager data for the user id: a non-null JSON reply is parsed, stored in ImApplication
     * and opens the aquaculture archive in offline mode, while a null reply or a failure hides the
     * progress and shows a toast. Any other role gets a toast and the screen finishes.
     */
    public void getUserInfo(int roleCode) {
        UserInfoModel userInfoModel = new UserInfoModelImp();
        if (ImApplication.loginInfoBean != null) {
            showWaitProgress("请稍候...");
            if (RoleEnum.FARM_MANAGER.getRoleCode() == roleCode
                    || RoleEnum.FARM_STAFF.getRoleCode() == roleCode
                    || RoleEnum.RETAIL.getRoleCode() == roleCode) {
                userInfoModel.getBreedManagerInfo(ImApplication.loginInfoBean.getUserId(), s1 -> {
                    hideWaitProgress();
                    if (s1 == null) {
                        showToast("获取养殖户信息失败");
                    } else {
                        BreedManagerBean breedManagerBean = GsonUtil.json2Obj(s1,
                                BreedManagerBean.class);
                        ImApplication.setBreedManagerBean(breedManagerBean);
                        ImApplication.offlineMode = true;
                        startActivity(new Intent(LoginActivity.this, AquacultureArchiveActivity.class));
                    }
                }, s1 -> {
                    hideWaitProgress();
                    showToast("获取养殖户信息失败");
                });
            }else {
                showToast("当前用户不是养殖户");
                finishActivity();
            }
        }
    }

    @Override
    public String getUserName() {
        // Input is trimmed, so a name made only of spaces counts as empty; callers receive null in
        // that case.
        String s = et_login_account.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            showToast("请输入用户名");
            return null;
        }
        return s;
    }

    @Override
    public boolean getRememberPassword() {
        return loginRememberPassword.isChecked();
    }

    @Override
    public boolean isAutoLogin() {
        return autoLogin.isChecked();
    }

    @Override
    public String getPassword() {
        // Same rule as the user name: trimmed, and null with a prompt when empty.
        String password = et_login_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return null;
        }
        return password;
    }

    @Override
    public void showErrorMsg(String msg) {
        // The offline dialog is offered only for the four listed roles, and only for the
        // no-connection message or "timeout"; every other case just shows the message. A missing
        // or non-numeric saved role code makes Integer.valueOf throw NumberFormatException, which
        // the catch turns into a plain toast.
        try {
            int approleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
            if (approleCode == RoleEnum.FARM_EPIDEMIC.getRoleCode() ||
                    approleCode == RoleEnum.FARM_STAFF.getRoleCode() ||
                    approleCode == RoleEnum.RETAIL.getRoleCode() ||
                    approleCode == RoleEnum.VILLAGE_VET.getRoleCode()) {
                if (msg.equals("网络无连接，请检查网络!") || msg.equals("timeout")) {
                    showDialog();
                } else {
                    showToast(msg);
                }
            } else {
                showToast(msg);
            }
        } catch (Exception e) {
            showToast(msg);
        }
    }


    @Override
    public void isShowProgress(Boolean isShow) {
        if (isShow) {
            showWaitProgress("正在登录");
        } else {
            hideWaitProgress();
        }
    }

    @Override
    public void loginSuccess() {
        // Before leaving, configuration and dictionary checks are started and offline mode is
        // cleared. mAccounts is saved as it stands, so deletions made in the popup are kept only
        // when a login succeeds.
        MapConstants.getConfigurationFile();
        MapConstants.checkDictionaryVersion();
        ImApplication.offlineMode = false;
        loginPresenterI.saveAccount(mAccounts);
        startActivity(MainActivity.class, null);
        // Finishing keeps the login screen off the back stack after entering the main screen.
        finish();
    }


    @Override
    public void onDismiss() {
        // Runs for every popup dismissal, including popups opened by typing, which never rotated
        // the icon.
        mAccountStore.setRotation(0);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public String getLongitude() {
        return String.valueOf(longitude);
    }

    @Override
    public String getLatitude() {
        return String.valueOf(latitude);
    }

    @Override
    public String getAddress() {
        return mAddress;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * A null result or address keeps the previous mAddress. Otherwise each fix replaces it, so
     * getAddress returns the latest resolved address.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        mAddress = regeocodeAddress.getFormatAddress();
    }

    @TargetApi(23)
    private void requestLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                            android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
        } else {
            setOnLocationListener();
        }
    }

    private void setOnLocationListener() {
        mClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        /*************************获取位置信息******************************/
        AMapLocationListener listener = location -> {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    LatLonPoint point = new LatLonPoint(latitude, longitude);
                    // A radius of 0 with AMAP coordinates; the answer arrives later in
                    // onRegeocodeSearched.
                    RegeocodeQuery query = new RegeocodeQuery(point, 0, GeocodeSearch.AMAP);
                    geocodeSearch.getFromLocationAsyn(query);
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("Location", "Location error: (" + location.getErrorCode() + ")" +
                            location.getErrorInfo());
                }
            }
        };
        mClient.setLocationListener(listener);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A fix every 2000 ms, and each successful one starts another reverse geocode until
        // onDestroy stops the client.
        option.setInterval(2000);
        mClient.setLocationOption(option);
        //启动定位
        mClient.startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant this calls requestLocationPermission again, which now finds the
                // permission held and starts location without repeating the setup code.
                requestLocationPermission();
            } else {
                showToast("请允许程序使用定位权限");
            }
            return;
        }
        // Other request codes go to the base class unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the client, then clears the field so the release cannot run twice.
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
            mClient = null;
        }
        super.onDestroy();
    }

    /**
     * An inner class so the row handlers can reach mAccounts, mSelectWindow and the two text
     * fields of the activity.
     */
    class AccountAdapter extends BaseQuickAdapter<String, BaseViewHolder>
            implements BaseQuickAdapter.OnItemClickListener {

        AccountAdapter() {
            super(R.layout.login_account_list_item);

            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final String s) {
            baseViewHolder.setText(R.id.account, MyTextUtil.checkText(s));

            // Deleting removes the row from the adapter, removes the account from mAccounts by
            // value, and closes the popup.
            baseViewHolder.getView(R.id.delete_button).setOnClickListener(v -> {
                // The position is read at click time, not when the row was bound.
                int position = baseViewHolder.getAdapterPosition();
                remove(position);
                mAccounts.remove(s);
                mSelectWindow.dismiss();
            });
        }

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            String account = (String) baseQuickAdapter.getItem(i);
            // setText fires the account TextWatcher, which may already replace mSelectWindow with
            // a new popup for the chosen text; the dismiss that follows then closes whichever
            // popup is current.
            et_login_account.setText(account);
            mSelectWindow.dismiss();
            // Cleared because the password filled in initView is one stored value, not one per
            // account.
            et_login_password.setText("");
        }
    }

    private void showAccountChoiceWindow(List<String> counts) {
        View accountChoice = mInflater.inflate(R.layout.login_account_list, null);
        RelativeLayout listLayout = (RelativeLayout) accountChoice.findViewById(R.id.input_select_list_layout);
        RecyclerView listView = (RecyclerView) accountChoice.findViewById(R.id.input_select_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        AccountAdapter countAdapter = new AccountAdapter();
        listView.setAdapter(countAdapter);
        countAdapter.setNewData(counts);
        // Width follows the measured width of the account row so the list lines up under it; it is
        // created focusable but set unfocusable below, so the keyboard stays with the text field
        // and typing can go on.
        mSelectWindow = new PopupWindow(listLayout, mAccountContainer.getMeasuredWidth()
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mSelectWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mSelectWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside touches close the popup, and the white background drawable gives the window a
        // visible background.
        mSelectWindow.setOutsideTouchable(true);
        mSelectWindow.setFocusable(false);
        mSelectWindow.setOnDismissListener(this);
        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
        mSelectWindow.setBackgroundDrawable(drawable);
        // Shown directly below the account container with no offset.
        mSelectWindow.showAsDropDown(mAccountContainer, 0, 0);
    }
}
