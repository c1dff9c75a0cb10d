/*
 * Tests the network by running a real login. A single shared instance, created lazily, forwards
 * each login to a new LoginModelImp, and onDestroy does nothing.
 */
package com.mz.djt.model;

import com.mz.djt.contract.NetTestContract;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 网络测试 model：用登录接口检测网络
 */
public class NetTestModel implements NetTestContract.Model {
    private static NetTestModel instance;

    /**
     * This is synchronized so that two threads calling at once cannot both see null and create two
     * instances.
     */
    public static synchronized NetTestModel getInstance() {
        if (instance == null) {
            instance = new NetTestModel();
        }
        return instance;
    }

    @Override
    public void login(String userName, String password, SuccessListener listener, FailureListener failureListener) {
        new LoginModelImp().Login(userName, password, listener, failureListener);
    }

    @Override
    public void onDestroy() {
    }
}
