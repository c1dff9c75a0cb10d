package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 治污中心：治污记录（养殖场自己的与政府查看的）及干粪、沼液利用总量
 */
public interface GovernCenterModel {
    /** 政府查看的治污记录 */
    void getPollutionForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);

    /** 养殖场的治污记录 */
    void getGovern(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener);

    /** 政府筛选条件下的利用总量：drgUsedQuantity（干粪 KG）、liquidUsedQuantity（沼液 T） */
    void getPollutionTotalForGov(long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);

    /** 一个养殖场的利用总量（同上两项） */
    void getPollutionAnalysis(long farmId, SuccessListener listener, FailureListener failureListener);
}
