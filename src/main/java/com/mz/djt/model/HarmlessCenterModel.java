/*
 * Declares the 无害化处理单 calls. Some act on one record, by id or from json at a given level; others
 * page records for one butcher or for the government, filtered by a statuses string.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 无害化处理单
 */
public interface HarmlessCenterModel {
    void FindHarmlessById(long id, SuccessListener listener, FailureListener failureListener);

    void UpdateHarmless(String json, String level, SuccessListener listener, FailureListener failureListener);

    void farmSubmit(long id, SuccessListener listener, FailureListener failureListener);

    void getHarmlessDataForButcher(long butcherId, String statuses, int pageNum, SuccessListener listener, FailureListener failureListener);

    void getHarmlessDataForGov(String statuses, int pageNum, SuccessListener listener, FailureListener failureListener);
}
