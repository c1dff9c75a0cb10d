package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 防疫中心：免疫、消毒、诊疗、检验检测、无害化处理记录（养殖场自己的与政府查看的）
 */
public interface AntiepidemicCenterModel {
    /** 养殖场的免疫记录，每次接种一行 */
    void getImmuneRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener);

    /** 养殖场的消毒记录 */
    void getDisinfectRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener);

    /** 养殖场的诊疗记录 */
    void getTreatmentRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener);

    /** 养殖场的检验检测记录 */
    void getCheckoutRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener);

    /** 养殖场的无害化处理记录 */
    void getHarmlessRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener);

    /** 政府查看的免疫记录 */
    void getImmuneListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);

    /** 政府查看的消毒记录 */
    void getDisinfectionListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);

    /** 政府查看的诊疗记录 */
    void getDiagnosisListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);

    /** 政府查看的检验检测记录 */
    void getInspectionListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);

    /** 政府查看的无害化处理记录 */
    void getHarmlessListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener);

    /** 一条免疫记录及其接种（vaccines） */
    void getExisitingImmuneDataById(long id, SuccessListener listener, FailureListener failureListener);
}
