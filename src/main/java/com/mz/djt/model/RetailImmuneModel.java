/*
 * Declares the immune-record calls, whose results come back only through the success and failure
 * listeners. RetailImmuneModelImp sends each one as a request named by its pampasCall.
 */
package com.mz.djt.model;

import com.mz.djt.bean.RetailImmuneFileDetailsBean;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.Date;

/**
 * 散户免疫记录列表，以及旧版免疫档案（按次记录疫苗）的查询、新增、修改与耳标更新。
 */
public interface RetailImmuneModel {
    void getRetailImmuneFileList(int pageNum, int pageSize, long farmsId, Date fromDate, Date toDate, int animalType, int villageId, SuccessListener listener, FailureListener failureListener);

    void getRetailImmuneFileById(int id, SuccessListener listener, FailureListener failureListener);

    /** status 1 提交，0 暂存。 */
    void createRetailImmuneFile(RetailImmuneFileDetailsBean bean, int status, SuccessListener listener, FailureListener failureListener);

    /**
     * The implementation handles status exactly as createRetailImmuneFile does. Only the server
     * method differs.
     */
    void upDateRetailImmuneFile(RetailImmuneFileDetailsBean bean, int status, SuccessListener listener, FailureListener failureListener);

    /**
     * Takes no status. The implementation passes -1, so the request carries the bean and no status
     * key.
     */
    void updateRetailImmuneMarks(RetailImmuneFileDetailsBean bean, SuccessListener listener, FailureListener failureListener);
}
