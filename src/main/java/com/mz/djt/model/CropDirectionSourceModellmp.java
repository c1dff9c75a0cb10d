package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** Qualified quantities per slaughterhouse (source chart) and per apply station (direction chart). Each call sends the session id, pampasCall, the time range and animalType (0: all kinds). */
public class CropDirectionSourceModellmp implements CropDirectionSourceModel {
    @Override
    public void getButcherSourceDirection(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener) {
        CropDirectionApplyModellmp.chart("app.statistics.butcherSource.butcher", startTime, endTime, animalType, listener, failureListener);
    }

    @Override
    public void getCropDirectionSource(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener) {
        CropDirectionApplyModellmp.chart("app.statistics.cropDirection.source", startTime, endTime, animalType, listener, failureListener);
    }
}
