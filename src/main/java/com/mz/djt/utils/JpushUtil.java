package com.mz.djt.utils;

import com.mz.djt.ImApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * Push registration: after login the device is registered under the user's id as its push alias,
 * so that messages for that user reach it; logout removes the alias.
 */
public class JpushUtil {
    private static int sequence;

    public static void agentLogin() {
        if (ImApplication.getLoginInfo() == null) {
            return;
        }
        JPushInterface.setAlias(ImApplication.mAppContext, ++sequence,
                String.valueOf(ImApplication.getLoginInfo().getUserId()));
    }

    public static void deleteAgent() {
        JPushInterface.deleteAlias(ImApplication.mAppContext, ++sequence);
    }

    private JpushUtil() {
    }
}
