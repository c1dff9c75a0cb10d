/*
 * Declares the calls for 兽药经营户 inspection records. One pages through the user's own records; two
 * send a record's json with a status, either to create the record or to update it.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 兽药经营户监督检查
 */
public interface DrugOperModel {
    /** 本人的检查记录，分页 */
    void queryList(int pageNum, SuccessListener listener, FailureListener failureListener);

    /** json：SupervisionAnimalDrugManageBusinessDto；status："0" 暂存，"1" 提交 */
    void createDrugDucha(String json, String status, SuccessListener listener, FailureListener failureListener);

    void updateDrug(String json, String status, SuccessListener listener, FailureListener failureListener);
}
