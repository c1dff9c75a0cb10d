/*
 * Declares the origin-quarantine daily report calls: a paged detail list, a total and an all-rows
 * form over a start and end time and the chosen station ids, plus one form by id.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.List;

/** Origin-quarantine daily report (产地检疫日报表). */
public interface ProduceAreaFormModel {
    void getProduceAreaDetail(int pageNum, long startTime, long endTime, List<Integer> stationIds, SuccessListener listener, FailureListener failureListener);

    void getProduceTotal(long startTime, long endTime, List<Integer> stationIds, SuccessListener listener, FailureListener failureListener);

    void getProduceAllForm(long startTime, long endTime, List<Integer> stationIds, SuccessListener listener, FailureListener failureListener);

    void getProduceAreaFormDetail(int id, SuccessListener listener, FailureListener failureListener);
}
