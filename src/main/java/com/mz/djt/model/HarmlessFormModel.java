/*
 * Declares the slaughter harmless report queries. A paged detail list, a total and an "all"
 * request each take a time range and a list of butcher ids; a single item is fetched by id.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.List;

/** Slaughter harmless report (屠宰无害化报表). */
public interface HarmlessFormModel {
    void getHarmlessFormDetail(int pageNum, long startTime, long endTime, List<Integer> butcherIds, SuccessListener listener, FailureListener failureListener);

    void getHarmlessFormTotal(long startTime, long endTime, List<Integer> butcherIds, SuccessListener listener, FailureListener failureListener);

    void getHarmlessFormAll(long startTime, long endTime, List<Integer> butcherIds, SuccessListener listener, FailureListener failureListener);

    void getHarmlessFormItemDetail(int id, SuccessListener listener, FailureListener failureListener);
}
