/*
 * Lets the logged-in user change their password. Each tap on submit runs three steps in a fixed
 * order. First fillData copies the three password fields and the user id into the shared mSubMap.
 * Then checkData validates only that map. Only if it passes does submit send the map to the model.
 * On success the saved login password is blanked, every tracked activity is finished and the login
 * screen opens, so the user must sign in again.
 */
package com.mz.djt.ui.me;

import android.text.TextUtils;
import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.model.LoginModelImp;
import com.mz.djt.model.UserInfoModel;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.LoginActivity;
import com.mz.djt.utils.AppManager;
import com.mz.djt.utils.MyTextUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity {

    private TextColLayout mOriginPasswordView;
    private TextColLayout mNewPasswordView;
    private TextColLayout mNewPasswordConfirmView;
    private UserInfoModel mModel;

    /**
     * Reused for every submit: fillData clears and refills it, checkData reads it and submit
     * passes it as-is to modifyPassword. Its keys are the request field names.
     */
    private Map<String, Object> mSubMap = new HashMap<>();

    @Override
    public void initView() {
        setChildTitle("修改密码");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> ModifyPasswordActivity.this.finishActivity());

        initViews();
    }

    private void initViews(){
        mOriginPasswordView = (TextColLayout)findViewById(R.id.origin_password);
        mNewPasswordView = (TextColLayout)findViewById(R.id.new_password);
        mNewPasswordConfirmView = (TextColLayout)findViewById(R.id.new_password_confirm);

        mModel =new UserInfoModelImp();
        // fillData must run before checkData, because checkData reads only mSubMap and would
        // otherwise see the previous tap's values.
        findViewById(R.id.submit).setOnClickListener(v -> {
            fillData();
            if(!checkData()){
                return;
            }
            submit();
        });
    }

    private void fillData(){
        String originPass = MyTextUtil.checkText(mOriginPasswordView.getValue());
        String newPass = MyTextUtil.checkText(mNewPasswordView.getValue());
        String newPassConfirm = MyTextUtil.checkText(mNewPasswordConfirmView.getValue());
        // The user id comes from the global login info and is stored as a String alongside the
        // three passwords.
        long inUserId = ImApplication.loginInfoBean.getUserId();

        // Clearing first keeps no keys from an earlier tap.
        mSubMap.clear();
        mSubMap.put("passwordOld",originPass);
        mSubMap.put("passwordNew",newPass);
        mSubMap.put("confirmPass",newPassConfirm);
        mSubMap.put("userId",String.valueOf(inUserId));

    }

    /**
     * The rules are tested in order, and the first failure shows its toast and returns false, so
     * only one message appears per tap. Example: old "a", new "a", confirm "b" reports "new same
     * as old" rather than the mismatch.
     */
    private boolean checkData(){
        if(TextUtils.isEmpty((String) mSubMap.get("passwordOld"))){
            showToast("原密码不能为空");
            return false;
        }
        if(TextUtils.isEmpty((String) mSubMap.get("passwordNew"))){
            showToast("新密码不能为空");
            return false;
        }
        if(TextUtils.isEmpty((String) mSubMap.get("confirmPass"))){
            showToast("请输入确认密码");
            return false;
        }
        // All three values passed the emptiness checks above, so none is null here and equals is
        // safe to call.
        if(mSubMap.get("passwordOld").equals(mSubMap.get("passwordNew"))){
            showToast("新密码不能与原密码相同");
            return false;
        }

        if(!mSubMap.get("passwordNew").equals(mSubMap.get("confirmPass"))){
            showToast("新密码两次输入不同");
            return false;
        }
        return true;
    }

    private void submit(){
        showWaitProgress("提交...");
        // Both callbacks hide the progress dialog first, so it never stays up after a reply.
        mModel.modifyPassword(mSubMap,(result)->{
            hideWaitProgress();
            showToast("修改密码成功，请重新登录");

            LoginModelImp loginModelImp = new LoginModelImp();
            // Replaces the value stored under "loginPassword" with an empty string, so the old
            // password is not offered on the next login.
            loginModelImp.save("loginPassword","");

            // Every activity tracked by AppManager is finished before the login screen starts,
            // leaving nothing to go back to.
            AppManager.getAppManager().finishAllActivity();
            startActivity(LoginActivity.class,null);
        },(error)->{
            hideWaitProgress();
            showToast("修改密码错误,error:" + error);
        });
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_modify_password;
    }
}
