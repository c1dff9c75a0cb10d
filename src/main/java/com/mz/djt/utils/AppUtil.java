/*
 * Reads facts about the installed app and the device: version name and code from the package
 * manager, the first non-loopback IPv4 address, the brand, the secure Android id and the screen
 * size in pixels. The version getters share packageInfo, and they, the address getter and the id
 * getter turn a missing value into an empty string, so callers can compare or show the results
 * without null checks.
 */
package com.mz.djt.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 应用与设备信息
 */
public class AppUtil {

    /**
     * Empty when the package info or its versionName is missing, so callers can call equals on the
     * result directly.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 版本号（字符串，与本地保存的 versionCode 比较） */
    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** 本机的 IPv4 地址（非回环），没有时返回空串 */
    public static String getIp(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The first match in enumeration order wins; IPv6 and loopback addresses are
                    // skipped, and any failure while listing falls through to the empty string.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDevicesBrand() {
        return Build.BRAND;
    }

    public static String getDevicesId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Null means the package could not be found, and both version getters handle that case.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
