package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** 兽药统计: [{name, value}] */
public interface DrugStatisModel {
    /** The logged-in drug store's ledger totals. */
    void getEnterpriseStatis(SuccessListener listener, FailureListener failureListener);

    /** The drug officials' totals over the stores they supervise. */
    void getGovStatis(SuccessListener listener, FailureListener failureListener);
}
