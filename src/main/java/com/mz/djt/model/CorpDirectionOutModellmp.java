package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** Qualified quantities per destination slaughterhouse of the direction chart. Each call sends the session id, pampasCall, the time range and animalType (0: all kinds). */
public class CorpDirectionOutModellmp implements CorpDirectionOutModel {
    @Override
    public void getCorpDirectionOut(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener) {
        CropDirectionApplyModellmp.chart("app.statistics.cropDirection.out", startTime, endTime, animalType, listener, failureListener);
    }
}
