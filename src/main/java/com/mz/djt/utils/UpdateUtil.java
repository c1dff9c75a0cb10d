package com.mz.djt.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.service.DownloadService;

import java.util.HashMap;

/**
 * The app's update check: asks the update server for the newest version of this app and, when it
 * is not the version running, offers to download it (DownloadService).
 */
public class UpdateUtil {
    /** This app's code at the update server (the drug-store app is "6"). */
    public static final String APP_CODE = "1";

    public static void checkAppVersion(Activity activity) {
        new UserInfoModelImp().checkAppVersion(APP_CODE, result -> {
            HashMap<String, String> map = new Gson().fromJson(result, HashMap.class);
            String updateUrl = map == null ? null : map.get("updateUrl");
            String version = map == null ? null : map.get("version");
            if (TextUtils.isEmpty(updateUrl) || AppUtil.getVersionName(activity).equals(version)
                    || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity).setTitle("版本更新").setMessage("有新版本，是否更新？").setCancelable(true)
                    .setPositiveButton("更新", (dialog, which) -> {
                        Intent intent = new Intent(activity, DownloadService.class);
                        intent.putExtra("downloadUrl", updateUrl);
                        intent.putExtra("versionName", version);
                        activity.startService(intent);
                        dialog.dismiss();
                    })
                    .setNegativeButton("稍后更新", (dialog, which) -> dialog.dismiss()).create().show();
        }, error -> {
        });
    }

    private UpdateUtil() {
    }
}
