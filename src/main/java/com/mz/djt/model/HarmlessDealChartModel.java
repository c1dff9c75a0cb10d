/*
 * Declares two chart queries filtered by animalType. One covers a caller-given startTime to
 * endTime range; the other is week-based and takes no range.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** Harmless-disposal share chart data. */
public interface HarmlessDealChartModel {
    void getHarmlessDealALL(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener);

    void getHarmlessDealWeek(int animalType, SuccessListener listener, FailureListener failureListener);
}
