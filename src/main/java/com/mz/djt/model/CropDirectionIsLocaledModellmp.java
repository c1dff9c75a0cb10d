package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** Local versus outside qualified quantities of the two charts. Each call sends the session id, pampasCall, the time range and animalType (0: all kinds). */
public class CropDirectionIsLocaledModellmp implements CropDirectionIsLocaledModel {
    @Override
    public void getButcherIsLocaled(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener) {
        CropDirectionApplyModellmp.chart("app.statistics.butcherSource.isLocal", startTime, endTime, animalType, listener, failureListener);
    }

    @Override
    public void getCropDirectionIsLocaled(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener) {
        CropDirectionApplyModellmp.chart("app.statistics.cropDirection.isLocal", startTime, endTime, animalType, listener, failureListener);
    }
}
