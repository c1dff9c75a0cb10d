/*
 * Holds two static helpers. generateParams copies request parameters, drops null and empty-string
 * values and adds an appKey entry. getCachePath picks a cache directory on external storage when
 * it is usable, and under the app's internal cache directory otherwise.
 */
package com.mz.module_common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求服务
 */
public class RetrofitUtil {
    /**
     * 生成请求所需要的参数
     * @param params 各种参数
     * @return 请求所需要的参数
     */
    public static Map generateParams(Map<String,Object> params){
        // The work is done on a copy, so the caller's map is never modified.
        Map theweRequestParams=new HashMap<>();
        theweRequestParams.putAll(params);
        //移除那些没有意义的值
        Iterator<Map.Entry<String, Object>> iterator = (Iterator<Map.Entry<String, Object>>) theweRequestParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            Object value = entry.getValue();
            // Only null and the exact empty string are removed, while " " and 0 are kept. For
            // example, {a:1, b:"", c:null} becomes {a:1, appKey:...}.
            if (value == null || value.equals("")) {
                iterator.remove();
            }
        }
        // The key is added after filtering, so it is always present and replaces any appKey the
        // caller passed in.
        theweRequestParams.put("appKey","YOUR_APP_KEY");
        return theweRequestParams;
    }

    /**
     * 获取当前本机默认的文件存储路径
     * @param context 上下文
     */
    public static String getCachePath(Context context) {
        // This fallback is what gets returned when the package lookup throws
        // NameNotFoundException.
        String path="com.mz.djt";
        try {
            //外部存储已挂载或不可移除时使用外部存储
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                // The package name comes from PackageInfo for the app's own package, giving a path
                // like <external root>/<package>/data_cache.
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName + "/data_cache";
            } else {
                path = context.getCacheDir().getPath() + File.separator + "cache_apptest";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            return path;
        }
    }

}
