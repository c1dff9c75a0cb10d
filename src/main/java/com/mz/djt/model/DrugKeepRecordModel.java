/*
 * Declares reads and changes of a drug business's staff qualifications and inspection archives,
 * each answered through the success or failure listener.
 */
package com.mz.djt.model;

import com.mz.djt.bean.InspectionBean;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 兽药经营企业的档案：从业人员资质、检查档案
 */
public interface DrugKeepRecordModel {
    /** 企业的从业人员资质（JSON 数组） */
    void queryDrugStoreQualification(long enterpriseId, SuccessListener listener, FailureListener failureListener);

    /**
     * Removes one person's qualification, identified by the enterprise id together with the user
     * id.
     */
    void deleteDrugPersonQualification(long enterpriseId, long userId, SuccessListener listener, FailureListener failureListener);

    /** 企业的检查档案（分页，新的在前） */
    void queryDrugArchives(int pageNum, long enterpriseId, SuccessListener listener, FailureListener failureListener);

    void addDrugArchive(InspectionBean inspection, SuccessListener listener, FailureListener failureListener);
}
