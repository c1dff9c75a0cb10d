package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 牛只档案：诊疗记录、免疫记录、出栏牛只及其无害化处理
 */
public interface CowRecordModel {
    /** 牛只档案 id 的诊疗记录，回数组 */
    void getCowRecordClinicModel(int id, SuccessListener listener, FailureListener failureListener);

    /** 新增一次诊疗（json 为 TreatmentRecordBean） */
    void postCowRecordClinicModel(String json, int status, SuccessListener listener, FailureListener failureListener);

    /** 牛只档案 id 的免疫记录，回 {data: 记录或 null} */
    void getCowRecordImmuneModel(int id, SuccessListener listener, FailureListener failureListener);

    /** 新建免疫记录（json 为 CowRecordPushImmuneBean） */
    void pushCowRecordImmuneModel(String json, int status, SuccessListener listener, FailureListener failureListener);

    /** 修改免疫记录：以提交的各次免疫替换原有的 */
    void updateCowRecordImmuneModel(String json, int status, SuccessListener listener, FailureListener failureListener);

    /** 牛只档案 id 的无害化处理记录 */
    void getCowRecordHarmlessModel(int id, SuccessListener listener, FailureListener failureListener);

    /** 养殖场已出栏（售出、无害化）的牛只，分页，回 {list, lastPage, …} */
    void getCowRecordOutList(int pageNum, long farmId, SuccessListener listener, FailureListener failureListener);

    /** 佩此耳标的牛只的档案（CowRecordInOutBean.CowRecordBean） */
    void getCowRecordByEarTag(String earTagNumber, SuccessListener listener, FailureListener failureListener);
}
