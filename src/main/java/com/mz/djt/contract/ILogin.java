package com.mz.djt.contract;

import android.app.Activity;

import java.util.List;

/**
 * 功能：所有与登陆接口相关的类集合
 */

public interface ILogin {
    /**
     * The view side of login. It supplies the input (credentials, location, options) and shows the
     * outcome.
     */
    interface LoginViewI {

        /**
         * Receives message text to display after a failure.
         */
        void showErrorMsg(String e);//返回错误信息

        /**
         * Called once login has succeeded, while showErrorMsg covers failures.
         */
        void loginSuccess();

        /**
         * 获取当前的上下文Context
         * @return Activity
         */
        Activity getContext();
        /**
         * 获取用户名
         * @return String
         */
        String  getUserName();

        /**
         * 获取纬度
         * @return String
         */
        String getLatitude();

        /**
         * 获取经度
         * @return String
         */
        String getLongitude();
        /**
         * 获取详细地址
         * @return String
         */
        String getAddress();

        /**
         * 获取密码
         * @return String
         */
        String getPassword();
        /**
         * 获取是否处于"记住密码"状态
         * @return boolean
         */
        boolean getRememberPassword();

        /**
         * 获取是否处于"自动登录"状态
         * @return boolean
         */
        boolean isAutoLogin();

        /**
         * 是否显示处理准度圈
         * @param isShow 是否显示
         */
        void isShowProgress(Boolean isShow);

    }

    /**
     * The presenter side of login. It stores accounts and reports the remember-password and
     * auto-login flags.
     */
    interface LoginPresenterI {
        /**
         * 处理登陆逻辑
         */
        void Login();

        /**
         * 提供存储的账户信息
         * @return List<String>
         */
        List<String> getStoredAccounts();

        /**
         * 保存用户名和记住密码状态
         * @param storedAccounts List<String>
         */
        void saveAccount(List<String> storedAccounts);

        /**
         * 提供是否记住密码信息
         * @return boolean
         */
        boolean hasRememberPassword();

        /**
         * 提供是否自动登录信息
         * @return boolean
         */
        boolean isAutoLogin();

        /**
         * 获取登陆所需用户名
         * @return String
         */
        String getName();

        /**
         * 获取登陆所需密码
         * @return String
         */
        String getPassword();

    }
}
