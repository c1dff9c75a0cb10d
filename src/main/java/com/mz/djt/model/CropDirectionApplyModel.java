package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** Declared / admitted, qualified and unqualified quantities of the two source and direction charts. */
public interface CropDirectionApplyModel {
    void getButcherSourceApply(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener);

    void getCropDirectionApply(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener);
}
