package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 入场查验
 */
public interface AdmissionInspectionModel {
    void getAdmissionDetailsById(long id, SuccessListener listener, FailureListener failureListener);
}
