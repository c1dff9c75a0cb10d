/*
 * Wraps one private SharedPreferences file that holds only strings; every instance opens the same
 * file, and writes go out asynchronously through apply.
 */
package com.mz.djt.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置读写（SharedPreferences），未保存的 key 返回空串
 */
public class PreferencesUtil {
    private static final String NAME = "djt_preferences";
    private final SharedPreferences preferences;

    public PreferencesUtil(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 启动时初始化配置文件（不存在时创建）。不清除登录状态：启动页随后读取 sessionId 判断是否自动登录
     */
    public void initSharePreferences() {
        // Applies an edit with no changes, so every stored key, the session included, stays as it
        // is.
        preferences.edit().apply();
    }
}
