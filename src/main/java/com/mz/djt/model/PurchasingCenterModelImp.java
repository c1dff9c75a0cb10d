/*
 * Both calls hand off to FarmRecordCalls.govList with their own pampasCall. Purchases pass the
 * caller's type through, while introductions pass 0 in that slot.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 采购中心：原料、药物、疫苗、其它购买（type 1–4）与引种记录（政府查看）
 */
public class PurchasingCenterModelImp implements PurchasingCenterModel {
    @Override
    public void getPurchaseRecordForGov(int type, int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        // type is forwarded unchecked, so a value outside 1–4 reaches govList as is.
        FarmRecordCalls.govList("app.farmrecords.farmrecordspurchase.selectForGov", type, pageNum, fromDate, toDate, farmId, breedSecondType, listener, failureListener);
    }

    @Override
    public void getIntroductionForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        FarmRecordCalls.govList("app.farmrecords.farmrecordsintroduce.selectForGov", 0, pageNum, fromDate, toDate, farmId, breedSecondType, listener, failureListener);
    }
}
