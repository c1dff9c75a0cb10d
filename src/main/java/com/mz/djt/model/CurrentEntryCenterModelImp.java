/*
 * Hands both farm record lookups to FarmRecordCalls.farmList, passing the call name together with
 * farmId, status and pageNum.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 日常录入中心：养殖场的兽药使用与防疫消杀记录
 */
public class CurrentEntryCenterModelImp implements CurrentEntryCenterModel {
    @Override
    public void getDrugsRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener) {
        FarmRecordCalls.farmList("app.farmrecords.farmrecordsdrugs.selectByStatus", farmId, status, pageNum, listener, failureListener);
    }

    @Override
    public void getDisinfectRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener) {
        // Differs from getDrugsRecord only in the call name passed on.
        FarmRecordCalls.farmList("app.farmrecords.farmrecordsdisinfect.selectByStatus", farmId, status, pageNum, listener, failureListener);
    }
}
