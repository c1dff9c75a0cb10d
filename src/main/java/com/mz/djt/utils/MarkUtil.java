package com.mz.djt.utils;

import com.mz.djt.ImApplication;

/** Ear mark numbers: animal type (1 digit) + county code (6 digits) + serial (8 digits). */
public class MarkUtil {

    /**
     * The default head of a new mark: animal type 1 followed by the county code of the logged-in
     * official; "" when no official's county is known.
     */
    public static String getMarkHead() {
        if (ImApplication.govUserInfoBean == null) {
            return "";
        }
        String county = String.valueOf(ImApplication.govUserInfoBean.getCountyId());
        return county.length() < 6 ? "" : "1" + county.substring(0, 6);
    }
}
