package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 采购中心：原料、药物、疫苗、其它购买（type 1–4）与引种记录（政府查看）
 */
public interface PurchasingCenterModel {
    /** 政府查看的采购记录，type：1 原料、2 药物、3 疫苗、4 其它 */
    void getPurchaseRecordForGov(int type, int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);

    /** 政府查看的引种记录 */
    void getIntroductionForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);
}
