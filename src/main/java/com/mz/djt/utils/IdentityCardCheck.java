package com.mz.djt.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Checks of personal data: resident identity card numbers and Chinese names. */
public class IdentityCardCheck {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * True for a well-formed 18-digit number (or an old 15-digit one): digits, a real birth date
     * not in the future and, for 18 digits, the right check character. ParseException when the
     * birth date cannot be read.
     */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        String birth;
        if (id.length() == 18 && id.substring(0, 17).matches("\\d{17}") && id.substring(17).matches("[0-9X]")) {
            birth = id.substring(6, 14);
        } else if (id.length() == 15 && id.matches("\\d{15}")) {
            birth = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        Date date = format.parse(birth);
        if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
            return false;
        }
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    /** True for a name of 2 to 15 Chinese characters (a middle dot allowed between parts). */
    public static boolean isCNName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && name.length() >= 2 && name.length() <= 15;
    }
}
