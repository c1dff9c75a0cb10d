/*
 * Declares the ear-mark calls: lookups by farm and batch, paged lists for one farm or grouped by
 * batch, and death marks for a factory or point. It also covers origin lookups by mark or by
 * quarantine certificate number, and a batch create. Every method returns void and takes a
 * SuccessListener and a FailureListener, so results reach the caller only through those callbacks.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.bean.EarMarkBean;

import java.util.List;

/**
 * 耳标
 */
public interface MarkModel {
    void getMarksByFarmId(long farmsId, String batch, SuccessListener listener, FailureListener failureListener);

    void getMarksGroupByBatch(int pageNum, long farmsId, String farmsName, SuccessListener listener, FailureListener failureListener);

    void getMarksByFarm(String batch, int pageNum, long farmsId, String farmsName, String statusList, SuccessListener listener, FailureListener failureListener);

    void createMarksBatch(List<EarMarkBean> earMarks, SuccessListener listener, FailureListener failureListener);

    void getDeathMarks(long factoryOrPointId, int markType, SuccessListener listener, FailureListener failureListener);

    void getOriginDetailByEarMark(String markNumber, String markType, SuccessListener listener, FailureListener failureListener);

    void getOriginIdByQuarantNumber(String quarantineCertNumber, SuccessListener listener, FailureListener failureListener);

    void getMarksForSelect(int pageNum, int pageSize, long farmsId, String statusList, SuccessListener listener, FailureListener failureListener);
}
