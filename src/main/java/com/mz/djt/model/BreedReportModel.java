package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 养殖统计
 */
public interface BreedReportModel {
    /**
     * @param dateType 1 日、2 月、3 年
     * @param dateStr  日期，如 2018-04-08 / 2018-04 / 2018
     */
    void getBreedReportData(long farmId, int dateType, String dateStr, SuccessListener listener, FailureListener failureListener);
}
