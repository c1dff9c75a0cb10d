/*
 * Declares the breed-file calls. Every method returns nothing, so its result comes back only
 * through the success or failure listener. RetailBreedFileModelImp sends each call as a request
 * named by its pampasCall.
 */
package com.mz.djt.model;

import com.mz.djt.bean.RetailBreedFileBean;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.Date;

/**
 * 散户养殖档案（存栏变动）：分页、新增，一户当前的存栏与最近一次免疫登记。
 */
public interface RetailBreedFileModel {
    /**
     * fromDate and toDate may be null, which leaves that end of the range open. animalType and
     * villageId are always sent, and 0 means no filter.
     */
    void getBreedFileList(int pageNum, long farmId, Date fromDate, Date toDate, int animalType, int villageId, SuccessListener listener, FailureListener failureListener);

    void createBreedFile(RetailBreedFileBean bean, SuccessListener listener, FailureListener failureListener);

    /** 一户的档案与当前存栏（xxxScale）。 */
    void getOriginStock(long farmsId, SuccessListener listener, FailureListener failureListener);

    /** 一户最近一次的免疫登记（RetailImmuneBean）。 */
    void getOriginStockLast(long farmsId, SuccessListener listener, FailureListener failureListener);
}
