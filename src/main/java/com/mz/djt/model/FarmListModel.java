/*
 * Declares one paged farm-list request, answered through success and failure listeners.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 养殖场列表（分页），每项为 BreedManagerBean。
 */
public interface FarmListModel {
    void getFarmList(int pageNum, SuccessListener listener, FailureListener failureListener);
}
