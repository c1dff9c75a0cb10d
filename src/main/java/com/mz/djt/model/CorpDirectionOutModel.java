package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** Qualified quantities per destination slaughterhouse of the direction chart. */
public interface CorpDirectionOutModel {
    void getCorpDirectionOut(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener);
}
