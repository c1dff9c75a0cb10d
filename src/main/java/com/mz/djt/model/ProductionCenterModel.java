package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 生产中心：生产、饲料、兽药使用记录（政府查看），养殖场的栏舍
 */
public interface ProductionCenterModel {
    /** 政府查看的生产记录 */
    void getProductionDataForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);

    /** 政府查看的饲料记录 */
    void getFeedListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);

    /** 政府查看的兽药使用记录 */
    void getDrugListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);

    /** 各动物种类的存栏：[{animalCode, stock}] */
    void getProductionTotalDataForGov(long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);

    /** 养殖场的栏舍：{list:[…]} */
    void getStablesByFarmId(long farmsId, SuccessListener listener, FailureListener failureListener);
}
