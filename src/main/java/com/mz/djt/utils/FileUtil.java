package com.mz.djt.utils;

import android.os.Environment;

import java.io.File;

/** The app's folders on the device's storage. */
public class FileUtil {
    public static final String PATH_APP_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/djt";
    public static final String PATH_APP_Image = PATH_APP_ROOT + "/image";
    public static final String PATH_APP_Video = PATH_APP_ROOT + "/video";
    public static final String PATH_APP_Crash = PATH_APP_ROOT + "/crash";

    /** Makes the app's folders when missing. */
    public static void initDir() {
        for (String path : new String[]{PATH_APP_ROOT, PATH_APP_Image, PATH_APP_Video, PATH_APP_Crash}) {
            new File(path).mkdirs();
        }
    }

    /** Deletes the cached photos, videos and crash logs (the folders stay). */
    public static void clearAllFiles() {
        for (String path : new String[]{PATH_APP_Image, PATH_APP_Video, PATH_APP_Crash}) {
            File[] files = new File(path).listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }
}
