/*
 * Hosts the signed-in main screen. It checks that the logged-in user has at least one app role,
 * then uses the first role's code to pick a bottom menu, fetch role-specific profile data, start a
 * background service and choose what each tab shows. Tabs swap fragments inside R.id.content with
 * one pattern: hide every fragment already created, then add or show the chosen one. For farm
 * manager, farm staff and retail roles outside offline mode, it queues local records marked for
 * commit, uploads their files and posts each record, deleting the local row on success. For
 * village vet and farm epidemic roles it wipes and re-downloads cached farm, immune and ear-mark
 * tables, unless local records block the download.
 */
package com.mz.djt.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.ButcherManagerBean;
import com.mz.djt.bean.CheckoutBean;
import com.mz.djt.bean.ChooseEntity;
import com.mz.djt.bean.CollectManagerBean;
import com.mz.djt.bean.DataVacc;
import com.mz.djt.bean.DisinfectRecordBean;
import com.mz.djt.bean.DrugRecordBean;
import com.mz.djt.bean.FeedRecordBean;
import com.mz.djt.bean.GoverBean;
import com.mz.djt.bean.HandleBean;
import com.mz.djt.bean.ImmuneRecordBean;
import com.mz.djt.bean.ImmuneRecordDetailCreateDto;
import com.mz.djt.bean.ImmuneRecordDetailQueryDto;
import com.mz.djt.bean.IntroductionRecordBean;
import com.mz.djt.bean.LogisManagerBean;
import com.mz.djt.bean.MarkStructureBean;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.NotificationExtraMessage;
import com.mz.djt.bean.OffLineBean;
import com.mz.djt.bean.OfflineFarmsBean;
import com.mz.djt.bean.ProductionRecordBean;
import com.mz.djt.bean.PurchasingBean;
import com.mz.djt.bean.QuarantineOwnerBean;
import com.mz.djt.bean.RetailBreedFileBean;
import com.mz.djt.bean.RetailImmuneBean;
import com.mz.djt.bean.RetailMarkBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.bean.TreatmentRecordBean;
import com.mz.djt.bean.UserLocalBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.PortTypeEnum;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.contract.UploadImg;
import com.mz.djt.model.AntiepidemicCenterModelImp;
import com.mz.djt.model.LoginModelImp;
import com.mz.djt.model.OffLineModel;
import com.mz.djt.model.OffLineModelImpl;
import com.mz.djt.model.RetailBreedFileModel;
import com.mz.djt.model.RetailBreedFileModelImp;
import com.mz.djt.model.RetailMarkModel;
import com.mz.djt.model.RetailModel;
import com.mz.djt.model.RetailModelImp;
import com.mz.djt.model.UserInfoModel;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.service.DownloadService;
import com.mz.djt.service.NetImmuneService;
import com.mz.djt.service.NetWorkService;
import com.mz.djt.ui.account.AccountManagerFragment;
import com.mz.djt.ui.account.ducha.ShowDuchaFragment;
import com.mz.djt.ui.archives.ArchivesFragment;
import com.mz.djt.ui.archivesTown.TownFileListFragment;
import com.mz.djt.ui.drugStatis.DrugStatisFragment;
import com.mz.djt.ui.drugStatis.DrugStatisGovFragment;
import com.mz.djt.ui.druggovqual.DrugGovStatisFragment;
import com.mz.djt.ui.druggovqual.QualiFragment;
import com.mz.djt.ui.encyclopedia.EncyclopediaFragment;
import com.mz.djt.ui.home.GovHomeFragment;
import com.mz.djt.ui.home.NewsFragment;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.ui.login.LoginActivity;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.material.MaterialFragment;
import com.mz.djt.ui.me.FarmUserInfoActivity;
import com.mz.djt.ui.me.MeFragment;
import com.mz.djt.ui.opratorArchives.OperatorArchivesManagerFragment;
import com.mz.djt.ui.origins.EarOriginPrintActivity;
import com.mz.djt.ui.origins.OriginWebViewActivity;
import com.mz.djt.ui.origins.OriginsFragment;
import com.mz.djt.ui.quotation.QuotationFragment;
import com.mz.djt.ui.statistics.BreedStatisticsFragment;
import com.mz.djt.ui.task.TaskFragment;
import com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity;
import com.mz.djt.ui.task.dcfk.SupervisionDetailsActivity;
import com.mz.djt.ui.task.shda.RetailFarmDetailsActivity;
import com.mz.djt.ui.task.shda.RetailFarmListFragment;
import com.mz.djt.ui.task.shda.yzcda.RetailYzcAccountFragment;
import com.mz.djt.ui.video.ShowVideoListActivity;
import com.mz.djt.utils.AliyunUploadFile;
import com.mz.djt.utils.AppManager;
import com.mz.djt.utils.BottomNavigationViewHelper;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.JpushUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.UpdateUtil;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import timber.log.Timber;

/**
 * Implements UploadImg so the upload step can hand control back through toNext, and HotFixListener
 * so patch results reach hotFixInfo. initView registers this activity as that listener.
 */
public class MainActivity extends BaseActivity implements UploadImg, ImApplication.HotFixListener {
    /**
     * Set by the first back press and cleared by a timer 1500 ms later; a second back press while
     * it is true exits the app.
     */
    private boolean isExit = false;
    /**
     * Number of offline records whose commit succeeded in the current commitData run; reset to
     * zero at the start of each run.
     */
    private int count = 0;
    /**
     * Number of offline records whose commit failed in the current commitData run; together with
     * count it tells when every reply has arrived.
     */
    private int countError = 0;
    private BottomNavigationView navigation;
    private FragmentManager mFragmentManager;
    /**
     * Reused by every show method: each stores a fresh transaction here, hides all fragments on it
     * and commits it before returning.
     */
    private FragmentTransaction mFragmentTransaction;
    //界面个个子模块
    private GovHomeFragment govHomeFragment;
    /**
     * Like the other fragment fields, this stays null until its tab is first shown. After that the
     * same instance is only hidden and shown, so its state survives tab switches. Any new fragment
     * field must also be hidden in hideFragment.
     */
    private NewsFragment newsFragment;
    private QuotationFragment quotationFragment;
    private TaskFragment taskFragment;
    private EncyclopediaFragment encyclopediaFragment;
    private BreedStatisticsFragment breedStatisticsFragment;
    private ArchivesFragment archivesFragment;
    private DrugStatisFragment drugStatisFragment;
    private MeFragment meFragment;
    private OriginsFragment originsFragment;
    private RetailFarmListFragment retailFarmListFragment;
    private TownFileListFragment mVillageVetListFragment;
    private OperatorArchivesManagerFragment mOperatorArchivesManagerFragment;
    private QualiFragment qualiFragment;
    private DrugGovStatisFragment drugGovStatisFragment;
    private DrugStatisGovFragment drugStatisGovFragment;
    private ShowDuchaFragment showDuchaFragment;
    private MaterialFragment materialFragment;
    private AccountManagerFragment mAccountManagerFragment;
    private RetailYzcAccountFragment retailYzcAccountFragment;

    /**
     * Filled by getUserInfoBean only for government user types. getAreaCode reads it and the
     * ear-mark print screen receives it, so both see null until that request returns.
     */
    private GovUserInfoBean govUserInfoBean;
    /**
     * First farm from the list fetched by getRetailFarmList; the livestock stock tab hands it to
     * the edit screen.
     */
    private RetailsFarmListItemBean itemBean;
    /**
     * Replaced with a new RetailModelImp by getRetailFarmList and getRetailFarmData;
     * getOfflineData keeps paging through whichever instance is stored here.
     */
    private RetailModel mModel;
    /**
     * Farm id taken from the breed manager profile; commitOffLineData only queues local records
     * whose farm_id equals it.
     */
    private long farmId;
    /**
     * Queue built by commitOffLineData and sent by commitData. It is recreated as an empty list
     * each time the farm profile loads, before commitOffLineData appends to it.
     */
    private List<OffLineBean> offLineBeans;
    /**
     * Created in initView only when the user has a role. getUserInfo, getUserInfoBean and
     * getOwnerList all call through it, so they must not run before initView sets it.
     */
    private UserInfoModel mUserInfoModel;
    /**
     * Login info captured in initView; getUserInfoBean reads its user type and user id.
     */
    private LoginInfoBean loginInfoBean;

    /**
     * Runs the start-up sequence. With no app role it warns, waits 2 seconds and returns to login.
     * Otherwise it uses the first role only. Its code and name go to preferences before
     * showNewsFragment, which parses approleCode. The fragment manager is fetched before that call
     * because every show method needs it.
     */
    @Override
    public void initView() {
        //注册EventBus
        EventBusUtil.register(this);
        setToolBarVisibility(View.VISIBLE);
        setLeftButtonBackground(R.drawable.help);
        // The left help button opens the video list. Tab switches may hide this button, and the
        // livestock stock and farm list tabs replace its click handler with a drawer toggle.
        setLeftButton(new BaseActivity.BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View view) {
                Intent intent = new Intent(MainActivity.this, ShowVideoListActivity.class);
                startActivity(intent);
            }
        });
        navigation=findViewById(R.id.navigation) ;
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        //角色验证。如果没有角色。提示2秒，退回到登录页面
        List<LoginInfoBean.AppRoleBean> appRole = ImApplication.getLoginInfo() == null ? null : ImApplication.getLoginInfo().getAppRole();
        if (appRole == null || appRole.size() == 0) {
            showToast("没有设置角色信息，请联系管理员。");
            // The sleep runs on its own thread so the UI thread stays free to show the toast; the
            // activity switch is posted back with runOnUiThread.
            new Thread(() -> {
                try {
                    Thread.sleep(2000);
                    runOnUiThread(() -> {
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(LoginActivity.class,null);
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            mUserInfoModel = new UserInfoModelImp();
            // Only index 0 is used, even when the user has several roles.
            int roleCode = ImApplication.getLoginInfo().getAppRole().get(0).getRoleCode();
            // Stored as a string, so showNewsFragment, showBreedStatisticsFragment and
            // showRetailArchivesFragment parse it back with Integer.valueOf; a missing key would
            // make those calls fail.
            new PreferencesUtil(this).put("approleCode",String.valueOf(roleCode));
            new PreferencesUtil(this).put("approleName",ImApplication.getLoginInfo().getAppRole().get(0).getRoleName());
            inflateBottomMenu(roleCode);
            mFragmentManager = getSupportFragmentManager();
            showNewsFragment();
            // Passing true lets a single-role user's profile load here; with several roles the
            // first role's profile is loaded either way.
            roleChoose(true);
            loginInfoBean = ImApplication.getLoginInfo();
            // getUserInfoBean reads the user type and id from this bean, so it only runs when
            // login info is present.
            if (loginInfoBean != null) getUserInfoBean();
            ImApplication.setHotFixListener(this);
            queryHotFix();
            //从通知进入时，按操作类型跳转到对应详情页
            Intent intent = getIntent();
            // When opened from a notification, the operation type in the messageKey parcel picks
            // the details screen. Types 1, 2 and 3 open quarantine details; 4 opens supervision
            // details; any other value opens nothing. Both screens receive the report id and
            // false.
            if (intent.hasExtra("signForVaccine")) {
                NotificationExtraMessage message = intent.getParcelableExtra("messageKey");
                switch (message.getOperationType()) {
                    case 1:
                    case 2:
                    case 3:
                        MVPQuarantineDetailsActivity.actionStart(this, message.getReportId(), false);
                        break;
                    case 4:
                        SupervisionDetailsActivity.actionStart(this, message.getReportId(), false);
                        break;
                }
            }
        }
    }

    /**
     * Asks the Sophix patch manager to look for and load a new patch; the library reports the
     * outcome asynchronously rather than returning it here.
     */
    private void queryHotFix() {
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    /**
     * Acts on only two codes. Code 1 shows a success toast. Code 12 shows a non-cancelable dialog
     * whose confirm kills the current process and whose cancel dismisses it. Other codes are
     * ignored. Both paths use runOnUiThread because toasts and dialogs must be created on the UI
     * thread.
     */
    @Override
    public void hotFixInfo(int mode, int code, String info, int handlePatchVersion) {
        if (code == 1) {
            runOnUiThread(() -> Toast.makeText(MainActivity.this, "更新成功", Toast.LENGTH_SHORT).show());
        } else if (code == 12) {
            runOnUiThread(() -> new AlertDialog.Builder(MainActivity.this).setCancelable(false)
                    .setTitle("系统检测到更新，是否重启以使其生效?")
                    .setPositiveButton("确定", (dialog, which) -> android.os.Process.killProcess(android.os.Process.myPid()))
                    .setNegativeButton("取消", (dialog, which) -> dialog.cancel()).create().show());
        }
    }

    /**
     * 使用EventBus接收后台发来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageFromService(MessageEvent event) {
        //回复 收到通知，去安装
        if (event.what == 10) {
            // Event 10 only acts on Android 8.0 and later, where installing packages needs the
            // per-app unknown-sources permission. It opens that settings page with request code
            // 666, and onActivityResult turns the return into MessageEvent 11. Below 8.0 nothing
            // happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 666);
            }
        } else if (event.what == 17) {//设置成功后跳转角色页面
            // Event 17 reloads everything for the first role: profile data, bottom menu, stored
            // role code and name, then the home tab. The preferences are written before
            // showNewsFragment because that method parses approleCode.
            LoginInfoBean.AppRoleBean appRoleBean = ImApplication.getLoginInfo().getAppRole().get(0);
            getUserInfo(appRoleBean.getRoleCode());
            inflateBottomMenu(appRoleBean.getRoleCode());
            new PreferencesUtil(this).put("approleCode",String.valueOf(appRoleBean.getRoleCode()));
            new PreferencesUtil(this).put("approleName",ImApplication.getLoginInfo().getAppRole().get(0).getRoleName());
            showNewsFragment();
        }
    }

    /**
     * Unregisters from EventBus so events posted after the activity is gone are not delivered to
     * it; pairs with the register call at the start of initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在页面销毁时，反注册EventBus
        EventBusUtil.unregister(this);
    }

    /**
     * Repeats the role check each time the activity becomes visible, so version checks and service
     * starts also repeat on every return to this screen. Operator roles use the local
     * checkVersion; all other roles use UpdateUtil. Farm epidemic and village vet roles start
     * NetImmuneService; all others start NetWorkService.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //角色验证。如果没有角色。提示2秒，退回到登录页面
        List<LoginInfoBean.AppRoleBean> appRole = ImApplication.getLoginInfo() == null ? null : ImApplication.getLoginInfo().getAppRole();
        if (appRole == null || appRole.size() == 0) {
            showToast("没有设置角色信息，请联系管理员。");
            new Thread(() -> {
                try {
                    Thread.sleep(2000);
                    runOnUiThread(() -> {
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(LoginActivity.class,null);
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            int roleCode = ImApplication.getLoginInfo().getAppRole().get(0).getRoleCode();
            // OPERATOR 与 OPERATOR_PEOPLE 角色单独检查版本更新
            if (roleCode == RoleEnum.OPERATOR.getRoleCode()
                    || roleCode == RoleEnum.OPERATOR_PEOPLE.getRoleCode()) {
                checkVersion();
            } else {
                UpdateUtil.checkAppVersion(this);
            }
            if (roleCode == RoleEnum.FARM_EPIDEMIC.getRoleCode()
                    || roleCode == RoleEnum.VILLAGE_VET.getRoleCode()) {//乡村兽医与养殖场防疫员角色的网络服务
                // Calling startService on a service that is already running delivers another start
                // request to it rather than creating a second instance.
                Intent serviceIntent = new Intent(MainActivity.this, NetImmuneService.class);
                startService(serviceIntent);
            } else {//其他角色的网络服务
                Intent serviceIntent = new Intent(MainActivity.this, NetWorkService.class);
                startService(serviceIntent);
            }
        }
    }

    /**
     * 根据不同的角色规则处理视图
     */
    void inflateBottomMenu(int roleCode) {
        // Picks the bottom menu resource from the role code. Each branch clears the current menu
        // first, so a role change through event 17 does not stack items, and disables shift mode
        // after inflating. Farm manager, farm staff and retail roles also load the owner list. A
        // code matching no branch leaves the menu unchanged.
        if (roleCode == RoleEnum.FARM_MANAGER.getRoleCode() || roleCode == RoleEnum.FARM_STAFF.getRoleCode() || roleCode == RoleEnum.RETAIL.getRoleCode()) {
            navigation.getMenu().clear();
            navigation.inflateMenu(R.menu.navigation);
            BottomNavigationViewHelper.disableShiftMode(navigation);
            getOwnerList();
        } else if (roleCode == RoleEnum.PROVINCE_MAN.getRoleCode() || roleCode == RoleEnum.OFFICIAL_BUTCHER.getRoleCode() ||
                roleCode == RoleEnum.OFFICIAL_VET.getRoleCode() || roleCode == RoleEnum.CITY_WATCH_MAN.getRoleCode() ||
                roleCode == RoleEnum.REGION_WATCH_MAN.getRoleCode() || roleCode == RoleEnum.CO_INSPECTOR.getRoleCode() || roleCode == RoleEnum.A_CARD_MANAGER.getRoleCode()) {//官方兽医
            navigation.getMenu().clear();
            navigation.inflateMenu(R.menu.gov_navigation);
            BottomNavigationViewHelper.disableShiftMode(navigation);
        } else if (roleCode == RoleEnum.BUTCHER_MANAGER.getRoleCode() || roleCode == RoleEnum.BUTCHERY_STAFF.getRoleCode()
                || roleCode == RoleEnum.LOGISTICS_CENTER.getRoleCode() || roleCode == RoleEnum.COLLECTION_POINT.getRoleCode()) {
            navigation.getMenu().clear();
            navigation.inflateMenu(R.menu.slaughter_navigation);
            BottomNavigationViewHelper.disableShiftMode(navigation);
        } else if (roleCode == RoleEnum.VILLAGE_VET.getRoleCode()
                || roleCode == RoleEnum.TOWN_WATCHER.getRoleCode()
                || roleCode == RoleEnum.CITY_WATCHER.getRoleCode()) {//乡村兽医
            navigation.getMenu().clear();
            navigation.inflateMenu(R.menu.rural_navigation);
            BottomNavigationViewHelper.disableShiftMode(navigation);
        } else if (roleCode == RoleEnum.OPERATOR.getRoleCode()) {
            navigation.getMenu().clear();
            navigation.inflateMenu(R.menu.navigation_operator);
            BottomNavigationViewHelper.disableShiftMode(navigation);
        } else if (roleCode == RoleEnum.OPERATOR_PEOPLE.getRoleCode()) {
            navigation.getMenu().clear();
            navigation.inflateMenu(R.menu.navigation_operator_yaoshi);
            BottomNavigationViewHelper.disableShiftMode(navigation);
        } else if (roleCode == RoleEnum.GOV_DRUG_CITY.getRoleCode() || roleCode == RoleEnum.GOV_DRUG_COUNTY.getRoleCode()) {//兽药管理员菜单
            navigation.getMenu().clear();
            navigation.inflateMenu(R.menu.navigation_gov_drug);
            BottomNavigationViewHelper.disableShiftMode(navigation);
        } else if (roleCode == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {//养殖场防疫员
            navigation.getMenu().clear();
            navigation.inflateMenu(R.menu.rural_yangzhichang_navigation);
            BottomNavigationViewHelper.disableShiftMode(navigation);
        }
    }

    /**
     * Shows a progress dialog and requests version info. A non-empty updateUrl in the reply means
     * an update exists, and confirming starts DownloadService with that URL as downloadUrl and the
     * version as versionName. An empty URL or a failed request only closes the progress dialog.
     */
    private void checkVersion() {
        showWaitProgress("获取版本信息...");
        new UserInfoModelImp().checkDrugAppVersion("6", result -> {
            hideWaitProgress();
            // Gson maps the JSON object to a raw HashMap, and updateUrl and version are read from
            // it as strings.
            HashMap<String, String> map = new Gson().fromJson(result, HashMap.class);
            if (!TextUtils.isEmpty(map.get("updateUrl"))) {
                String updateUrl = map.get("updateUrl");
                String version = map.get("version");
                new AlertDialog.Builder(MainActivity.this).setTitle("版本更新").setMessage("有新版本，是否更新？").setCancelable(true)
                        .setPositiveButton("更新", (dialog, which) -> {
                                    Intent intent = new Intent(MainActivity.this, DownloadService.class);
                                    intent.putExtra("downloadUrl", updateUrl);
                                    intent.putExtra("versionName", version);
                                    MainActivity.this.startService(intent);
                                    dialog.dismiss();
                                }
                        ).setNegativeButton("稍后更新", (dialog, which) -> dialog.dismiss()).create().show();
            }
        }, error -> hideWaitProgress());
    }

    /**
     * Adapts one role to ChooseEntity. getTypename returns the role name, isChoose and setChoose
     * work on its own flag, and the role code travels with it.
     */
    class RoleBean extends ChooseEntity {
        private boolean ischoose;
        private String roleName;
        private int roleCode;

        public RoleBean(boolean ischoose, String roleName, int roleCode) {
            this.ischoose = ischoose;
            this.roleName = roleName;
            this.roleCode = roleCode;
        }

        public int getRoleCode() {
            return roleCode;
        }

        public void setRoleCode(int roleCode) {
            this.roleCode = roleCode;
        }

        @Override
        public boolean isChoose() {
            return ischoose;
        }

        @Override
        public String getTypename() {
            return roleName;
        }

        @Override
        public void setChoose(boolean ischoose) {
            this.ischoose = ischoose;
        }
    }


    /**
     * With exactly one role the profile is fetched only when first is true; with two or more, the
     * first role's profile is fetched every time. With no login info or no roles nothing happens.
     */
    public void roleChoose(boolean first) {
        if (ImApplication.getLoginInfo()!=null&& ImApplication.getLoginInfo().getAppRole()!=null&& ImApplication.getLoginInfo().getAppRole().size()>0) {
            if (ImApplication.getLoginInfo().getAppRole().size()==1&&first){
                getUserInfo(ImApplication.getLoginInfo().getAppRole().get(0).getRoleCode());
            }else if (ImApplication.getLoginInfo().getAppRole().size()>1){
                getUserInfo(ImApplication.getLoginInfo().getAppRole().get(0).getRoleCode());
            }
        }
    }

    /*
        根据角色获取用户详细信息
     */
    public void getUserInfo(int roleCode) {
        // Loads role-specific profile data behind a progress dialog. Farm, butcher, collection and
        // logistics roles fetch their manager record and store it on ImApplication; a null reply
        // or a failure sends the user to login through ReLogin. Official and supervising roles
        // clear all four stored manager records instead. Without login info it goes straight to
        // ReLogin.
        if (ImApplication.getLoginInfo() != null) {
            showWaitProgress("请稍候...");
            if (RoleEnum.FARM_MANAGER.getRoleCode() == roleCode || RoleEnum.FARM_STAFF.getRoleCode() == roleCode || RoleEnum.RETAIL.getRoleCode() == roleCode) {
                mUserInfoModel.getBreedManagerInfo(ImApplication.getLoginInfo().getUserId(), result -> {
                    // In this branch the literal text null also counts as no profile. On success
                    // farmId comes from the stored profile, and offLineBeans is recreated before
                    // commitOffLineData, which appends to it and filters by farmId. Offline mode
                    // skips the commit.
                    if (result != null && !result.equals("null")) {
                        hideWaitProgress();
                        ImApplication.setBreedManagerBean(GsonUtil.json2Obj(result, BreedManagerBean.class));
                        farmId = ImApplication.breedManagerBean.getFarmsId();
                        offLineBeans = new ArrayList<>();
                        if (!ImApplication.offlineMode)
                            commitOffLineData();

                    } else {
                        ReLogin();
                    }
                }, error -> ReLogin());
            } else if (RoleEnum.BUTCHERY_STAFF.getRoleCode() == roleCode || RoleEnum.BUTCHER_MANAGER.getRoleCode() == roleCode) {
                // Butcher roles only need a non-null reply; unlike the farm branch, the literal
                // text null is not rejected here.
                mUserInfoModel.getButcherManagerInfo(ImApplication.getLoginInfo().getUserId(), result -> {
                    if (result != null) {
                        hideWaitProgress();
                        ImApplication.setButcherManagerBean(GsonUtil.json2Obj(result, ButcherManagerBean.class));
                    } else {
                        ReLogin();
                    }
                }, error -> ReLogin());
            } else if (RoleEnum.COLLECTION_POINT.getRoleCode() == roleCode) {
                mUserInfoModel.getCollectManagerInfo(ImApplication.getLoginInfo().getUserId(), result -> {
                    if (result != null) {
                        hideWaitProgress();
                        ImApplication.setCollectManagerBean(GsonUtil.json2Obj(result, CollectManagerBean.class));
                    } else {
                        ReLogin();
                    }
                }, error -> ReLogin());
            } else if (RoleEnum.LOGISTICS_CENTER.getRoleCode() == roleCode) {
                mUserInfoModel.getLogisManagerInfo(ImApplication.getLoginInfo().getUserId(), result -> {
                    if (result != null) {
                        hideWaitProgress();
                        ImApplication.setLogisManagerBean(GsonUtil.json2Obj(result, LogisManagerBean.class));
                    } else {
                        ReLogin();
                    }
                }, error -> ReLogin());
            } else if (RoleEnum.CITY_WATCH_MAN.getRoleCode() == roleCode
                    || RoleEnum.CO_INSPECTOR.getRoleCode() == roleCode
                    || RoleEnum.OFFICIAL_VET.getRoleCode() == roleCode
                    || RoleEnum.PROVINCE_MAN.getRoleCode() == roleCode
                    || RoleEnum.REGION_WATCH_MAN.getRoleCode() == roleCode
                    || RoleEnum.VILLAGE_VET.getRoleCode() == roleCode
                    || roleCode == RoleEnum.A_CARD_MANAGER.getRoleCode()) {
                hideWaitProgress();
                ImApplication.setBreedManagerBean(null);
                ImApplication.setButcherManagerBean(null);
                ImApplication.setCollectManagerBean(null);
                ImApplication.setLogisManagerBean(null);
                // Among these roles only the village vet goes on to refresh the cached farm
                // database.
                if (RoleEnum.VILLAGE_VET.getRoleCode() == roleCode) {
                    getRetailFarmData();
                }
            } else if (RoleEnum.RETAIL.getRoleCode() == roleCode) {
                hideWaitProgress();
            } else if (roleCode == RoleEnum.OPERATOR.getRoleCode()
                    || roleCode == RoleEnum.OPERATOR_PEOPLE.getRoleCode()) {
                // The enterprise reply is stored raw in preferences under enterpry. The progress
                // dialog is also hidden right after the request is sent, so it does not wait for
                // the reply.
                mUserInfoModel.queryEnterpry(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            hideWaitProgress();
                            new PreferencesUtil(MainActivity.this).put("enterpry",result);
                        } else {
                            ReLogin();
                        }
                    }
                }, new FailureListener() {
                    @Override
                    public void onError(String error) {
                        ReLogin();
                    }
                });
                hideWaitProgress();
            } else if (roleCode == RoleEnum.CITY_WATCHER.getRoleCode() || roleCode == RoleEnum.TOWN_WATCHER.getRoleCode()) {
                // Watcher roles store the parsed local info on ImApplication. A failure only hides
                // the dialog and shows the error, without ReLogin.
                mUserInfoModel.getLocalInfo(ImApplication.getLoginInfo().getUserId(), result -> {
                    hideWaitProgress();
                    Timber.d("result:" + result);
                    ImApplication.userLocalBean = GsonUtil.json2Obj(result, UserLocalBean.class);
                }, error -> {
                    hideWaitProgress();
                    showToast(error);
                });
            } else if (roleCode == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {
                hideWaitProgress();
                getRetailFarmList();
            } else {
                hideWaitProgress();
            }
        } else {
            ReLogin();
        }
    }

    /**
     * Refreshes the cached stock, latest immune and ear-mark tables for the farm returned by
     * ImApplication.getRetailsFarmListItemBean(). It stops at once when canDown reports blocking
     * local records. Each table is emptied just before its request, so a failed request leaves
     * that table empty; each successful reply saves one parsed record.
     */
    private void getFarmEpidemic() {
        if (!canDown()) return;
        DataSupport.deleteAll(RetailBreedFileBean.class);
        RetailBreedFileModel retailBreedFileModel = new RetailBreedFileModelImp();
        retailBreedFileModel.getOriginStock(ImApplication.getRetailsFarmListItemBean().getFarmsId(), result -> {
            RetailBreedFileBean breedFileBean = GsonUtil.json2Obj(result, RetailBreedFileBean.class);
            breedFileBean.save();
            Log.i("appLog13", "result = " + result);
        }, error -> {
            Log.i("appLog13", "error = " + error);
        });
        DataSupport.deleteAll(RetailImmuneBean.class);
        retailBreedFileModel.getOriginStockLast(ImApplication.getRetailsFarmListItemBean().getFarmsId(), result -> {
            Log.i("appLog10", "result = " + result);
            RetailImmuneBean immuneBean = GsonUtil.json2Obj(result, RetailImmuneBean.class);
            immuneBean.save();
        }, error -> {
            showToast(error);
        });
        // The ear-mark table is emptied here and refilled by getOfflineMark.
        DataSupport.deleteAll(RetailMarkBean.class);
        getOfflineMark();
    }

    /**
     * 获取零售户档案列表，缓存第一条数据
     */
    private void getRetailFarmList() {
        // Skipped in offline mode. The reply must contain a list array, and its first element
        // becomes itemBean. The whole reply is saved to preferences under RetailsFarmListItemBean
        // before getFarmEpidemic runs. An empty list or a failed request shows a toast and forces
        // a new login.
        mModel = new RetailModelImp();
        if (!ImApplication.offlineMode)
            mModel.getRetailFarmList(1, 16, 0, "", 0, result -> {
                Log.i("appLog10", "result = " + result);
                JsonElement jsonElement = GsonUtil.parseJsonGetNode(result, "list");
                List<RetailsFarmListItemBean> beans = GsonUtil.parseJsonArrayList(jsonElement.getAsJsonArray(), RetailsFarmListItemBean.class);
                if (null != beans && beans.size() > 0) {
                    itemBean = beans.get(0);
                    // Preferences are opened with the application context, and the full reply is
                    // stored, not only the first farm.
                    PreferencesUtil preferencesUtil = new PreferencesUtil(ImApplication.mAppContext);
                    preferencesUtil.put("RetailsFarmListItemBean", result);
                    getFarmEpidemic();
                } else {
                    showToast("无法获取养殖场信息，请联系管理员");
                    ReLogin();
                }
            }, error -> {
                showToast("无法获取养殖场信息，请联系管理员");
                ReLogin();
            });
    }

    /**
     * Sends the user back to login. It hides any progress, overwrites the saved sessionId,
     * finishes all activities, then starts LoginActivity from the application context.
     * FLAG_ACTIVITY_NEW_TASK is required because a non-activity context is starting the activity.
     */
    private void ReLogin() {
        hideWaitProgress();
        showToast("登陆过期，请重新登陆");
        LoginModelImp model = new LoginModelImp();
        model.save("sessionId", "");
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(ImApplication.mAppContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ImApplication.mAppContext.startActivity(intent);
    }

    /**
     * For village vets outside offline mode, asks for the farm count. If canDown allows, it
     * empties the four cached farm tables, resets the page counter to 1 and starts both the paged
     * farm download and the ear-mark download. A failed count request only shows a toast.
     */
    private void getRetailFarmData() {
        mModel = new RetailModelImp();
        if (!ImApplication.offlineMode)
            mModel.queryFarmCount(new SuccessListener() {
                @Override
                public void onSuccess(String result) {
                    // Integer division by the page size of 100 gives the last page index. With 99
                    // farms it is 0, so only page 1 is fetched; with 250 it is 2, so pages 1 to 3
                    // are fetched.
                    diguiMax = Integer.valueOf(result) / 100;
                    if (canDown()) {
                        DataSupport.deleteAll(RetailsFarmListItemBean.class);
                        DataSupport.deleteAll(RetailBreedFileBean.class);
                        DataSupport.deleteAll(RetailImmuneBean.class);
                        DataSupport.deleteAll(RetailMarkBean.class);
                        digui = 1;
                        getOfflineData();
                        getOfflineMark();
                    }
                }
            }, new FailureListener() {
                @Override
                public void onError(String error) {
                    showToast(error);
                }
            });
    }

    /**
     * Returns false when any local immune record has offline value 2 or 3, or any local breed file
     * has offLine value 1. The delete-all steps that follow a true result therefore never run
     * while such records exist. Empty tables give true.
     */
    private boolean canDown() {
        List<RetailImmuneBean> immuneBeans = DataSupport.findAll(RetailImmuneBean.class);
        if (immuneBeans != null && immuneBeans.size() > 0) {
            for (RetailImmuneBean immuneBean : immuneBeans) {
                if (immuneBean.getOffline() == 2 || immuneBean.getOffline() == 3) {
                    return false;
                }
            }
        }
        List<RetailBreedFileBean> fileBeans = DataSupport.findAll(RetailBreedFileBean.class);
        if (fileBeans != null && fileBeans.size() > 0) {
            for (RetailBreedFileBean fileBean : fileBeans) {
                if (fileBean.getOffLine() == 1) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Fetches ear marks as one page of up to 1000, starting at page 1. A missing or malformed list
     * node is caught and leaves an empty array, so parsing yields no records instead of failing. A
     * failed request hides the progress and shows the error.
     */
    private void getOfflineMark() {
        new RetailMarkModel().getOfflineMarkStorePaging(1, 1000, result -> {
            JsonArray jsonArray = new JsonArray();
            try {
                JsonElement jsonElement = GsonUtil.parseJsonGetNode(result, "list");
                if (jsonElement != null) jsonArray = jsonElement.getAsJsonArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final List<RetailMarkBean> list = GsonUtil.parseJsonArrayList(jsonArray, RetailMarkBean.class);
            // Each record is saved on a worker thread, so the UI thread is not held by database
            // writes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (RetailMarkBean markBean : list) {
                        markBean.save();
                    }
                }
            }).start();
        }, error -> {
            hideWaitProgress();
            showToast(error);
        });
    }

    /**
     * Current page for getOfflineData; getRetailFarmData resets it to 1 before each download.
     */
    int digui = 1;
    /**
     * Last page index set by getRetailFarmData; getOfflineData requests pages 1 through diguiMax +
     * 1.
     */
    int diguiMax = 1;

    /**
     * 分页获取零售户档案列表，保存到数据库
     */
    final void getOfflineData() {
        // Downloads farms 100 per page and saves each page on a worker thread. It then advances
        // the page counter and requests the next page until the counter passes diguiMax + 1; with
        // diguiMax 2, pages 1, 2 and 3 are requested. A failed page is only logged, and since
        // nothing requests the next page, the chain ends there.
        mModel.queryFarmAllInfo(digui, 100, result -> {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonElement jsonElement = GsonUtil.parseJsonGetNode(result, "list");
                    List<RetailsFarmListItemBean> beans = GsonUtil.parseJsonArrayList(jsonElement.getAsJsonArray(), RetailsFarmListItemBean.class);
                    // The same list node is mapped to three bean types, and each is saved to its
                    // own table.
                    List<RetailBreedFileBean> breedFileBeans = GsonUtil.parseJsonArrayList(jsonElement.getAsJsonArray(), RetailBreedFileBean.class);
                    List<OfflineFarmsBean> farmsBeans = GsonUtil.parseJsonArrayList(jsonElement.getAsJsonArray(), OfflineFarmsBean.class);
                    Log.i("appLog11", "size = " + beans.size());
                    if (null != beans && beans.size() > 0) {
                        for (RetailsFarmListItemBean farmListItemBean : beans) {
                            farmListItemBean.save();
                        }
                    }
                    for (RetailBreedFileBean breedFileBean : breedFileBeans) {
                        breedFileBean.save();
                    }
                    for (OfflineFarmsBean farmsBean : farmsBeans) {
                        if (farmsBean.getImmuneList() != null && farmsBean.getImmuneList().size() > 0) {
                            // Only the first immune entry of each farm is kept. It is marked
                            // offline 1 and given its own id as commitId before saving.
                            farmsBean.getImmuneList().get(0).setOffline(1);
                            farmsBean.getImmuneList().get(0).setCommitId(farmsBean.getImmuneList().get(0).getId());
                            farmsBean.getImmuneList().get(0).save();
                        }
                    }
                    // The next request is issued only after this page is saved, so pages are
                    // fetched one after another and never overlap.
                    digui++;
                    if (digui <= (diguiMax + 1))
                        getOfflineData();
                }
            }).start();
        }, error -> {
            Log.i("appLog11", error);
        });
    }

    /**
     * Every tab switch hides the right button first, and show methods that need it turn it back
     * on. The left button starts out visible only for the statistics, task and me tabs; some show
     * methods enable it again. Each known item id calls its show method and returns true so the
     * item is marked selected; an unknown id returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            setRightButtonVisibility(View.GONE);
            if (item.getItemId() == R.id.navigation_tj || item.getItemId() == R.id.navigation_rw || item.getItemId() == R.id.navigation_wd) {//统计有左侧按钮
                setLeftButtonVisibility(View.VISIBLE);
            } else {
                setLeftButtonVisibility(View.GONE);
            }
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    showNewsFragment();
                    return true;
                case R.id.navigation_hq:
                    showQuotationFragment();
                    return true;
                case R.id.navigation_rw:
                    showTaskFragment();
                    return true;
                case R.id.navigation_bk:
                    showTencyclopediaFragment();
                    return true;
                case R.id.navigation_tj:
                    showBreedStatisticsFragment();
                    return true;
                case R.id.navigation_wd:
                    showMeFragment();
                    return true;
                case R.id.navigation_da:
                    showArchivesFragment();
                    return true;
                case R.id.navigation_drug_statis:
                    showDrugStatisFragment();
                    return true;
                case R.id.navigation_drug_gov:
                    showGovDrugFragment();
                    return true;
                case R.id.navigation_sy:
                    showOriginsFragment();
                    return true;
                case R.id.navigation_shda:
                    showRetailArchivesFragment();
                    return true;
                case R.id.navigation_wz:
                    showRetailSourceFragment();
                    return true;
                case R.id.navigation_account:
                    showAccountFragment();
                    return true;
                case R.id.navigation_file:
                    showFileFragment();
                    return true;
                case R.id.navigation_monitor:
                    showMonitorFragment();
                    return true;
                case R.id.navigation_yzcda:
                    showYzcdaFragment();
                    return true;
            }
            return false;
        }
    };

    /**
     * Shows the pattern every tab uses: start a transaction, hide all fragments created so far,
     * then add the target to R.id.content on first use or show the kept instance. It then commits
     * and sets the title. Adding only once keeps one instance per tab.
     */
    public void showQuotationFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == quotationFragment) {
            quotationFragment = new QuotationFragment();
            mFragmentTransaction.add(R.id.content, quotationFragment);
        } else {
            mFragmentTransaction.show(quotationFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("行情走势");
    }


    /**
     * Reads the role code saved under approleCode, so that key must be written first.
     * PROVINCE_MAN, OFFICIAL_VET, CITY_WATCH_MAN, REGION_WATCH_MAN, CO_INSPECTOR and
     * A_CARD_MANAGER get GovHomeFragment; all other roles get NewsFragment.
     */
    public void showNewsFragment() {
        int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if (roleCode == RoleEnum.PROVINCE_MAN.getRoleCode() || roleCode == RoleEnum.OFFICIAL_VET.getRoleCode() ||
                roleCode == RoleEnum.CITY_WATCH_MAN.getRoleCode() || roleCode == RoleEnum.REGION_WATCH_MAN.getRoleCode() ||
                roleCode == RoleEnum.CO_INSPECTOR.getRoleCode() || roleCode == RoleEnum.A_CARD_MANAGER.getRoleCode()) { //官方兽医
            mFragmentTransaction = mFragmentManager.beginTransaction();
            hideFragment(mFragmentTransaction);
            if (null == govHomeFragment) {
                govHomeFragment = new GovHomeFragment();
                mFragmentTransaction.add(R.id.content, govHomeFragment);
            } else {
                mFragmentTransaction.show(govHomeFragment);
            }
            mFragmentTransaction.commit();
            setChildTitle("首页");
        } else {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            hideFragment(mFragmentTransaction);
            if (null == newsFragment) {
                newsFragment = new NewsFragment();
                mFragmentTransaction.add(R.id.content, newsFragment);
            } else {
                mFragmentTransaction.show(newsFragment);
            }
            mFragmentTransaction.commit();
            setChildTitle("新闻列表");
            setRightButtonVisibility(View.GONE);
        }
    }

    /**
     * On top of the shared pattern, the right button becomes an edit button. It opens
     * RetailFarmDetailsActivity with itemBean, which stays null until getRetailFarmList has
     * answered. The left button becomes a drawer toggle for this fragment, its image scaled to 0.3
     * on both axes.
     */
    private void showYzcdaFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == retailYzcAccountFragment) {
            retailYzcAccountFragment = new RetailYzcAccountFragment();
            mFragmentTransaction.add(R.id.content, retailYzcAccountFragment);
        } else {
            mFragmentTransaction.show(retailYzcAccountFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("畜禽基础存栏信息");
        setRightTextViewContent("编辑");
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View view) {
                Intent intent = new Intent(MainActivity.this, RetailFarmDetailsActivity.class);
                intent.putExtra("retailFarmBean",itemBean);
                startActivity(intent);
            }
        });
        setLeftButtonVisibility(View.VISIBLE);
        setLeftTextVisibility(View.GONE);
        setLeftButtonBackground(R.drawable.retail_archive_drawer);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View view) {
                if (null != retailYzcAccountFragment) {
                    retailYzcAccountFragment.openDrawer();
                }
            }
        });
        setLeftImageScaleX(0.3f);
        setLeftImageScaleY(0.3f);
    }

    /**
     * This tab shows DrugStatisGovFragment. The separate drugStatisFragment is created only by
     * showBreedStatisticsFragment for operators.
     */
    public void showDrugStatisFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == drugStatisGovFragment) {
            drugStatisGovFragment = new DrugStatisGovFragment();
            mFragmentTransaction.add(R.id.content, drugStatisGovFragment);
        } else {
            mFragmentTransaction.show(drugStatisGovFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("统计");
    }

    public void showTaskFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == taskFragment) {
            taskFragment = new TaskFragment();
            mFragmentTransaction.add(R.id.content, taskFragment);
        } else {
            mFragmentTransaction.show(taskFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("工作任务");
    }

    public void showGovDrugFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == qualiFragment) {
            qualiFragment = new QualiFragment();
            mFragmentTransaction.add(R.id.content, qualiFragment);
        } else {
            mFragmentTransaction.show(qualiFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("经营户档案");
    }

    public void showTencyclopediaFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == encyclopediaFragment) {
            encyclopediaFragment = new EncyclopediaFragment();
            mFragmentTransaction.add(R.id.content, encyclopediaFragment);
        } else {
            mFragmentTransaction.show(encyclopediaFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("养殖百科");
    }

    /**
     * The ledger tab depends on the saved role. Retail users get MeFragment, sharing the instance
     * with the me tab. Operators get DrugStatisFragment, and other roles get
     * BreedStatisticsFragment; both have a settings button that opens FarmUserInfoActivity.
     */
    public void showBreedStatisticsFragment() {
        int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if (roleCode == RoleEnum.RETAIL.getRoleCode()) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            hideFragment(mFragmentTransaction);
            if (null == meFragment) {
                meFragment = new MeFragment();
                mFragmentTransaction.add(R.id.content, meFragment);
            } else {
                mFragmentTransaction.show(meFragment);
            }
            mFragmentTransaction.commit();
            setChildTitle("我的");
        } else if (roleCode == RoleEnum.OPERATOR.getRoleCode()) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            hideFragment(mFragmentTransaction);
            if (null == drugStatisFragment) {
                drugStatisFragment = new DrugStatisFragment();
                mFragmentTransaction.add(R.id.content, drugStatisFragment);
            } else {
                mFragmentTransaction.show(drugStatisFragment);
            }
            // The field is never null at this point, so refresh runs on every visit, including the
            // first, before the transaction commits.
            if (null != drugStatisFragment) {
                drugStatisFragment.refresh();
            }
            mFragmentTransaction.commit();
            setChildTitle("我的账本");
            setRightButtonBackground(R.drawable.settins);
            setRightButtonVisibility(View.VISIBLE);
            setRightButton(new BaseRightClickListener() {
                @Override
                public void RightButtonClick(View view) {
                    startActivity(FarmUserInfoActivity.class,null);
                }
            });
        } else {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            hideFragment(mFragmentTransaction);
            if (null == breedStatisticsFragment) {
                breedStatisticsFragment = new BreedStatisticsFragment();
                mFragmentTransaction.add(R.id.content, breedStatisticsFragment);
            } else {
                mFragmentTransaction.show(breedStatisticsFragment);
            }
            if (null != breedStatisticsFragment) {
                breedStatisticsFragment.refresh();
            }
            mFragmentTransaction.commit();
            setChildTitle("我的账本");
            setRightButtonBackground(R.drawable.settins);
            setRightButtonVisibility(View.VISIBLE);
            setRightButton(new BaseRightClickListener() {
                @Override
                public void RightButtonClick(View view) {
                    startActivity(FarmUserInfoActivity.class,null);
                }
            });
        }
    }

    /**
     * Uses the same meFragment instance that the retail ledger tab shows, so state changed in one
     * is seen in the other.
     */
    public void showMeFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == meFragment) {
            meFragment = new MeFragment();
            mFragmentTransaction.add(R.id.content, meFragment);
        } else {
            mFragmentTransaction.show(meFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("我的");
        setRightButtonVisibility(View.GONE);
    }

    public void showArchivesFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == archivesFragment) {
            archivesFragment = new ArchivesFragment();
            mFragmentTransaction.add(R.id.content, archivesFragment);
        } else {
            mFragmentTransaction.show(archivesFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("档案");
    }

    public void showOriginsFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == originsFragment) {
            originsFragment = new OriginsFragment();
            mFragmentTransaction.add(R.id.content, originsFragment);
        } else {
            mFragmentTransaction.show(originsFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("溯源");
    }

    /**
     * The title is set before the role check so watcher roles can replace it. Village vets get
     * RetailFarmListFragment, a drawer toggle on the left and an add button that opens
     * RetailFarmDetailsActivity with request code 666. Town and city watchers get
     * TownFileListFragment. Other roles commit a transaction that only hides fragments, leaving
     * the content area empty.
     */
    public void showRetailArchivesFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        setChildTitle("养殖户列表");
        int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if (roleCode == RoleEnum.VILLAGE_VET.getRoleCode()) {
            if (null == retailFarmListFragment) {
                retailFarmListFragment = new RetailFarmListFragment();
                mFragmentTransaction.add(R.id.content, retailFarmListFragment);
            } else {
                mFragmentTransaction.show(retailFarmListFragment);
            }
            setRightButtonVisibility(View.VISIBLE);
            setRightButton(new BaseRightClickListener() {
                @Override
                public void RightButtonClick(View view) {
                    // The result comes back through onActivityResult, which posts MessageEvent 11
                    // for request code 666.
                    startActivityForResult(RetailFarmDetailsActivity.class, null, 666);
                }
            });
            setRightButtonBackground(R.drawable.add);
            setLeftButtonVisibility(View.VISIBLE);
            setLeftTextVisibility(View.GONE);
            setLeftButtonBackground(R.drawable.retail_archive_drawer);
            setLeftButton(new BaseLeftClickListener() {
                @Override
                public void LeftButtonClick(View view) {
                    if (null != retailFarmListFragment) {
                        retailFarmListFragment.openDrawer();
                    }
                }
            });
            setLeftImageScaleX(0.3f);
            setLeftImageScaleY(0.3f);
        } else if (roleCode == RoleEnum.TOWN_WATCHER.getRoleCode() || roleCode == RoleEnum.CITY_WATCHER.getRoleCode()) {
            if (null == mVillageVetListFragment) {
                mVillageVetListFragment = new TownFileListFragment();
                mFragmentTransaction.add(R.id.content, mVillageVetListFragment);
            } else {
                mFragmentTransaction.show(mVillageVetListFragment);
            }
            setChildTitle("免疫存栏信息");
        }
        mFragmentTransaction.commit();
    }

    public void showRetailSourceFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == materialFragment) {
            materialFragment = new MaterialFragment();
            mFragmentTransaction.add(R.id.content, materialFragment);
        } else {
            mFragmentTransaction.show(materialFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("物资");
        setRightButtonVisibility(View.GONE);
    }

    public void showAccountFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == mAccountManagerFragment) {
            mAccountManagerFragment = new AccountManagerFragment();
            mFragmentTransaction.add(R.id.content, mAccountManagerFragment);
        } else {
            mFragmentTransaction.show(mAccountManagerFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("台账");
    }

    public void showFileFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == mOperatorArchivesManagerFragment) {
            mOperatorArchivesManagerFragment = new OperatorArchivesManagerFragment();
            mFragmentTransaction.add(R.id.content, mOperatorArchivesManagerFragment);
        } else {
            mFragmentTransaction.show(mOperatorArchivesManagerFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("档案");
    }

    public void showMonitorFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (null == showDuchaFragment) {
            showDuchaFragment = new ShowDuchaFragment();
            mFragmentTransaction.add(R.id.content, showDuchaFragment);
        } else {
            mFragmentTransaction.show(showDuchaFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("监督记录");
    }

    /**
     * Hides each fragment field that is not null. Every show method relies on this to leave only
     * its own fragment visible, so a new fragment field must be added here too or it stays on
     * screen under the next tab.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (govHomeFragment != null) transaction.hide(govHomeFragment);
        if (newsFragment != null) transaction.hide(newsFragment);
        if (quotationFragment != null) transaction.hide(quotationFragment);
        if (taskFragment != null) transaction.hide(taskFragment);
        if (encyclopediaFragment != null) transaction.hide(encyclopediaFragment);
        if (breedStatisticsFragment != null) transaction.hide(breedStatisticsFragment);
        if (meFragment != null) transaction.hide(meFragment);
        if (originsFragment != null) transaction.hide(originsFragment);
        if (archivesFragment != null) transaction.hide(archivesFragment);
        if (retailFarmListFragment != null) transaction.hide(retailFarmListFragment);
        if (materialFragment != null) transaction.hide(materialFragment);
        if (mAccountManagerFragment != null) transaction.hide(mAccountManagerFragment);
        if (mOperatorArchivesManagerFragment != null)
            transaction.hide(mOperatorArchivesManagerFragment);
        if (qualiFragment != null) transaction.hide(qualiFragment);
        if (showDuchaFragment != null) transaction.hide(showDuchaFragment);
        if (drugStatisFragment != null) transaction.hide(drugStatisFragment);
        if (drugGovStatisFragment != null) transaction.hide(drugGovStatisFragment);
        if (drugStatisGovFragment != null) transaction.hide(drugStatisGovFragment);
        if (mVillageVetListFragment != null) transaction.hide(mVillageVetListFragment);
        if (retailYzcAccountFragment != null) transaction.hide(retailYzcAccountFragment);
    }

    /**
     * Consumes the back key. The first press shows a toast and sets isExit, and a Timer clears it
     * after 1500 ms. Only a second press inside that window calls AppExit. Other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                AppManager.getAppManager().AppExit();
            } else {
                showToast("再按一次，退出应用!");
                isExit = true;
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread, not the UI thread.
                        isExit = false;
                    }
                };
                timer.schedule(timerTask, 1500);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request 1 handles a scan result in the Content extra. If Content is present but null, the
     * ear-mark print screen opens with govUserInfoBean in a Bundle. A non-empty Content is parsed
     * into a lookup number. Request 666, used by both the unknown-sources settings page and the
     * add-farm screen, posts MessageEvent 11 whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (null != intent) {
                if (intent.hasExtra("Content") && intent.getStringExtra("Content") == null) {
                    Intent intent1 = new Intent(this, EarOriginPrintActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userInfo", govUserInfoBean);
                    intent1.putExtra("userInfo", bundle);
                    startActivity(intent1);
                } else if (intent.hasExtra("Content")) {
                    String content = intent.getStringExtra("Content");
                    if (!TextUtils.isEmpty(content)) {
                        MarkStructureBean markBean = GsonUtil.json2Obj(content, MarkStructureBean.class);
                        // A scan that fails to parse, or has no ear mark number, stops here with a
                        // toast.
                        if (markBean == null || markBean.getEarMarkNumber() == null) {
                            showToast("未知耳标");
                            return;
                        }
                        String earMarkNumber = markBean.getEarMarkNumber();
                        String animalType = markBean.getAnimalType();
                        // The region code comes from the mark's region serial; when MapConstants
                        // has none, the user's county is used instead.
                        String areaCode = MapConstants.getMarkRegionCode(markBean.getRegionSerial());
                        if (TextUtils.isEmpty(areaCode)) {
                            areaCode = getAreaCode();
                        }
                        // Left-pads the number with zeros to eight characters, so 123 becomes
                        // 00000123. A longer number gives a negative count and is left unchanged.
                        // The lookup key is animal type, then area code, then the padded number.
                        int padCount = 8 - earMarkNumber.length();
                        for (int i = 0; i < padCount; i++) {
                            earMarkNumber = "0" + earMarkNumber;
                        }
                        searchByScanner(animalType, animalType + areaCode + earMarkNumber);
                    }
                }
            }
        } else if (requestCode == 666) {
            EventBusUtil.post(new MessageEvent(11));
        }
    }

    /**
     * Takes the first six characters of the county id as text; with no gov user info it returns a
     * fixed six-character fallback. The county id needs at least six digits for substring to
     * succeed.
     */
    private String getAreaCode() {
        if (null != govUserInfoBean) {
            return String.valueOf(govUserInfoBean.getCountyId()).substring(0, 6);
        }
        return "000000";
    }

    /**
     * Opens OriginWebViewActivity on the ear-tag source page with marksNumber as the query value.
     */
    private void searchByScanner(String animal, String marksNumber) {
        Intent intent = new Intent(this, OriginWebViewActivity.class);
        String url = "http://origin.example:8002/eartagsource?marksNumber=" + marksNumber;
        intent.putExtra(OriginWebViewActivity.URL, url);
        startActivity(intent);
    }

    /**
     * Government user types fetch their profile, store it both here and on ImApplication, then log
     * in the push agent; a failure forces a new login. Other user types skip the request and log
     * in the push agent at once.
     */
    private void getUserInfoBean() {
        showWaitProgress("数据加载...");
        if (PortTypeEnum.getGovPorts().contains(loginInfoBean.getUserType())) {
            mUserInfoModel.getGovUserInfo(loginInfoBean.getUserId(), result -> {
                hideWaitProgress();
                govUserInfoBean = GsonUtil.json2Obj(result, GovUserInfoBean.class);
                ImApplication.setGovUserInfoBean(govUserInfoBean);
                JpushUtil.agentLogin();
            }, error -> ReLogin());
        } else {
            hideWaitProgress();
            JpushUtil.agentLogin();
        }
    }

    /**
     * Builds the commit queue for the current farm. Only rows with toCommitStatus 1 and a farm_id
     * equal to farmId are queued. Local file paths are collected for upload and replaced by their
     * future upload URLs, so the posted JSON already points where each file will be stored. Files
     * are then uploaded, or commitData runs directly when there are none.
     */
    private void commitOffLineData() {
        new AntiepidemicCenterModelImp();
        // Collects every local file path that must be uploaded before the records are posted.
        List<String> offLineFiles = new ArrayList<>();
        List<IntroductionRecordBean> iTemp = DataSupport.findAll(IntroductionRecordBean.class);
        List<PurchasingBean> pTemp = DataSupport.findAll(PurchasingBean.class);
        List<ProductionRecordBean> prTemp = DataSupport.findAll(ProductionRecordBean.class);
        List<FeedRecordBean> fTemp = DataSupport.findAll(FeedRecordBean.class);
        List<DrugRecordBean> dTemp = DataSupport.findAll(DrugRecordBean.class);
        List<GoverBean> gTemp = DataSupport.findAll(GoverBean.class);//养殖污染
        List<DisinfectRecordBean> dnTemp = DataSupport.findAll(DisinfectRecordBean.class);//消毒
        List<TreatmentRecordBean> tTemp = DataSupport.findAll(TreatmentRecordBean.class);//诊疗
        List<CheckoutBean> cTemp = DataSupport.findAll(CheckoutBean.class);//巡查
        List<HandleBean> hTemp = DataSupport.findAll(HandleBean.class);//无害处理
        List<ImmuneRecordBean> immTemp = DataSupport.findAll(ImmuneRecordBean.class);//免疫
        List<ImmuneRecordDetailCreateDto> immuneRecordDetailCreateDtos = new ArrayList<>();
        // Immune records are sent as a create DTO. Master copies the record's fields with status
        // 1. FirstSub copies the DataVacc row stored under the same id, with its manufacturer and
        // batch images turned into upload URLs.
        for (ImmuneRecordBean bean : immTemp) {//免疫管理
            if (bean.getToCommitStatus() == 1 && farmId == bean.getFarm_id()) {
                ImmuneRecordDetailCreateDto dto = new ImmuneRecordDetailCreateDto();
                ImmuneRecordDetailCreateDto.FarmRecordsImmunization immunization = new ImmuneRecordDetailCreateDto.FarmRecordsImmunization();
                immunization.setEar_number_list(bean.getEar_number_list());
                immunization.setStatus(1);
                immunization.setId(bean.getId());
                immunization.setNumber(bean.getNumber());
                immunization.setFarm_id(bean.getFarm_id());
                immunization.setFarm_name(bean.getFarm_name());
                immunization.setUser_id(bean.getUser_id());
                immunization.setUser_name(bean.getUser_name());
                immunization.setBreed_second_type(bean.getBreed_second_type());
                immunization.setBreed_unit(bean.getBreed_unit());
                immunization.setStock(bean.getStock());
                immunization.setAcreage(bean.getAcreage());
                // The master is converted to JSON and back to drop baseObjId before it is set.
                dto.setMaster(GsonUtil.json2Obj(GsonUtil.removeProperty(GsonUtil.obj2Json(immunization), "baseObjId"), ImmuneRecordDetailCreateDto.FarmRecordsImmunization.class));
                // Needs a DataVacc row that shares the immune record's id; commitData deletes both
                // by that id after a successful commit.
                DataVacc vacc = DataSupport.find(DataVacc.class, bean.getId());
                ImmuneRecordDetailQueryDto.FarmRecordsImmunizationSub firstSub = new ImmuneRecordDetailQueryDto.FarmRecordsImmunizationSub();
                firstSub.setId(vacc.getId());
                firstSub.setVaccine_id(vacc.getVaccine_id());
                firstSub.setStable_id(vacc.getStable_id());
                firstSub.setStable_number(vacc.getStable_number());
                firstSub.setArea(vacc.getArea());
                firstSub.setDate(vacc.getDate());
                firstSub.setType(vacc.getType());
                firstSub.setOther_type(vacc.getOther_type());
                firstSub.setDays(vacc.getDays());
                firstSub.setTimes(vacc.getTimes());
                firstSub.setQuantity(vacc.getQuantity());
                firstSub.setDrug_quantity(vacc.getDrug_quantity());
                firstSub.setOperator_name(vacc.getOperator_name());
                firstSub.setMethod(vacc.getMethod());
                firstSub.setDrug_unit(vacc.getDrug_unit());
                List<String> manufacturerUrl = new ArrayList<>();
                if (null != vacc.getManufacturerList())
                    for (String offLineFile : vacc.getManufacturerList()) {
                        offLineFiles.add(offLineFile);
                        // The record gets baseUrl, a slash and the object key for each local path,
                        // while the path itself stays in offLineFiles for upload.
                        manufacturerUrl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(offLineFile));
                    }
                firstSub.setManufacturerList(manufacturerUrl);
                List<String> batchUrl = new ArrayList<>();
                if (null != vacc.getBatchList())
                    for (String offLineFile : vacc.getBatchList()) {
                        offLineFiles.add(offLineFile);
                        batchUrl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(offLineFile));
                    }
                firstSub.setBatchList(batchUrl);
                dto.setFirstSub(firstSub);
                immuneRecordDetailCreateDtos.add(dto);
                // The id and the simple class name given here are what commitData later uses to
                // delete the local row after a successful commit.
                OffLineBean offLineBean = new OffLineBean(bean.getId(), "ImmuneRecordBean", "immunizationRequest", GsonUtil.removeProperty(GsonUtil.obj2Json(dto), "baseObjId"), "app.farmrecords.farmrecordsimmunization.createOne");
                offLineBeans.add(offLineBean);
            }
        }
        // Harmless-handling records rewrite both pictures and videos to URLs, but only picture
        // paths are added to offLineFiles.
        for (HandleBean bean : hTemp) {//无害处理离线数据
            if (bean.getToCommitStatus() == 1 && farmId == bean.getFarm_id()) {
                List<String> picurl = new ArrayList<>();
                List<String> videourl = new ArrayList<>();
                if (null != bean.getPicList())
                    for (String offLineFile : bean.getPicList()) {
                        offLineFiles.add(offLineFile);
                        picurl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(offLineFile));
                    }
                if (bean.getVideoList() != null)
                    for (String video : bean.getVideoList()) {
                        videourl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(video));
                    }
                bean.setVideoList(videourl);
                bean.setPicList(picurl);
                // removeProperty drops the listed fields from the JSON before it is queued. Each
                // record type strips its own set, such as toCommitStatus, baseObjId and the
                // location ids.
                OffLineBean offLineBean = new OffLineBean(bean.getId(), "HandleBean", "farmRecordsHarmlesses", GsonUtil.removeProperty(GsonUtil.obj2Json(bean), "toCommitStatus", "baseObjId", "city_id", "created_at", "delete_flag", "province_id", "region_id", "street_id", "updated_at", "village_id"), "app.farmrecords.farmrecordsHarmlessesNoCenter.createOne");
                offLineBeans.add(offLineBean);
            }
        }
        for (CheckoutBean bean : cTemp) {//定期巡查离线数据
            if (bean.getToCommitStatus() == 1 && farmId == bean.getFarm_id()) {
                List<String> picurl = new ArrayList<>();
                if (null != bean.getPicList())
                    for (String offLineFile : bean.getPicList()) {
                        offLineFiles.add(offLineFile);
                        picurl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(offLineFile));
                    }
                bean.setPicList(picurl);
                OffLineBean offLineBean = new OffLineBean(bean.getId(), "CheckoutBean", "farmRecordsInspection", GsonUtil.removeProperty(GsonUtil.obj2Json(bean), "toCommitStatus", "baseObjId", "videoList", "city_id", "created_at", "delete_flag", "province_id", "region_id", "street_id", "updated_at", "village_id"), "app.farmrecords.farmrecordsinspection.createOne");
                offLineBeans.add(offLineBean);
            }
        }
        for (TreatmentRecordBean bean : tTemp) {//诊疗离线数据
            if (bean.getToCommitStatus() == 1 && farmId == bean.getFarm_id()) {
                List<String> picurl = new ArrayList<>();
                if (null != bean.getPicList())
                    for (String offLineFile : bean.getPicList()) {
                        offLineFiles.add(offLineFile);
                        picurl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(offLineFile));
                    }
                bean.setPicList(picurl);
                // Treatment records also strip cow_number, cow_record_id and times.
                OffLineBean offLineBean = new OffLineBean(bean.getId(), "TreatmentRecordBean", "farmRecordsDiagnosis", GsonUtil.removeProperty(GsonUtil.obj2Json(bean), "toCommitStatus", "baseObjId", "cow_number", "cow_record_id", "times", "videoList", "city_id", "created_at", "delete_flag", "province_id", "region_id", "street_id", "updated_at", "village_id"), "app.farmrecords.farmrecordsdiagnosis.createOne");
                offLineBeans.add(offLineBean);
            }
        }
        for (DisinfectRecordBean bean : dnTemp) {//防疫消毒离线数据
            if (bean.getToCommitStatus() == 1 && farmId == bean.getFarm_id()) {
                List<String> picurl = new ArrayList<>();
                if (null != bean.getPicList())
                    for (String offLineFile : bean.getPicList()) {
                        offLineFiles.add(offLineFile);
                        picurl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(offLineFile));
                    }
                bean.setPicList(picurl);
                OffLineBean offLineBean = new OffLineBean(bean.getId(), "DisinfectRecordBean", "farmRecordsDisinfect", GsonUtil.removeProperty(GsonUtil.obj2Json(bean), "toCommitStatus", "baseObjId", "videoList", "city_id", "created_at", "delete_flag", "province_id", "region_id", "street_id", "updated_at", "village_id"), "app.farmrecords.farmrecordsdisinfect.createOne");
                offLineBeans.add(offLineBean);
            }
        }
        // Pollution records carry two image lists, pitfall and abnormal, and both are queued for
        // upload and rewritten to URLs.
        for (GoverBean bean : gTemp) {//养殖污染离线数据
            if (bean.getToCommitStatus() == 1 && farmId == bean.getFarm_id()) {
                List<String> pitfallUrl = new ArrayList<>();
                if (null != bean.getPitfallList())
                    for (String offLineFile : bean.getPitfallList()) {
                        offLineFiles.add(offLineFile);
                        pitfallUrl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(offLineFile));
                    }
                bean.setPitfallList(pitfallUrl);
                List<String> abnormalUrl = new ArrayList<>();
                if (null != bean.getAbnormalList())
                    for (String offLineFile : bean.getAbnormalList()) {
                        offLineFiles.add(offLineFile);
                        abnormalUrl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(offLineFile));
                    }
                bean.setAbnormalList(abnormalUrl);
                OffLineBean offLineBean = new OffLineBean(bean.getId(), "GoverBean", "farmRecordsPollution", GsonUtil.removeProperty(GsonUtil.obj2Json(bean), "toCommitStatus", "offLineState", "baseObjId", "city_id", "created_at", "delete_flag", "province_id", "region_id", "street_id", "updated_at", "village_id"), "app.farmrecords.farmrecordspollution.createOne");
                offLineBeans.add(offLineBean);
            }
        }
        for (DrugRecordBean bean : dTemp) {//兽药使用离线数据
            if (bean.getToCommitStatus() == 1 && farmId == bean.getFarm_id()) {
                List<String> picurl = new ArrayList<>();
                if (null != bean.getPicList())
                    for (String offLineFile : bean.getPicList()) {
                        offLineFiles.add(offLineFile);
                        picurl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(offLineFile));
                    }
                bean.setPicList(picurl);
                OffLineBean offLineBean = new OffLineBean(bean.getId(), "DrugRecordBean", "farmRecordsDrugs", GsonUtil.removeProperty(GsonUtil.obj2Json(bean), "toCommitStatus", "baseObjId", "city_id", "created_at", "delete_flag", "province_id", "region_id", "street_id", "updated_at", "village_id", "videoList"), "app.farmrecords.farmrecordsdrugs.createOne");
                offLineBeans.add(offLineBean);
            }
        }
        for (FeedRecordBean bean : fTemp) {//饲料管理离线数据
            if (bean.getToCommitStatus() == 1 && farmId == bean.getFarm_id()) {
                List<String> picurl = new ArrayList<>();
                if (null != bean.getPicList())
                    for (String offLineFile : bean.getPicList()) {
                        offLineFiles.add(offLineFile);
                        picurl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(offLineFile));
                    }
                bean.setPicList(picurl);
                OffLineBean offLineBean = new OffLineBean(bean.getId(), "FeedRecordBean", "farmRecordsFeed", GsonUtil.removeProperty(GsonUtil.obj2Json(bean), "toCommitStatus", "baseObjId", "city_id", "created_at", "delete_flag", "province_id", "region_id", "street_id", "updated_at", "village_id"), "app.farmrecors.farmrecordsfeed.createOne");
                offLineBeans.add(offLineBean);
            }
        }
        for (IntroductionRecordBean bean : iTemp) {//引种管理离线数据
            if (bean.getToCommitStatus() == 1 && farmId == bean.getFarm_id()) {
                List<String> picurl = new ArrayList<>();
                if (null != bean.getPicList())
                    for (String offLineFile : bean.getPicList()) {
                        offLineFiles.add(offLineFile);
                        picurl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(offLineFile));
                    }
                bean.setPicList(picurl);
                OffLineBean offLineBean = new OffLineBean(bean.getId(), "IntroductionRecordBean", "farmRecordsIntroduce", GsonUtil.removeProperty(GsonUtil.obj2Json(bean), "toCommitStatus", "offLineState", "baseObjId", "city_id", "created_at", "delete_flag", "province_id", "region_id", "street_id", "updated_at", "village_id", "videoList"), "app.farmrecords.farmrecordsintroduce.createOne");
                offLineBeans.add(offLineBean);
            }
        }
        // Purchase records keep their images in approval, and effective_date is also stripped from
        // the JSON.
        for (PurchasingBean bean : pTemp) {//采购离线数据
            if (bean.getToCommitStatus() == 1 && farmId == bean.getFarm_id()) {
                List<String> approvalUrl = new ArrayList<>();
                if (null != bean.getApproval())
                    for (String offLineFile : bean.getApproval()) {
                        offLineFiles.add(offLineFile);
                        approvalUrl.add(AliyunUploadFile.baseUrl + "/" + AliyunUploadFile.getObjectKey(offLineFile));
                    }
                bean.setApproval(approvalUrl);
                OffLineBean offLineBean = new OffLineBean(bean.getId(), "PurchasingBean", "farmRecordsPurchase", GsonUtil.removeProperty(GsonUtil.obj2Json(bean), "toCommitStatus", "offLineState", "baseObjId", "city_id", "created_at", "delete_flag", "province_id", "region_id", "street_id", "updated_at", "village_id", "effective_date"), "app.farmrecords.farmrecordspurchase.createOne");
                offLineBeans.add(offLineBean);
            }
        }
        // Production records have no images, so they add nothing to offLineFiles.
        for (ProductionRecordBean bean : prTemp) {//生产记录离线数据
            if (bean.getToCommitStatus() == 1 && farmId == bean.getFarm_id()) {
                OffLineBean offLineBean = new OffLineBean(bean.getId(), "ProductionRecordBean", "farmRecordsProduction", GsonUtil.removeProperty(GsonUtil.obj2Json(bean), "offLineState", "toCommitStatus", "baseObjId", "city_id", "created_at", "delete_flag", "province_id", "region_id", "street_id", "updated_at", "village_id", "videoList"), "app.farmrecords.farmrecordsproduction.createOne");
                offLineBeans.add(offLineBean);
            }
        }
        // Each file is passed to uploadFile with the total file count and this activity as
        // callback, and commitData then runs from toNext. When nothing was queued, nothing is
        // uploaded or sent.
        if (offLineBeans.size() > 0) {
            if (offLineFiles.size() > 0) {
                for (String s : offLineFiles) {
                    uploadFile(s, offLineFiles.size(), this);
                }
            } else {
                commitData();
            }
        }
    }

    /**
     * UploadImg callback that starts the record commit once the upload step signals it.
     */
    @Override
    public void toNext() {
        commitData();
    }

    /**
     * 提交离线数据
     */
    private void commitData() {
        // Sends every queued record and counts the replies. With 5 records, 3 successes and 2
        // failures, the fifth reply makes count + countError equal 5 and shows the failure toast
        // for 2. With 5 successes, count reaches 5 and only the all-committed toast appears.
        OffLineModel offLineModel = new OffLineModelImpl();
        count = 0;
        countError = 0;
        int i = 0;
        for (OffLineBean offLineBean : offLineBeans) {
            i++;
            offLineModel.commitOffLineData(MainActivity.this, offLineBean.getKeyStr(), offLineBean.getClassStr(), offLineBean.getApiStr(), new SuccessListener() {
                @Override
                public void onSuccess(String result) {
                    Log.i("appLog", "offline date commit success");
                    count++;
                    // Checked on every success: only the reply that brings count to the queue size
                    // shows the all-committed toast.
                    if (count == offLineBeans.size()) {
                        showToast("所有离线数据已提交");
                    }
                    if (countError != 0 && count + countError == offLineBeans.size()) {
                        showToast("有" + countError + "条离线数据提交失败，请核对单据后提交");
                    }
                    try {
                        // Deletes the committed record locally by id, using its simple class name
                        // under com.mz.djt.bean; immune records also delete their DataVacc row.
                        // Queued class names must match real bean classes, because a
                        // ClassNotFoundException is ignored and the row stays.
                        if (offLineBean.getClassName().equals("ImmuneRecordBean")) {
                            DataSupport.delete(Class.forName("com.mz.djt.bean.DataVacc"), offLineBean.getId());
                        }
                        DataSupport.delete(Class.forName("com.mz.djt.bean." + offLineBean.getClassName()), offLineBean.getId());
                    } catch (ClassNotFoundException e) {

                    }
                }
            }, new FailureListener() {
                @Override
                public void onError(String error) {
                    countError++;
                    Log.i("appLog", "offline date commit fail" + error);
                    // The last reply may be a failure, so the summary check is repeated here.
                    if (count + countError == offLineBeans.size()) {
                        showToast("有" + countError + "条离线数据提交失败，请核对单据后提交");
                    }
                }
            });
        }
    }

    /**
     * 获取货主列表
     */
    private void getOwnerList() {
        // Stores the parsed quarantine owners on ImApplication. A null reply or the literal text
        // null stores nothing, and errors are shown as a toast.
        mUserInfoModel.getOwnerList(result -> {
            if (null != result && !"null".equals(result)) {
                ImApplication.setQuarantineOwners(GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(result), QuarantineOwnerBean.class));
            }
        }, error -> showToast(error));
    }

    /**
     * Public way to set the toolbar title through setChildTitle.
     */
    public void changeTitle(String title) {
        setChildTitle(title);
    }

    /**
     * Layout handed to BaseActivity. initView looks up R.id.navigation in it and the show methods
     * add fragments into R.id.content, so both ids must exist there.
     */
    @Override
    public int getChildLayoutId() {
        return R.layout.activity_main;
    }
}
