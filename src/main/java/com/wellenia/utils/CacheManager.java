/*
 * A lazily made singleton over one private preferences file, which it looks up anew on every call.
 */
package com.wellenia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellenia.RetrofitClient;

/**
 * 请求结果缓存：按 key 保存字符串（RetrofitUtil 存入的 JSON），保存在应用自己的 SharedPreferences 文件里，重启后仍可读取。
 */
public class CacheManager {
    private static final String NAME = "wellenia_cache";
    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        // Depends on RetrofitClient having been built; before that the context is null and every
        // method throws.
        return RetrofitClient.mApplicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setCache(String key, String value) {
        // apply saves in the background, yet a getCache right after already sees the value.
        preferences().edit().putString(key, value).apply();
    }

    /** 没有缓存时返回 null */
    public String getCache(String key) {
        return preferences().getString(key, null);
    }

    public void removeCache(String key) {
        preferences().edit().remove(key).apply();
    }
}
