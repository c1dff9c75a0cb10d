/*
 * Declares the safety-supervision and inspection calls: check items, saving a supervision record,
 * the enterprise list, and an enterprise's supervision records. It also covers inspection paging
 * and creation, and per-enterprise paged histories.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 安全监管
 */
public interface RegulatoryModel {
    void queryCheckContent(SuccessListener listener, FailureListener failureListener);

    void addSave(String json, SuccessListener listener, FailureListener failureListener);

    void getEnterprises(SuccessListener listener, FailureListener failureListener);

    void getSuperviseRecords(long enterpriseId, SuccessListener listener, FailureListener failureListener);

    /**
     * id is a Long so that it can be null; RegulatoryModelImpl then leaves the id filter out.
     */
    void queryInseptList(int pageNum, Long id, SuccessListener listener, FailureListener failureListener);

    void createInspect(String json, SuccessListener listener, FailureListener failureListener);

    /** 一个企业的安全监管记录（分页，新的在前）；enterpriseId 为 null 时不按企业筛选 */
    void querySaveOperList(int pageNum, Long enterpriseId, SuccessListener listener, FailureListener failureListener);

    /** 一个企业的检查监督记录（分页，新的在前）；enterpriseId 为 null 时不按企业筛选 */
    void queryInseptOperList(int pageNum, Long enterpriseId, SuccessListener listener, FailureListener failureListener);
}
