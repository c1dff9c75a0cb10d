/*
 * Declares two local-versus-outside chart requests over a startTime to endTime range and an
 * animalType. CropDirectionIsLocaledModellmp sends both through CropDirectionApplyModellmp.chart.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** Local versus outside qualified quantities of the two charts. */
public interface CropDirectionIsLocaledModel {
    void getButcherIsLocaled(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener);

    void getCropDirectionIsLocaled(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener);
}
