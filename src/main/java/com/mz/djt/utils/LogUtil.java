/*
 * Logs at debug level; a null message is logged as the text "null".
 */
package com.mz.djt.utils;

import android.util.Log;

/** Debug log lines. */
public class LogUtil {

    public static void Log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
