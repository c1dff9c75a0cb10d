/*
 * Declares the slaughter-quarantine daily report calls: a paged detail list, a total and an
 * all-rows form over a time range and the chosen butcher factory ids, plus one form by id.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.ArrayList;

/** Slaughter-quarantine daily report (屠宰检疫日报表). */
public interface QuarantineWorkFormModel {
    /**
     * Ids are typed ArrayList here, though the implementation's params helper accepts any List.
     */
    void getQuarantineWorkFormListDetail(int pageNum, long startTime, long endTime, ArrayList<Integer> butcherFactoryIds, SuccessListener listener, FailureListener failureListener);

    void getQuarantineWorkFormTotal(long startTime, long endTime, ArrayList<Integer> butcherFactoryIds, SuccessListener listener, FailureListener failureListener);

    void getQuarantineWorkFormAll(long startTime, long endTime, ArrayList<Integer> butcherFactoryIds, SuccessListener listener, FailureListener failureListener);

    void getQuarantineWorkFormItemDetail(int id, SuccessListener listener, FailureListener failureListener);
}
