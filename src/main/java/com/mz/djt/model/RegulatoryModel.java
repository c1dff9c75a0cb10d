package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 安全监管
 */
public interface RegulatoryModel {
    void queryCheckContent(SuccessListener listener, FailureListener failureListener);

    void addSave(String json, SuccessListener listener, FailureListener failureListener);

    void getEnterprises(SuccessListener listener, FailureListener failureListener);

    void getSuperviseRecords(long enterpriseId, SuccessListener listener, FailureListener failureListener);
}
