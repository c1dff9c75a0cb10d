package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 屠宰检疫申报
 */
public interface ButcherModel {
    void getButcherDetailsById(long id, SuccessListener listener, FailureListener failureListener);
}
