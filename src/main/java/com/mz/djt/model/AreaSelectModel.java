/*
 * Declares the five-level area lookup. Each level below province is queried by the id of its
 * parent level, and every answer comes back through the given success or failure listener.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 行政区域逐级查询：省、市、区县、乡镇（街道）、村；每级返回 [{value, label}]
 */
public interface AreaSelectModel {
    /**
     * Top level, so it takes no parent id.
     */
    void getProvinces(SuccessListener listener, FailureListener failureListener);

    void getCities(long provinceId, SuccessListener listener, FailureListener failureListener);

    void getRegions(long cityId, SuccessListener listener, FailureListener failureListener);

    void getStreets(long regionId, SuccessListener listener, FailureListener failureListener);

    void getVillages(long streetId, SuccessListener listener, FailureListener failureListener);
}
