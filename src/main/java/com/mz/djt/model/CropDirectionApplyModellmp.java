package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.Map;

/** Declared / admitted, qualified and unqualified quantities of the two source and direction charts. Each call sends the session id, pampasCall, the time range and animalType (0: all kinds). */
public class CropDirectionApplyModellmp implements CropDirectionApplyModel {
    @Override
    public void getButcherSourceApply(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener) {
        chart("app.statistics.butcherSource.apply", startTime, endTime, animalType, listener, failureListener);
    }

    @Override
    public void getCropDirectionApply(long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener) {
        chart("app.statistics.cropDirection.apply", startTime, endTime, animalType, listener, failureListener);
    }

    static void chart(String call, long startTime, long endTime, int animalType, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = HarmlessDealChartModellmp.params(call);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("animalType", animalType);
        QuarantineWorkFormModellmp.send(params, listener, failureListener);
    }
}
