/*
 * Declares the retail farm calls, whose results come back only through the success and failure
 * listeners. RetailModelImp implements them and also holds the request helpers that the other
 * retail models import.
 */
package com.mz.djt.model;

import com.mz.djt.bean.RetailFarmBean;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 散户档案：列表、合计、启停用、新增与修改，以及离线下载用的户数和全量分页。
 */
public interface RetailModel {
    /** status 0 与 villageId 0 表示不按其过滤；name 为空表示不按名称搜索。 */
    void getRetailFarmList(int pageNum, int pageSize, int status, String name, int villageId, SuccessListener listener, FailureListener failureListener);

    void getRetailTotalQuantity(SuccessListener listener, FailureListener failureListener);

    /**
     * The implementation posts status and farmsId unchanged.
     */
    void updateFarmStatus(int status, long farmsId, SuccessListener listener, FailureListener failureListener);

    void getStockGroupByType(SuccessListener listener, FailureListener failureListener);

    void createFarm(RetailFarmBean bean, SuccessListener listener, FailureListener failureListener);

    void updateFarm(RetailFarmBean bean, SuccessListener listener, FailureListener failureListener);

    void queryFarmCount(SuccessListener listener, FailureListener failureListener);

    /**
     * Takes no filters, only a page number and page size. queryFarmCount likewise takes no filter.
     */
    void queryFarmAllInfo(int pageNum, int pageSize, SuccessListener listener, FailureListener failureListener);
}
