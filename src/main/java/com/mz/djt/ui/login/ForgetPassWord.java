/*
 * Collects the account, the registered mobile number and a new password entered twice, checks them
 * locally, and then sends a reset request. The screen closes only when the server accepts the
 * reset; otherwise the error is shown and the inputs stay for another try.
 */
package com.mz.djt.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mz.djt.R;
import com.mz.djt.model.LoginModel;
import com.mz.djt.model.LoginModelImp;
import com.mz.djt.ui.BaseActivity;

/**
 * 忘记密码: account, the mobile number registered with it, and a new password (twice). When the
 * server accepts them, the screen closes and the user logs in with the new password.
 */
public class ForgetPassWord extends BaseActivity {
    private EditText account, mobile, password, confirm;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        setChildTitle("忘记密码");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        account = (EditText) findViewById(R.id.et_forget_account);
        mobile = (EditText) findViewById(R.id.et_forget_mobile);
        password = (EditText) findViewById(R.id.et_forget_password);
        confirm = (EditText) findViewById(R.id.et_forget_confirm);
        findViewById(R.id.tv_forget_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = account.getText().toString().trim();
        String phone = mobile.getText().toString().trim();
        String pass = password.getText().toString().trim();
        // All fields are trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(pass)) {
            showToast("请填写账号、手机号和新密码");
            return;
        }
        // The confirmation is trimmed too, so the two passwords must match after trimming; a
        // mismatch stops here without any request.
        if (!pass.equals(confirm.getText().toString().trim())) {
            showToast("两次输入的密码不一致");
            return;
        }
        showWaitProgress("正在提交");
        LoginModel model = new LoginModelImp();
        model.resetPassword(name, phone, pass, result -> {
            // The wait dialog is hidden on both outcomes before the toast, so it never stays up
            // after a reply.
            hideWaitProgress();
            showToast("密码已重置，请使用新密码登录");
            finishActivity();
        }, error -> {
            hideWaitProgress();
            showToast(error);
        });
    }
}
