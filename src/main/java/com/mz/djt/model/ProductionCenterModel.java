package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 养殖场生产信息：按养殖场取栏舍列表（{list:[…]}）
 */
public interface ProductionCenterModel {
    void getStablesByFarmId(long farmsId, SuccessListener listener, FailureListener failureListener);
}
