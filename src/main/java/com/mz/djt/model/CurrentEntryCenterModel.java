package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 日常录入中心：养殖场的兽药使用与防疫消杀记录
 */
public interface CurrentEntryCenterModel {
    /** 养殖场的兽药使用记录 */
    void getDrugsRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener);

    /** 养殖场的防疫消杀记录 */
    void getDisinfectRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener);
}
