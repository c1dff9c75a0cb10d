package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 栏舍
 */
public interface StableModel {
    /** 养殖场的栏舍：{list:[…]} */
    void getStablesByFarmId(long farmsId, SuccessListener listener, FailureListener failureListener);
}
