/*
 * A test screen that sends a login request through NetTestPresenter and shows progress and
 * messages for it. The presenter is built with the shared NetTestModel instance and this activity
 * as its view, and the login button calls into it. The presenter then drives the view through
 * showProgressDialog, hideProgressDialog, showMessage and killMyself.
 */
package com.mz.djt.ui.test;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mz.djt.R;
import com.mz.djt.contract.NetTestContract;
import com.mz.djt.model.NetTestModel;
import com.mz.djt.presenter.NetTestPresenter;
import com.mz.module_common.components.BaseActivityTemp;

public class NetTestActivity extends BaseActivityTemp<NetTestPresenter> implements NetTestContract.View {

    private AlertDialog mDialog;

    @Override
    protected void initActionbar() {
        setTitle("网络测试");
    }

    @Override
    protected int initView() {
        return R.layout.activity_net_test;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Built once here and reused by every show and hide; showProgressDialog relies on this
        // having run first.
        mDialog = new AlertDialog.Builder(this).setTitle("登录").create();
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // Bound to btn_login through the @OnClick annotation, not a listener set in code.
        mPresenter.login();
    }

    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    protected NetTestPresenter createPresenter() {
        // The presenter gets the model singleton and this activity as its view.
        return new NetTestPresenter(NetTestModel.getInstance(), this);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showMessage(String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
        mDialog.show();
    }

    @Override
    public void hideProgressDialog() {

        // hide only makes the dialog invisible and keeps it for reuse; the final dismiss happens
        // in onDestroy.
        if (mDialog.isShowing())
            mDialog.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and its reference released once the activity is destroyed.
        if (mDialog != null)
            mDialog.dismiss();
        mDialog = null;
    }
}
