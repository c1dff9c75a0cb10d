/*
 * Builds the personal-centre tab. It binds the menu rows and wires their clicks; once lazy loading
 * runs, it fetches the logged-in user's profile to show a name and avatar. The user type in the
 * login info from ImApplication picks which profile request getUserInfo makes. The results go into
 * govBean, factoryBean or farmUrl, which the avatar and personal-info clicks later read to choose
 * a detail screen or a photo viewer. The staff-management row is made visible for a farm-manager
 * role code saved in preferences, and the role-switch row for logins with more than one app role.
 * Logout clears push and analytics state, finishes every activity and opens the login screen.
 */
package com.mz.djt.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.constants.PortTypeEnum;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.LoginModel;
import com.mz.djt.model.LoginModelImp;
import com.mz.djt.model.UserInfoModel;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.login.FactoryUserInfoBean;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.ui.login.LoginActivity;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.utils.AppManager;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.FileUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.JpushUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.BottomSelect;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */

public class MeFragment extends BaseFragment {

    ImageView mHeadView;                        // 用户头像
    private TextView mUserNameView;             // 用户名
    private RelativeLayout mPersonalInfoView;   // 个人资料

    private RelativeLayout mFixPassView;        // 账户安全
    private RelativeLayout mFeedBackView;        // 意见反馈
    private RelativeLayout mVersionView;        // 当前版本
    private RelativeLayout mRoleChooseView;     // 职务选择
    private RelativeLayout mCacheDeleteView;     // 清除缓存
    private TextView mExitButton;               // 退出按钮
    private RelativeLayout mStuffManagerView;   //员工管理
    private View mStuffBorderView;              //员工管理分割线
    private View mRoleView;                     //职务管理默认view

    private UserInfoModel mModel;
    /**
     * Login info read once in initView. When it is null, lazyLoad skips fetching and the
     * role-switch row stays hidden.
     */
    private LoginInfoBean mInfoBean;
    /**
     * govBean and factoryBean are filled by the getUserInfo callbacks. Until one of them is set,
     * for example while the request is still running, turnToPersonalDetails opens nothing.
     */
    private GovUserInfoBean govBean;
    private FactoryUserInfoBean factoryBean;
    /**
     * Set only in the breed-factory branch of getUserInfo, and only when a farms code exists.
     * While it is non-empty, tapping the avatar opens a photo viewer instead of the details page.
     */
    private String farmUrl;
    // 头像加载目标，保持强引用
    private Target mAvatarTarget;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mHeadView = (ImageView) view.findViewById(R.id.head);
        mUserNameView = (TextView) view.findViewById(R.id.user_name);
        mPersonalInfoView = (RelativeLayout) view.findViewById(R.id.rl_me_grzl);
        mStuffManagerView = (RelativeLayout) view.findViewById(R.id.rl_me_yggl);
        mFixPassView = (RelativeLayout) view.findViewById(R.id.rl_me_xgmm);
        mFeedBackView = (RelativeLayout) view.findViewById(R.id.rl_me_yjfk);
        mVersionView = (RelativeLayout) view.findViewById(R.id.rl_me_dqbb);
        mExitButton = (TextView) view.findViewById(R.id.tv_me_loginout);
        mStuffBorderView = view.findViewById(R.id.stuff_bottom_border);
        mRoleChooseView = (RelativeLayout) view.findViewById(R.id.rl_role_choose);
        mRoleView = view.findViewById(R.id.v_role_choose);
        mCacheDeleteView = (RelativeLayout) view.findViewById(R.id.rl_me_deleteCache);

        mModel = new UserInfoModelImp();
        // Read before addClickListeners because the role-switch setup there reads mInfoBean.
        mInfoBean = ImApplication.getLoginInfo();

        addClickListeners();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Skips fetching without login info or when the fragment is not attached, since the
        // callbacks use getBaseActivity and getContext.
        if(mInfoBean == null || !isAdded()) {
            return;
        }
        getUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_me;
    }

    private void addClickListeners() {
        mHeadView.setOnClickListener(v -> {
            // farmUrl is non-empty only after a breed-factory user's farm image was set. Every
            // other user goes to the details page.
            if (!TextUtils.isEmpty(farmUrl)) {
                List<String> list = new ArrayList<>();
                list.add(farmUrl);
                new PhotosShowDialog(mActivity, list).show();
            } else {
                turnToPersonalDetails();
            }
        });

        mPersonalInfoView.setOnClickListener(v -> turnToPersonalDetails());

        mFixPassView.setOnClickListener(v -> {
            // 打开修改密码页面
            getBaseActivity().startActivity(ModifyPasswordActivity.class, null);
        });

        mExitButton.setOnClickListener(v -> {
            // 退出当前账户
            logout();
        });
        //清空缓存
        mCacheDeleteView.setOnClickListener(v->{
            FileUtil.clearAllFiles();
        });

        mVersionView.setOnClickListener(v -> {
            // 跳转检查版本更新页面
            getBaseActivity().startActivity(VersionCheckActivity.class, null);
        });

        mFeedBackView.setOnClickListener(v -> {
            getBaseActivity().startActivity(FeedBackActivity.class,null);
        });

        //场长角色显示员工管理
        String s = new PreferencesUtil(getContext()).get("approleCode");
        // The role code is compared as text. If the stored preference is null, equals returns
        // false and the staff row is left as the layout has it.
        if(String.valueOf(RoleEnum.FARM_MANAGER.getRoleCode()).equals(s)){
            mStuffBorderView.setVisibility(View.VISIBLE);
            mStuffManagerView.setVisibility(View.VISIBLE);
            mStuffManagerView.setOnClickListener(v -> {
                startActivity(new Intent(getContext(), FarmStuffManagerActivity.class));
            });
        }

        // A null login gives an empty list, so the size check below fails and role switching is
        // not wired.
        List<LoginInfoBean.AppRoleBean> appRole = mInfoBean == null ? new ArrayList<>() : mInfoBean.getAppRole();
        //如果是多角色，可以切换
        if (appRole.size() > 1) {
            mRoleChooseView.setVisibility(View.VISIBLE);
            mRoleChooseView.setOnClickListener(v -> {
                BottomSelect bottomSelect = new BottomSelect(getActivity());
                bottomSelect.show();
                // The first entry is the current role, so choosing it only closes the sheet.
                bottomSelect.setBottomSelectOne(appRole.get(0).getRoleName(), select -> {
                    select.hide();
                });
                bottomSelect.setBottomSelectTwo(appRole.get(1).getRoleName(), select -> {
                    //交换数据
                    LoginInfoBean.AppRoleBean one = appRole.get(0);
                    LoginInfoBean.AppRoleBean two = appRole.get(1);
                    appRole.remove(0);
                    appRole.remove(0);
                    appRole.add(0,one);
                    appRole.add(0,two);
                    select.hide();
                    // Posts MessageEvent(17) so event-bus subscribers can react to the new role
                    // order.
                    roleChooseSuccess();
                });

            });
        }

    }

    /**
     * 角色切换成功
     */
    private void roleChooseSuccess() {
        EventBusUtil.post(new MessageEvent(17));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the broadcast entry registered under the "loginUser" key.
        BroadcastManager.getInstance(getContext()).destroy("loginUser");
    }

    /**
     * 退出当前账户
     */
    private void logout() {
        // The session id comes from preferences. The push alias is removed before the server call,
        // so it is cleared even if logout fails.
        String sessionId = new PreferencesUtil(ImApplication.mAppContext).get("sessionId");
        LoginModel loginModel = new LoginModelImp();
        JpushUtil.deleteAgent();
        // Both callbacks end the same way: analytics sign-off, finishing all activities and
        // opening login. The user is therefore logged out locally even when the server call
        // errors.
        loginModel.logout(sessionId, (response) -> {
            ((BaseActivity) getActivity()).hideWaitProgress();
            Toast.makeText(mActivity, "退出成功，返回登录页", Toast.LENGTH_SHORT).show();
            MobclickAgent.onProfileSignOff();
            AppManager.getAppManager().finishAllActivity();
            // 打开登录界面
            getBaseActivity().startActivity(LoginActivity.class, null);

        }, (error) -> {
            ((BaseActivity) getActivity()).hideWaitProgress();
            Toast.makeText(mActivity, "退出异常,error:" + error, Toast.LENGTH_SHORT).show();
            MobclickAgent.onProfileSignOff();
            AppManager.getAppManager().finishAllActivity();
            // 打开登录界面
            getBaseActivity().startActivity(LoginActivity.class, null);
        });
    }

    private void turnToPersonalDetails() {
        // 打开个人资料/信息
        if (PortTypeEnum.getGovPorts().contains(mInfoBean.getUserType()) && govBean != null) {
            UserInfoEditActivity.actionGovStart(getContext(), govBean);
        } else if (factoryBean != null) {
            UserInfoEditActivity.actionFactoryStart(getContext(), factoryBean);
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Shown once here. The success and error callbacks of every branch hide it first thing.
        getBaseActivity().showWaitProgress("数据加载...");

        // Branches are tested in order and the first match wins. User type 600 uses
        // queryOperPerson, which takes no user id.
        if(PortTypeEnum.getGovPorts().contains(mInfoBean.getUserType())) {
            // 政府端
            mModel.getGovUserInfo(mInfoBean.getUserId(), (response) -> {
                getBaseActivity().hideWaitProgress();
                govBean = GsonUtil.json2Obj(response, GovUserInfoBean.class);
                // An unparsable response returns here, leaving the name and avatar unchanged.
                if (govBean == null) {
                    return;
                }
                // The view updates are queued with zero delay and then run through runOnUiThread,
                // so they happen on the UI thread after this callback returns.
                new Handler().postDelayed(() -> {
                    getBaseActivity().runOnUiThread(() -> {
                        String avatar = govBean.getAvatar();
                        if(!TextUtils.isEmpty(avatar)) {
                            // Kept in mAvatarTarget because Picasso holds a Target only weakly. A
                            // target referenced nowhere else could be collected before the bitmap
                            // arrives.
                            Picasso.with(getContext()).load(avatar).into(mAvatarTarget = new Target() {

                                @Override
                                public void onPrepareLoad(Drawable arg0) {
                                }

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
                                    // The bitmap can arrive after the fragment is detached, and
                                    // getResources would then throw. The check skips the update in
                                    // that case.
                                    if(isAdded()) {
                                        // 圆角头像
                                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                                        // Radius is 30 dp converted to pixels. For example,
                                        // density 3.0 gives 90 px.
                                        roundedBitmapDrawable.setCornerRadius(30 * getResources().getDisplayMetrics().density);
                                        mHeadView.setImageDrawable(roundedBitmapDrawable);
                                    }
                                }

                                @Override
                                public void onBitmapFailed(Drawable arg0) {
                                }
                            });
                        }

                        String realName = govBean.getRealName();
                        // An empty name clears the label rather than showing stale text.
                        mUserNameView.setText(TextUtils.isEmpty(realName) ? "" : realName);
                    });
                }, 0);
            }, (error) -> {
                getBaseActivity().hideWaitProgress();
                getBaseActivity().showToast("数据加载错误，error:" + error);
            });
        }else if(mInfoBean.getUserType() == 600){
            mModel.queryOperPerson((response) -> {
                getBaseActivity().hideWaitProgress();
                // Parsed as a factory profile, so turnToPersonalDetails opens the factory editor
                // for this user type.
                factoryBean = GsonUtil.json2Obj(response, FactoryUserInfoBean.class);
                if (factoryBean == null) {
                    return;
                }
                new Handler().postDelayed(() -> {
                    getBaseActivity().runOnUiThread(() -> {
                        String avatar = factoryBean.getAvatar();
                        if(!TextUtils.isEmpty(avatar)) {
                            Picasso.with(getContext()).load(avatar).into(mAvatarTarget = new Target() {

                                @Override
                                public void onPrepareLoad(Drawable arg0) {
                                }

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
                                    if(isAdded()) {
                                        // 圆角头像
                                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                                        roundedBitmapDrawable.setCornerRadius(30 * getResources().getDisplayMetrics().density);
                                        mHeadView.setImageDrawable(roundedBitmapDrawable);
                                    }
                                }

                                @Override
                                public void onBitmapFailed(Drawable arg0) {
                                }
                            });
                        }

                        String realName = factoryBean.getRealName();
                        mUserNameView.setText(TextUtils.isEmpty(realName) ? "" : realName);
                    });
                }, 0);
            }, (error) -> {
                getBaseActivity().hideWaitProgress();
                getBaseActivity().showToast("数据加载错误，error:" + error);
            });
        }else if(mInfoBean.getUserType() == PortTypeEnum.BREED_FACTORY.getCode()){
            // 头像显示养殖场二维码图片
            mModel.getFactoryUserInfo(mInfoBean.getUserId(), (response) -> {
                getBaseActivity().hideWaitProgress();
                factoryBean = GsonUtil.json2Obj(response, FactoryUserInfoBean.class);
                if (factoryBean == null) {
                    return;
                }
                // For breed-factory users the avatar is the farm's image, built only when
                // breedManagerBean exists and has a farms code. This branch sets no user name.
                if(ImApplication.breedManagerBean != null
                        && !TextUtils.isEmpty(ImApplication.breedManagerBean.getFarmsCode())){
                    // The path ends with the farms code followed by ".jpg", so each farm gets its
                    // own image file.
                    farmUrl = "http://farm-files.example:8002/fileoss/barcode/"
                            + ImApplication.breedManagerBean.getFarmsCode()
                            + ".jpg";
                    //显示图片
                    Picasso.with(getContext()).load(farmUrl).into(mHeadView);
                }

            }, (error) -> {
                getBaseActivity().hideWaitProgress();
                getBaseActivity().showToast("数据加载错误，error:" + error);
            });
        }else {
            // 工厂端
            mModel.getFactoryUserInfo(mInfoBean.getUserId(), (response) -> {
                getBaseActivity().hideWaitProgress();
                factoryBean = GsonUtil.json2Obj(response, FactoryUserInfoBean.class);
                if (factoryBean == null) {
                    return;
                }
                new Handler().postDelayed(() -> {
                    getBaseActivity().runOnUiThread(() -> {
                        String avatar = factoryBean.getAvatar();
                        if(!TextUtils.isEmpty(avatar)) {
                            Picasso.with(getContext()).load(avatar).into(mAvatarTarget = new Target() {

                                @Override
                                public void onPrepareLoad(Drawable arg0) {
                                }

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
                                    if(isAdded()) {
                                        // 圆角头像
                                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                                        roundedBitmapDrawable.setCornerRadius(30 * getResources().getDisplayMetrics().density);
                                        mHeadView.setImageDrawable(roundedBitmapDrawable);
                                    }
                                }

                                @Override
                                public void onBitmapFailed(Drawable arg0) {
                                }
                            });
                        }

                        String realName = factoryBean.getRealName();
                        mUserNameView.setText(TextUtils.isEmpty(realName) ? "" : realName);
                    });
                }, 0);
            }, (error) -> {
                getBaseActivity().hideWaitProgress();
                getBaseActivity().showToast("数据加载错误，error:" + error);
            });
        }
    }
}
