package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** Qualified quantities per slaughterhouse (source chart) and per apply station (direction chart). */
public interface CropDirectionSourceModel {
    void getButcherSourceDirection(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener);

    void getCropDirectionSource(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener);
}
