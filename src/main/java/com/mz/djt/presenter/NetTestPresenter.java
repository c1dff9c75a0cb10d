/*
 * Tests the connection by logging in once with the login name and password kept in preferences. A
 * progress dialog shows until either callback fires, followed by a message.
 */
package com.mz.djt.presenter;

import com.mz.djt.ImApplication;
import com.mz.djt.contract.NetTestContract;
import com.mz.djt.model.NetTestModel;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.module_common.mvp.BasePresenterTemp;

/**
 * 网络测试 P：用本地保存的账号登录一次，显示结果
 */
public class NetTestPresenter extends BasePresenterTemp<NetTestModel, NetTestContract.View> {

    public NetTestPresenter(NetTestModel model, NetTestContract.View view) {
        super(model, view);
    }

    public void login() {
        PreferencesUtil sp = new PreferencesUtil(ImApplication.mAppContext);
        getView().showProgressDialog();
        // Both callbacks hide the dialog first, so it closes on success and on failure alike.
        mModel.login(sp.get("loginName"), sp.get("loginPassword"), result -> {
            getView().hideProgressDialog();
            getView().showMessage("登录成功");
        }, error -> {
            getView().hideProgressDialog();
            getView().showMessage(error);
        });
    }
}
