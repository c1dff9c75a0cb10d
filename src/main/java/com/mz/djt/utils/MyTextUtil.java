/*
 * Small text helpers: null-to-empty for display, an 11-digit mobile number check, and reading a
 * whole asset file as UTF-8.
 */
package com.mz.djt.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文本工具
 */
public class MyTextUtil {

    /** 空值显示为空串 */
    public static String checkText(String text) {
        return text == null ? "" : text;
    }

    /** 是否是 11 位手机号 */
    public static boolean checkMobile(String mobile) {
        // Exactly 11 digits starting with 1; spaces or a country prefix make the check fail.
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /** 读取 assets 下的文本文件，读不到时返回空串 */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The loop stops when read returns -1 at end of stream, and the bytes are decoded only
            // after all are read, so multi-byte characters are never split between buffers.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
