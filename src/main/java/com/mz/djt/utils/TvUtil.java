package com.mz.djt.utils;

import android.text.TextUtils;

/** Text for read-only fields. */
public class TvUtil {

    /** The text, or "" when it is null, empty or "null". */
    public static String getText(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text) ? "" : text;
    }
}
