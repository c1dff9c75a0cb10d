package com.mz.djt.utils;

import com.mz.djt.ImApplication;

/** Ear mark numbers: animal type (1 digit) + county code (6 digits) + serial (8 digits). */
public class MarkUtil {

    /**
     * The default head of a new mark: animal type 1 followed by the county code of the logged-in
     * farm user's farm, else of the logged-in official; "" when neither county is known.
     */
    public static String getMarkHead() {
        String county = String.valueOf(ImApplication.breedManagerBean != null ? ImApplication.breedManagerBean.getCountyId()
                : ImApplication.govUserInfoBean != null ? ImApplication.govUserInfoBean.getCountyId() : 0);
        return county.length() < 6 ? "" : "1" + county.substring(0, 6);
    }
}
